/*
 * Shows a fixed-size centered dialog with cancel and confirm buttons. Confirm runs the subclass's
 * sureClick and then dismisses, while cancel only dismisses. The dialog is built in the
 * constructor, and showDialog and dismissDialog act on it.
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

public abstract class OverChargingDialog {
    private TextView cancel, sure;
    private Dialog dialog;

    public OverChargingDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        @SuppressLint("InflateParams")
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_over_charging, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        // Content size is fixed in dp: at density 1.5, 265 dp becomes 397.5 + 0.5 = 398 px and 135
        // dp becomes 203 px.
        dialog.setContentView(view, new LinearLayout.LayoutParams(dip2px(activity, 265), dip2px(activity, 135)));

        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_over_charging);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        sure.setOnClickListener(v -> {
            // The callback runs before dismissal, while the dialog is still showing.
            sureClick();
            dialog.dismiss();
        });
    }

    public abstract void sureClick();

    public void showDialog() {
        dialog.show();
    }

    /**
     * 将dp值转换为px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating them.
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
