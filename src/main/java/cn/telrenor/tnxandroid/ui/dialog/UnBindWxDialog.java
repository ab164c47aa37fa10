/*
 * Builds a centered 265 by 135 dp dialog with a title, a details line and two buttons, and reuses
 * it on every showDialog call. Each button runs its hook, sureClick from the subclass or an
 * optional cancelClick override, and then dismisses the dialog. The setters change texts and
 * cancelability on the built views. The order item, position and flag fields only hold values
 * between the caller's set and get.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

/**
 * description：自定义 dialog
 */

public abstract class UnBindWxDialog {
    private Dialog dialog;
    private TextView cancel;
    private TextView sure;
    private TextView title;
    private TextView tvDetails;

    private UserOrderListBean.ResultsBean resultsBean;
    private boolean flag=false;
    private int position=0;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * dialog is always null at this point, so the views are built once per instance.
     */
    public UnBindWxDialog(Activity activity) {
        if (dialog==null){
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_unbind_wx, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        // Sizes go through dip2px; at density 3 the width is 265*3+0.5 = 795.5, truncated to 795
        // px.
        dialog.setContentView(view, new LinearLayout.LayoutParams(dip2px(activity,265), dip2px(activity,135)));
        cancel = (TextView) view.findViewById(R.id.tv_cancel);
        sure = (TextView) view.findViewById(R.id.tv_sure);
        title = (TextView) view.findViewById(R.id.tv_title);
        tvDetails=view.findViewById(R.id.tv_details);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(wl);
        }
        // The hook runs before dismissal, so it can still read the dialog's views.
        cancel.setOnClickListener(v -> {
            cancelClick();
            dialog.dismiss();
        });
        sure.setOnClickListener(v -> {
            sureClick();
            dialog.dismiss();
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public abstract void sureClick();

    public void cancelClick(){}

    public void onDismiss(){

    }

    public void showDialog() {

        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing when the dialog is not showing, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * false stops both the back key and outside taps from closing the dialog.
     */
    public void setCanClose(boolean bol) {
        dialog.setCanceledOnTouchOutside(bol);
        dialog.setCancelable(bol);
    }

    public void setSure(String sureText) {
        sure.setText(sureText);
    }

    public void setCancel(String cancelText) {
        cancel.setText(cancelText);
    }

    public void setDetails(String text){
        tvDetails.setText(text);
    }

    public void setTitleText(String str) {
        title.setText(str);
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setUserGoods(UserOrderListBean.ResultsBean resultsBean){
        this.resultsBean=resultsBean;
    }

    public UserOrderListBean.ResultsBean getUserGoods(){
        return resultsBean;
    }

    public int getPosition(){
        return position;
    }

    public void setFlag(boolean flag){
        this.flag=flag;
    }

    public boolean getFlag(){
        return flag;
    }

}
