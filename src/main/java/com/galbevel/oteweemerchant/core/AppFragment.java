/*
 * Base fragment that inflates the layout a subclass names in res_layout, and shows ChocoBar
 * messages over that view. doShowMessage picks the bar colour from the message type: orange for
 * WARNING and DANGER, and green for SUCCESS. Any other value shows nothing. doFail and
 * doConnectionError wrap it with an indefinite bar and an OK action, so the bar stays until it is
 * dismissed.
 */
package com.galbevel.oteweemerchant.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.galbevel.oteweemerchant.R;
import com.pd.chocobar.ChocoBar;

public abstract class AppFragment extends Fragment {

    /**
     * These codes match HTTP status numbers, but doShowMessage only compares them with each other.
     */
    public static final int SUCCESS = 200;
    public static final int DANGER  = 500;
    public static final int WARNING = 405;


    protected View          view;
    protected ProgressBar progressBar;
    protected int res_layout;
    protected LinearLayout layoutDataNotAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // res_layout must be set in the subclass constructor before this runs. view is kept
        // because every message bar is attached to it.
        view = inflater.inflate(res_layout, container, false);
        return view;
    }

    public void doShowMessage(String messageText, String actionText, int duration, int messageType) {
        if (messageType == WARNING) {
            ChocoBar.builder().setView(view)
                    .setText(messageText)
                    .setDuration(duration)
                    .setActionText(actionText)
                    .orange()
                    .show();
        } else if (messageType == DANGER) {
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
        doShowMessage(message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, DANGER);
    }

    public void doConnectionError() {
        doShowMessage(getString(R.string.network_error), getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
    }

}
