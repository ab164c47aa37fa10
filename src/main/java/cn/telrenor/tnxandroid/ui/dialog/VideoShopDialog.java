/*
 * Shows a full-width bottom sheet with three choices, each of which reports its size value (64,
 * 128 or 256) to sureClick and then closes the sheet. Subclasses override sureClick to act on the
 * choice, and the default does nothing. Callers open and close the sheet through showDialog and
 * dismissDialog.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;

public abstract class VideoShopDialog {
    private Dialog dialog;
    private TextView tv64, tv128, tv256;


    public VideoShopDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }


    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_video_shop, null);

        dialog = new Dialog(activity, R.style.MyBottomDialog);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        tv64 = view.findViewById(R.id.tv_64);
        tv128 = view.findViewById(R.id.tv_128);
        tv256 = view.findViewById(R.id.tv_256);


        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT width together with bottom gravity makes the sheet span the screen from
            // edge to edge at the bottom.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }


        tv64.setOnClickListener(c -> {
            // The callback runs before dismissal, so the dialog is still showing while the
            // subclass handles the choice.
            sureClick(64);
            dismissDialog();
        });

        tv128.setOnClickListener(c -> {
            sureClick(128);
            dismissDialog();
        });

        tv256.setOnClickListener(c -> {
            sureClick(256);
            dismissDialog();
        });

    }


    public void sureClick(int size) {

    }


    public void dismissDialog() {
        // The isShowing check makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        dialog.show();
    }

}
