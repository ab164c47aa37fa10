/*
 * Shows a centered input dialog that passes a trimmed, non-blank entry to the subclass through
 * sureClick. The constructor inflates the view and registers a dismiss listener that forwards
 * closes to the abstract onDismiss. It also wires the confirm, cancel, close and scan views.
 * onQrClick is an empty hook that a subclass may override to react to the scan icon.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.utils.ToastUtils;

public abstract class InputEditTextDialog {
    private Dialog dialog;
    private TextView cancel;
    private TextView sure;
    private EditText pswEdit;
    private TextView tvTitle;
    private ImageView qrImage;
    private ImageView ivClose;

    //输入编辑框
    public abstract void sureClick(String psw);

    //关闭时调用代码吧
    public abstract void onDismiss();


    public void onQrClick() {

    }


    public InputEditTextDialog(Activity context) {
        if (null == dialog) {
            getDialog(context);
        }
    }

    private void getDialog(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_tesla_qr_add_charger_pile, null);
        dialog = new Dialog(context, R.style.MyBaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.tv_cancel);

        sure = view.findViewById(R.id.tv_sure);
        pswEdit = view.findViewById(R.id.psw_edit);
        tvTitle = view.findViewById(R.id.tv_title);
        qrImage = view.findViewById(R.id.add_coupon_scan);
        ivClose = view.findViewById(R.id.add_coupon_close);

        Window dialogWindow = dialog.getWindow();
        // This listener fires however the dialog is dismissed, so onDismiss runs whenever it
        // closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputEditTextDialog.this.onDismiss();
            }
        });
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            //调整弹出宽度
            int screenWidth = getScreenWidth(context);
            // Takes one eighth off the screen width, e.g. 1080 px gives 1080 - 135 = 945 px.
            lp.width = screenWidth - screenWidth / 8;

            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //居中显示
            dialogWindow.setGravity(Gravity.CENTER);

            dialogWindow.setAttributes(lp);
        }
        // Calls onDismiss directly and then dismisses, which also reaches the dismiss listener
        // registered above.
        cancel.setOnClickListener(view1 -> {
            onDismiss();
            dialog.dismiss();
        });

        ivClose.setOnClickListener(v -> {
            // dismissDialog only acts while the dialog is showing; the dismiss listener then calls
            // onDismiss.
            dismissDialog();
        });

        sure.setOnClickListener(view1 -> {
            // Whitespace-only input counts as empty: a toast is shown and the dialog stays open.
            if (TextUtils.isEmpty(pswEdit.getText().toString().trim())) {
                ToastUtils.show("请输入序列号");
            } else {
                // The value is trimmed here, e.g. "  A12 " arrives as "A12".
                sureClick(pswEdit.getText().toString().trim());
                dismissDialog();
                // Cleared after dismissal so a reopened dialog starts empty unless setEdit fills
                // it.
                pswEdit.setText("");
            }
        });

        qrImage.setOnClickListener(v -> {
            onQrClick();
        });
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setEdit(String name) {
        pswEdit.setText(name);
    }

    public void setTvTitle(String name) {
        tvTitle.setText(name);
    }

    public void showDialog() {
        dialog.show();
    }
}
