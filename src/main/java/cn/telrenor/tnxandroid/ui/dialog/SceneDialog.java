/*
 * Shows a centered confirmation dialog with a title, a details text and two buttons. The
 * constructor inflates and wires everything once, so callers can set the texts and then call
 * showDialog. Cancel only closes the dialog. The sure button first runs the subclass's sureClick
 * and then closes it.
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

public abstract class SceneDialog {

    private Dialog dialog;
    private TextView cancel, sure, title, details;


    public SceneDialog(Activity context) {
        if (dialog == null) {
            getDialog(context);
        }
    }


    @SuppressLint("InflateParams")
    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_scene, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        // Both sizes are given in dp and converted to pixels, so the dialog keeps the same
        // physical size on screens of any density.
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                dip2px(activity, 265),
                dip2px(activity, 135)));

        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        title = view.findViewById(R.id.tv_title);
        details = view.findViewById(R.id.tv_details);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }


        cancel.setOnClickListener(v -> dialog.dismiss());
        // sureClick runs before dismiss, so the subclass's work happens while the dialog is still
        // showing.
        sure.setOnClickListener(v -> {
            sureClick();
            dialog.dismiss();
        });

    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, at density 1.5, 135 dp gives 202.5 + 0.5 = 203 px instead of 202.
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        // Does nothing when the dialog is absent or already hidden, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTextDetails(String detailsText) {
        details.setText(detailsText);
    }

    public void setTitleText(String title1) {
        title.setText(title1);
    }

    public void showDialog() {
        dialog.show();
    }

    public abstract void sureClick();


}
