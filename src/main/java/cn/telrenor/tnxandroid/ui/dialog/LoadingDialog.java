/*
 * Builds a dialog showing a spinner beside a message on a white, padded row. The Builder collects
 * the message and the two cancel flags, and create() builds the views and applies those flags.
 * Each create() call returns a new dialog.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both cancel flags default to false, so unless set, neither Back nor a tap outside closes
         * the dialog.
         */
        private boolean cancelable = false;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // 16 dp padding in pixels, e.g. 16 × 3.0 = 48 px at density 3.0; the same value also
            // spaces the text from the spinner.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            // If setMessage was never called, the message is null and the text view shows nothing.
            text.setText(message);
            text.setTextColor(Color.parseColor("#333333"));
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
