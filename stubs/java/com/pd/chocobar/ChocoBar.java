/*
 * Builds a Material Snackbar from the given view, text (null becomes empty) and duration, with an
 * orange or green background, white text, and an action that only dismisses it.
 */
package com.pd.chocobar;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for the ChocoBar library, which no registry serves: the builder the app calls, handing
 * on to Material's Snackbar in orange or green, its action text dismissing it.
 */
public class ChocoBar {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View view;
        private String text;
        private int duration;
        private String actionText;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Snackbar orange() {
            return build(Color.rgb(0xF5, 0x7C, 0x00));
        }

        public Snackbar green() {
            return build(Color.rgb(0x38, 0x8E, 0x3C));
        }

        private Snackbar build(int background) {
            final Snackbar snackbar = Snackbar.make(view, text == null ? "" : text, duration);
            snackbar.getView().setBackgroundColor(background);
            snackbar.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            return snackbar;
        }
    }
}
