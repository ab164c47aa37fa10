/*
 * Centered fixed-width dialog that asks for a password or numeric code and passes the trimmed,
 * non-empty entry to sureClick, then dismisses and clears the field; empty input shows a toast and
 * keeps it open. setText adapts the field to the title: titles containing either of two mode names
 * get plain numeric input with the save-password row hidden, other titles get masked text input
 * with that row shown. Every dismissal reaches the abstract onDismiss through the dismiss
 * listener. pswIsCheck and setCheck read and set the save checkbox, which the dialog itself never
 * acts on.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.utils.Utils;

import com.cxz.baselibs.utils.ToastUtils;

public abstract class CarManagerDialog {

    private Dialog dialog;
    private EditText pswEdit;
    private CheckBox pswRadio;
    private TextView cancel;
    private TextView sure;
    private TextView tvDetails;
    private TextView tvTitle;
    private TextView tvHintText;
    private LinearLayout pswLinearLayout;

    public CarManagerDialog(Activity activity) {
        // dialog has no initializer, so the dialog is always built once per instance.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_car_manager, null);

        dialog = new Dialog(activity, R.style.MyBaseDialog);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        dialog.setContentView(view, new LinearLayout.LayoutParams(-1, -2));

        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        pswEdit = view.findViewById(R.id.psw_edit);
        tvDetails = view.findViewById(R.id.tv_details);
        tvTitle = view.findViewById(R.id.tv_title);
        tvHintText = view.findViewById(R.id.tv_hint_text);
        pswRadio = view.findViewById(R.id.psw_radio_button);
        pswLinearLayout = view.findViewById(R.id.psw_save_linear);

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();

        // Installed on the dialog itself, so cancel, confirm and any other dismissal all end in
        // the subclass's onDismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CarManagerDialog.this.onDismiss();
            }
        });

        if (dialogWindow != null) {
            //设置Dialog的宽高
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            getScreenWidth(activity);


            // Width is the value Utils.dpToPx returns for 265 with the activity's resources,
            // independent of screen size.
            params.width = Utils.dpToPx(activity.getResources(), 265);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置Dialog居中显示
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(params);
        }

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        sure.setOnClickListener(v -> {

            // Trimming means whitespace-only input counts as empty, e.g. "  " shows the toast
            // instead of calling sureClick.
            if (!TextUtils.isEmpty(pswEdit.getText().toString().trim())) {

                // The subclass receives the trimmed text; the field is cleared after dismissal so
                // the next showing starts blank.
                sureClick(pswEdit.getText().toString().trim());
                dismissDialog();

                pswEdit.setText("");

            } else {

                ToastUtils.show("请输入密码");

            }


        });

    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    public void setText(String title, String hintText, String details) {

        tvTitle.setText(title);

        // Chooses the input mode from the title text alone; callers must pass a title containing
        // one of these words to get numeric entry.
        if (title.contains("代客模式") || title.contains("限速模式")){

            pswEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            pswLinearLayout.setVisibility(View.GONE);
            // Shows the digits unmasked while the numeric keyboard is in use.
            pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {

            pswLinearLayout.setVisibility(View.VISIBLE);

            // The combined flags request a text password keyboard, and the transformation masks
            // each typed character.
            pswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


        // Only the details view's visibility changes here; INVISIBLE keeps its space so the layout
        // height does not shift.
        if (!TextUtils.isEmpty(details)){

            tvDetails.setVisibility(View.VISIBLE);

        } else {

            tvDetails.setVisibility(View.INVISIBLE);

        }



        tvHintText.setText(hintText);

    }

    /**
     * Reports the save checkbox state so the caller can decide whether to keep the entered
     * password.
     */
    public boolean pswIsCheck(){

        return pswRadio.isChecked();

    }

    public void setCheck(boolean check){

        pswRadio.setChecked(check);

    }

    /**
     * 显示dialog
     */
    public void showDialog() {

        dialog.show();


    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 监听dialog消失
     */
    public abstract void onDismiss();

    /**
     * 点击确定的方法
     */
    public abstract void sureClick(String psw);

    /**
     * 转像素用
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 11 dp at
        // density 1.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }


}
