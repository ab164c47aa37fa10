/*
 * Bottom action sheet with a cancel button, a details action, a delete action, an optional title
 * row and an optional third text line. The constructor inflates and wires the views once; the text
 * setters return this so calls can be chained, and setTitle and setText3 also force their rows
 * visible. Details calls sureClick and delete calls deleteClick, both empty methods meant to be
 * overridden, and each then dismisses. position is only stored and returned; the dialog itself
 * never reads it.
 */
package cn.telrenor.tnxandroid.ui.dialog;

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

public abstract class BottomCommonDialog {

    private Dialog dialog;
    private TextView cancel;
    private TextView delete;
    private TextView details;
    /**
     * Stored for the caller, e.g. the list index the sheet was opened for, and read back through
     * getPosition inside an overridden click hook.
     */
    private int position;

    private LinearLayout titleLinear;
    private TextView title;
    private TextView tv_text3;

    public BottomCommonDialog(Activity activity) {
        // dialog has no initializer, so this always builds the dialog once per instance.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_bottom_common, null);

        dialog = new Dialog(activity, R.style.MyBottomDialog);

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.tv_cancel);
        delete = view.findViewById(R.id.tv_delete);
        details = view.findViewById(R.id.tv_details);

        titleLinear = view.findViewById(R.id.title_linear);
        title = view.findViewById(R.id.tv_title);
        tv_text3 = view.findViewById(R.id.tv_text3);

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置Dialog的宽
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(params);
        }

        // Cancel closes the sheet without calling any hook.
        cancel.setOnClickListener(v -> {

            dialog.dismiss();

        });

        delete.setOnClickListener(v -> {

            // The hook runs before dismissal, so an override still sees the sheet as shown.
            deleteClick();
            dismissDialog();

        });


        details.setOnClickListener(v -> {

            sureClick();
            dialog.dismiss();

        });
    }

    /**
     * Makes the title row visible before setting its text, so a title appears only after this
     * call.
     */
    public BottomCommonDialog setTitle(String title){
        titleLinear.setVisibility(View.VISIBLE);
        this.title.setText(title);
        return this;
    }

    /**
     * Labels the details action, whose click leads to sureClick.
     */
    public BottomCommonDialog setText1(String title){
        details.setText(title);
        return this;
    }

    /**
     * Labels the delete action, whose click leads to deleteClick.
     */
    public BottomCommonDialog setText2(String title){
        delete.setText(title);
        return this;
    }

    public BottomCommonDialog setText3(String title){
        // Like setTitle, visibility is forced on before the text is set.
        tv_text3.setVisibility(View.VISIBLE);
        tv_text3.setText(title);
        return this;
    }

    /**
     * Exposes the third line's view so callers can style it beyond the plain text setter.
     */
    public TextView getText3() {
        return tv_text3;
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
     * 点击删除的方法
     */
    public void deleteClick(){

    }

    public void sureClick(){

    }

    /**
     * 转像素用
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 11 dp at
        // density 1.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Takes a View visibility constant such as View.GONE, letting callers hide an action the sheet
     * does not need.
     */
    public void setDeleteVisibility(int visibility) {

        delete.setVisibility(visibility);

    }

    public void setDetailsVisibility(int visibility) {

        details.setVisibility(visibility);

    }
}
