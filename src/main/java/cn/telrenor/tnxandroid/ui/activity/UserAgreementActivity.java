/*
 * Shows the user agreement as formatted text built from an HTML string in initView, with a button
 * that closes the screen.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity
{


    @Override
    protected int attachLayoutRes()
    {
        return R.layout.activity_user_agreement;
    }


    @Override
    protected void initView(Bundle savedInstanceState)
    {

        TextView textView = findViewById(R.id.web_agreement);

        // Lines are joined with <br> tags because Html.fromHtml ignores plain newlines; a double
        // <br> leaves a blank line between sections.
        String text = "绿途充电用户协议<br><br>";
        text += "我们通过Tesla官方Open API，使用您临时登录凭证（Token），在您授权的情况下操控您的车辆。<br>";
        text += "绿途充电向您承诺：<br>";
        text += "1、绝不储存您的Tesla密码<br>";
        text += "2、使用国际加密标准存储您的Token<br>";
        text += "3、绝不主动唤醒您的车辆，故不会对续航有任何影响<br>";
        text += "4、车辆数据不会透露给任何组织和个人（包括内部成员）<br><br>";
        text += "所有车主数据将用于：</h5><br>";
        text += "1、向您发送基于LBS的推送提醒：如当车辆所在地雨雪天气而忘记关闭车窗<br>";
        text += "2、生成基于地区的节能减排数据<br>";
        text += "3、生成所有车主的用车热力图（范围最低精确到小区）<br>";
        text += "4、其他不涉及个人隐私的大数据统计<br><br>";
        text += "Tesla(c) 特斯拉(c) 版权归“Tesla, Inc.”所有<br>";
        // The text is parsed in compact mode, so block elements are separated by single line
        // breaks.
        textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        // LinkMovementMethod lets any links in the parsed text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListener()
    {
        // The button only finishes the activity; it records no acceptance.
        findViewById(R.id.btn_known).setOnClickListener(v -> finish());
    }
}
