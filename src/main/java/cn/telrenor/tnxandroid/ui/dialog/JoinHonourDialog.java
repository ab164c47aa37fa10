/*
 * Shows a centered confirm-or-cancel dialog with an honour icon, filled from app-wide state: the
 * user's avatar, the car number, today's date and the current car's display name. The icon and its
 * code arrive later through setHonourImage. The stored code is handed to the subclass's sure
 * callback when the confirm button is tapped. The view is built once in the constructor, and
 * showDialog and dismissDialog act on that Dialog.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.JoinHonourBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.bumptech.glide.Glide;

public abstract class JoinHonourDialog {
    private TextView cancel, sure, tvTitle, tvCarNum, tvCarName;
    private ImageView ivHonour, ivUserIcon;
    private Dialog dialog;
    /**
     * Null until setHonourImage runs, so sure receives null if confirm is tapped before that.
     */
    private String code;

    public JoinHonourDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_join_honour, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        // Both the content and the window wrap their content here instead of filling the screen
        // width.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        tvTitle = view.findViewById(R.id.tv_title);
        tvCarNum = view.findViewById(R.id.tv_car_num);
        ivHonour = view.findViewById(R.id.iv_honour);
        tvCarName = view.findViewById(R.id.tv_car_name);
        ivUserIcon = view.findViewById(R.id.iv_user_head);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = width;
            params.height = height;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Reads code at tap time, so a setHonourImage call made after construction is still seen.
        sure.setOnClickListener(v -> {
            sure(code);
            dialog.dismiss();
        });

        // The App fields are read once at construction; later changes to them do not update the
        // dialog.
        Glide.with(activity).load(App.manager.getUserHead()).centerCrop().into(ivUserIcon);
        tvCarNum.setText(App.CarNum);
        // The label joins a year-month-day date and the car name with " · "; with no current car
        // it ends with the separator followed by an empty name.
        String time = Utils.getLongTimeToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String vehicleModel = "";
        if (App.car != null)
            vehicleModel = App.car.getDisplay_name();
        tvCarName.setText(String.format("%s · %s", time, vehicleModel));
    }

    public abstract void sure(String code);

    public void showDialog() {
        dialog.show();
    }

    /**
     * 将dp值转换为px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 16 dp at density 1.5 gives
        // 24.5, which truncates to 24.
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setHonourImage(JoinHonourBean honour) {
        code = honour.getTnx_Code();
        // Loads through the application instance, so the request is not tied to the activity's
        // lifecycle; centerInside scales the icon to fit without cropping.
        Glide.with(App.getInstance()).load(honour.getIcon()).centerInside().into(ivHonour);
    }
}
