/*
 * Centered help dialog that lists the car's VIN and the account email read from App's static car
 * and manager objects. Several lines are underlined and each copyable line puts its current text
 * on the clipboard when tapped. OK dismisses, and send passes a prebuilt multi-line message that
 * starts with the VIN to the subclass's sure method. The constructor sizes the window, finds the
 * views, fills the texts, underlines them and only then attaches listeners, since every later step
 * dereferences the views found by initID.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.utils.Utils;

public abstract class CarHideHelpDialog {

    private Dialog dialog;
    private TextView tvOK;
    private TextView tvSend;
    private TextView tvEmail;
    private TextView tvTitle;
    private TextView tvCarVin;
    private TextView tvUserName;
    private TextView tvUserEmail;
    private TextView tvTeslaEmail;

    public CarHideHelpDialog(Activity activity) {
        // dialog has no initializer, so the dialog is always built once per instance.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_car_hide_help, null);

        dialog = new Dialog(activity, R.style.MyBaseDialog);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        dialog.setContentView(view, new LinearLayout.LayoutParams(-1, -2));

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置Dialog的宽高
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            int width = getScreenWidth(activity);
            // Leaves a tenth of the screen as margin, e.g. 1080 px gives 1080 - 108 = 972; integer
            // division drops remainders, so 1085 gives 977.
            params.width = width - (width / 10);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置Dialog居中显示
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(params);
        }

        initID(view);

        // The VIN is read once at construction, so a car change after that is not reflected in
        // this line.
        tvCarVin.setText(String.format("1、完整车架号：%s", App.car.getVin()));

        setLine(tvTitle);
        setLine(tvCarVin);
        setLine(tvUserName);
        setLine(tvUserEmail);

        initListener();

        // The account email is likewise captured when the dialog is built.
        tvEmail.setText(String.format("使用主账号邮箱%s发送邮件至", App.manager.getEmail()));

    }

    /**
     * Returns the default display's width in pixels via WindowManager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    private void initID(View view) {

        tvOK = view.findViewById(R.id.tv_ok);
        tvSend = view.findViewById(R.id.tv_send);
        tvEmail = view.findViewById(R.id.tv_email);

        tvTitle = view.findViewById(R.id.tv_title);
        tvCarVin = view.findViewById(R.id.tv_car_vin);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserEmail = view.findViewById(R.id.tv_user_email);
        tvTeslaEmail = view.findViewById(R.id.tv_tesla_email);

    }

    private void initListener() {

        tvTitle.setOnClickListener(v -> Utils.copyToClipboard(tvTitle.getText().toString(), dialog.getContext()));

        // Copies the full displayed text, including the numbered prefix in front of the VIN.
        tvCarVin.setOnClickListener(v -> Utils.copyToClipboard(tvCarVin.getText().toString(), dialog.getContext()));

        tvUserName.setOnClickListener(v -> Utils.copyToClipboard(tvUserName.getText().toString(), dialog.getContext()));

        tvUserEmail.setOnClickListener(v -> Utils.copyToClipboard(tvUserEmail.getText().toString(), dialog.getContext()));

        // Copyable like the others, though setLine is not applied to it, so it is not underlined.
        tvTeslaEmail.setOnClickListener(v -> Utils.copyToClipboard(tvTeslaEmail.getText().toString(), dialog.getContext()));

        tvOK.setOnClickListener(v -> dismissDialog());

        // Reads App.car again at click time; items two and three keep only their labels, and tab
        // characters indent the continuation lines.
        tvSend.setOnClickListener(v -> sure("1、完整车架号：" + App.car.getVin() + "\n" +
                "\t\t2、用户名全名：" + "\n" +
                "\t\t3、需要开通的新邮箱：" ));

    }

    private void setLine(TextView textView) {

        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);//抗锯齿

    }

    /**
     * 显示dialog
     */
    public void showDialog(){
        dialog.show();
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog(){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * 点击确定的方法
     */
    public abstract void sure(String sendString);

}
