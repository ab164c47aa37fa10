/*
 * Builds a privacy-consent dialog that is centered and cannot be cancelled, with two tappable
 * titles in its body text that each open a web page in CommonWebViewActivity through JumpIntent
 * with a "load_url" extra. The constructor builds the dialog once; callers then use showDialog and
 * dismissDialog. Subclasses decide what the confirm and cancel buttons do through sureClick and
 * cancelClick. Neither button dismisses the dialog, so the subclass must call dismissDialog
 * itself.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.ui.activity.CommonWebViewActivity;

import com.cxz.baselibs.utils.JumpIntent;

public abstract class UserPrivacyDialog {
    private Dialog dialog;
    private TextView cancel, sure,tvContent;


    /**
     * The field is always null at this point, so each instance inflates and configures its own
     * dialog here, and showDialog depends on that.
     */
    public UserPrivacyDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_user_privacy, null);


        dialog = new Dialog(activity, R.style.MyBaseDialog);
        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Back press is disabled here and outside touches below, so the two buttons are the only
        // way out.
        dialog.setCancelable(false);


        tvContent = view.findViewById(R.id.tv_content);

        sure = view.findViewById(R.id.tv_sure);
        cancel = view.findViewById(R.id.tv_cancel);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        int screenWidth = getScreenWidth(activity);

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window takes nine tenths of the screen width with integer division; on a
            // 1080-pixel screen that is 1080 - 108 = 972 pixels.
            lp.width = screenWidth - (screenWidth / 10);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);


        }

        String tips = "为支持第三方登录、导航到充电站以及为充电订单支付，我们将读取您是否安装了对应APP；\n" +
                "步行导航到停车位置还将使用您移动设备的定位功能；\n" +
                "我们使用业界领先的脱敏技术来妥善保管您的个人和车辆数据用于保证账号安全。\n\n" +
                "您可以点击《蓝途达隐私策略和条款》和《蓝途达用户许可协议》来阅读全文。\n";

        SpannableString ss = new SpannableString(tips);
        // Opens the privacy policy page; the underline is turned off so the title is marked only
        // by the color span added below.
        ClickableSpan readP = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("load_url", "https://app.example/privacy/");
                JumpIntent.jump(activity, CommonWebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Works like the span above but opens the license agreement page.
        ClickableSpan readS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "https://app.example/license/");
                JumpIntent.jump(activity, CommonWebViewActivity.class, bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };


        // The ranges cover the two bracketed document titles in the text above
        ss.setSpan(readP, 111, 123, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(readS, 124, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The color spans reuse the exact offsets of the click spans. The offsets are fixed
        // character indices into tips, so any edit to the text means recomputing all four pairs,
        // and indices past the string's length make setSpan throw.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 111, 123, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 124, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(ss);
        // The transparent highlight hides the tint shown while a span is pressed.
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it onClick never
        // fires.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Both buttons only forward to the abstract hooks.
        sure.setOnClickListener(c -> sureClick());
        cancel.setOnClickListener(c -> cancelClick());


    }


    /**
     * Reads the pixel width of the default display into a Point; it is static so callers can use
     * it without an instance.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }




    public abstract void sureClick();

    public abstract void cancelClick();

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        dialog.show();
    }

}
