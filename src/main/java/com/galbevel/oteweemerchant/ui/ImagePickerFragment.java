/*
 * Works as a dialog fragment with no UI of its own. onCreate starts the system picker on first
 * creation only. onActivityResult copies the chosen image and then dismisses the fragment, whether
 * or not the copy worked. The listener, request code and aspect ratio live only in fields set by
 * newInstance and setAspectRatio. They must be set before the picker returns, and the listener is
 * checked for null before it is called.
 */
package com.galbevel.oteweemerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system's picker for one image (maxImages is 1 at every caller), copies it into the cache
 * dir (centre-cropped to the aspect ratio when one is set) and hands the copy's file Uri to the
 * listener.
 */
public class ImagePickerFragment extends DialogFragment {

    public interface OnFinishedListener {
        void onFinished(int requestCode, int resultCode, Uri uri);
    }

    private OnFinishedListener listener;
    private int requestCode;
    private int aspectX;
    private int aspectY;

    public static ImagePickerFragment newInstance(OnFinishedListener listener, int maxImages, int requestCode) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.listener = listener;
        fragment.requestCode = requestCode;
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. A zero or negative value in either
     * argument leaves the image uncropped.
     */
    public ImagePickerFragment setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker is already open, so starting it again would open a second
        // one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled pick or a missing Uri leads to no listener call, but
        // the fragment is still dismissed below.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null && listener != null) {
            try {
                File file = copyToCache(data.getData());
                listener.onFinished(requestCode, resultCode, Uri.fromFile(file));
            } catch (IOException e) {
                // An image that can't be read is dropped, as if the picker was cancelled
            }
        }
        // The result can arrive after the host has saved its state; plain dismiss() could throw
        // then.
        dismissAllowingStateLoss();
    }

    private File copyToCache(Uri uri) throws IOException {
        // The millisecond time stamp keeps successive picks from overwriting each other. The name
        // ends in .jpg even when the bytes are copied unchanged.
        File file = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // ContentResolver may return null instead of a stream. That case is turned into an
            // IOException, so the pick is dropped.
            if (in == null) {
                throw new IOException("No image at " + uri);
            }
            // With no ratio set, the bytes are copied as they are and the file keeps the source's
            // own format.
            if (aspectX <= 0 || aspectY <= 0) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream. The loop stops on any value that isn't
                // positive.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            }
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                throw new IOException("Not an image: " + uri);
            }
            int width = source.getWidth();
            // The crop starts at full width with the height the ratio gives, using integer
            // division. For example, a 4000x3000 image at 16:9 gives a height of 4000*9/16 = 2250,
            // which fits. At 1:1 it gives 4000, which is taller than 3000, so the height drops to
            // 3000 and the width becomes 3000.
            int height = width * aspectY / aspectX;
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = height * aspectX / aspectY;
            }
            // Half the spare width and height on each side centres the crop. For example, the
            // 3000x3000 crop of a 4000x3000 image starts at (500, 0); the 16:9 case starts at (0,
            // 375).
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            // The cropped image is always re-encoded as JPEG at quality 90, whatever the source
            // format was.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The streams were closed when the try block ended, so the file is complete when the
        // listener gets it.
        return file;
    }
}
