/*
 * Shows a full-width dialog anchored to the bottom of the screen that offers two invoice choices
 * and a cancel button. The subclass supplies clickInvoice and clickCarInvoice. Each choice runs
 * its callback and then dismisses, while cancel only dismisses. The layout is built once in the
 * constructor, and showDialog and dismissDialog act on that one Dialog.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;

public abstract class InvoiceDialog {
    private TextView cancel,tvInvoice,tvCarInvoice;
    private Dialog dialog;
    public InvoiceDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        @SuppressLint("InflateParams")
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_invoice, null);
        dialog = new Dialog(activity, R.style.MyBottomDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.tv_cancel);
        tvInvoice = view.findViewById(R.id.tv_invoice);
        tvCarInvoice = view.findViewById(R.id.tv_car_invoice);

        // MATCH_PARENT width and WRAP_CONTENT height make the window span the bottom edge of the
        // screen, sized to its content.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = width;
            params.height = height;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // The callback runs before dismissal, so the dialog is still showing while it executes.
        tvInvoice.setOnClickListener(v -> {
           clickInvoice();
            dialog.dismiss();
        });

        tvCarInvoice.setOnClickListener(v -> {
            clickCarInvoice();
            dialog.dismiss();
        });
    }

    public abstract void clickInvoice();

    public abstract void clickCarInvoice();

    public void showDialog() {
        dialog.show();
    }

    /**
     * 将dp值转换为px
     */
    public int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismissDialog(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
