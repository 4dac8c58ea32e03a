package com.galbevel.oteweemerchant.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A prompt with one OK button (single) or a yes and a no button, each running its action.
 */
public class PromptUtils {

    public void Confirm(Context context, String title, String message, final Runnable yes,
                        final Runnable no, boolean single) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (single) {
            builder.setPositiveButton("OK", run(yes));
        } else {
            builder.setPositiveButton("Ya", run(yes));
            builder.setNegativeButton("Tidak", run(no));
        }
        builder.show();
    }

    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                action.run();
            }
        };
    }

    // The prompt closes itself, so this only has to do nothing
    public static Runnable noAction() {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }
}
