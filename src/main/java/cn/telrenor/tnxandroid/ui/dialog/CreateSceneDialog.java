/*
 * Builds a centered name-entry dialog once per instance and hands a non-blank name to the subclass
 * through sureClick. The constructor inflates the view, sizes the window and wires both buttons.
 * After that, callers only use showDialog, dismissDialog and setEditSceneName on the same Dialog.
 * Subclasses must implement sureClick, which runs from the confirm button's click handler.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.utils.ToastUtils;

public abstract class CreateSceneDialog {
    private Dialog dialog;
    private TextView cancel;
    private TextView sure;
    private EditText editSceneName;

    /**
     * Receives the text exactly as typed, surrounding spaces included; only the emptiness check
     * trims it.
     */
    public abstract void sureClick(String name);

    public CreateSceneDialog(Activity context) {
        if (null == dialog) {
            getDialog(context);
        }
    }

    private void getDialog(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_create_scene, null);
        dialog = new Dialog(context, R.style.MyBaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        editSceneName = view.findViewById(R.id.edit_scene_name);

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);

            int screenWidth = getScreenWidth(context);
            // Takes one eighth off the screen width, e.g. 1080 px gives 1080 - 135 = 945 px;
            // integer division drops any remainder.
            layoutParams.width = screenWidth - screenWidth / 8;

            dialogWindow.setAttributes(layoutParams);
        }
        cancel.setOnClickListener(view1 -> dialog.dismiss());

        sure.setOnClickListener(view1 -> {
            // Blank or whitespace-only input keeps the dialog open and shows a toast instead of
            // calling sureClick.
            if (TextUtils.isEmpty(editSceneName.getText().toString().trim())) {
                ToastUtils.show("请先输入名称");
            } else {
                sureClick(editSceneName.getText().toString());
                // Clearing after the callback means the next showDialog starts empty unless
                // setEditSceneName fills it.
                editSceneName.setText("");
                dialog.dismiss();
            }
        });
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // Width in pixels of the default display, read through the window service.
        return point.x;
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setEditSceneName(String editSceneName) {
        this.editSceneName.setText(editSceneName);
    }

    public void showDialog() {
        dialog.show();
    }
}
