/*
 * Base for the app's activities. A subclass passes its layout and whether the action bar shows an
 * Up button; onCreate sets that layout, and Up behaves like Back. doShowMessage shows a ChocoBar
 * on the activity's content view: orange for warning and danger, green for success. doFail and
 * doConnectionError are the shared error displays, which StoreOpenActivity reaches through super
 * after closing its dialog.
 */
package com.galbevel.oteweemerchant.core;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.galbevel.oteweemerchant.R;
import com.pd.chocobar.ChocoBar;

/**
 * Subclasses hand their layout and whether the action bar shows an Up button to the constructor.
 * Messages show as AppFragment shows them, on the content view.
 */
public abstract class AppActivity extends AppCompatActivity {

    /**
     * These reuse AppFragment's values, so a message type means the same thing on activities and
     * fragments.
     */
    public static final int SUCCESS = AppFragment.SUCCESS;
    public static final int DANGER  = AppFragment.DANGER;
    public static final int WARNING = AppFragment.WARNING;

    private final int res_layout;
    private final boolean showBack;

    public AppActivity(int res_layout, boolean showBack) {
        this.res_layout = res_layout;
        this.showBack = showBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res_layout);
        // A theme without an action bar makes getSupportActionBar() return null; the Up button is
        // then skipped instead of crashing.
        if (showBack && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the menu id the action bar gives the Up button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A messageType other than the three constants shows nothing.
     */
    public void doShowMessage(String messageText, String actionText, int duration, int messageType) {
        View view = findViewById(android.R.id.content);
        // Warning and danger differ only in the constant passed; both show orange.
        if (messageType == WARNING || messageType == DANGER) {
            ChocoBar.builder().setView(view)
                    .setText(messageText)
                    .setDuration(duration)
                    .setActionText(actionText)
                    .orange()
                    .show();
        } else if (messageType == SUCCESS) {
            ChocoBar.builder().setView(view)
                    .setText(messageText)
                    .setDuration(duration)
                    .setActionText(actionText)
                    .green()
                    .show();
        }
    }

    public void doFail(String message) {
        // The indefinite duration keeps the bar up until it is dismissed, for example through its
        // OK action.
        doShowMessage(message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, DANGER);
    }

    public void doConnectionError() {
        doShowMessage(getString(R.string.network_error), getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
    }
}
