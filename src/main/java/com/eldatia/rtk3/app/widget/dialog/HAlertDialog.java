/*
 * Wraps a platform AlertDialog in a builder that creates the dialog at once and applies each
 * setter to it directly, so build returns that same dialog each time. The cancel button's handler
 * is empty. AlertDialog closes itself after any button's handler returns, so both buttons close
 * it.
 */
package com.eldatia.rtk3.app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class HAlertDialog extends AlertDialog {
    public HAlertDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(HAlertDialog alertDialog);
    }

    public static class Builder {
        private final HAlertDialog dialog;

        public Builder(Context context) {
            dialog = new HAlertDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setCancelButton(String text) {
            dialog.setButton(BUTTON_NEGATIVE, text, (d, which) -> {
            });
            return this;
        }

        public Builder setSubmitButton(String text, OnButtonClickListener listener) {
            // The listener gets this dialog, not the DialogInterface passed to the handler.
            dialog.setButton(BUTTON_POSITIVE, text, (d, which) -> listener.onClick(dialog));
            return this;
        }

        public HAlertDialog build() {
            return dialog;
        }
    }
}
