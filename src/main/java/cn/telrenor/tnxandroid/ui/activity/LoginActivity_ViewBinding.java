/*
 * Connects LoginActivity's widgets and click handling using ButterKnife. The constructor looks up
 * eight fields by id under a root view, and five clickable views get debouncing listeners that
 * call the activity's single onClick. unbind works once, clearing those fields and removing the
 * five listeners it attached.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * user_login and btn_register have no matching field on the activity; these references exist
   * only so unbind can detach their listeners.
   */
  private View userLoginView;

  private View registerView;

  private View userAgreementView;

  private View weixinLoginView;

  private View douYinLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, views are found under the window's decor view, so the layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target._loginLayOut = Utils.findRequiredViewAsType(source, R.id.login_lay_out, "field '_loginLayOut'", LinearLayout.class);
    // Views with both a field and a click handler are found once, cast with castView, and then
    // given a listener; a missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.weixin_login, "field 'weixinLogin' and method 'onClick'");
    target.weixinLogin = Utils.castView(view, R.id.weixin_login, "field 'weixinLogin'", ImageView.class);
    weixinLoginView = view;
    // Debouncing drops rapid repeat taps, so a double tap on a login button starts one request,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
    target.loginOther = Utils.findRequiredViewAsType(source, R.id.login_other, "field 'loginOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.douyin_login, "field 'douYinLogin' and method 'onClick'");
    target.douYinLogin = Utils.castView(view, R.id.douyin_login, "field 'douYinLogin'", ImageView.class);
    douYinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView123 = Utils.findRequiredViewAsType(source, R.id.text123, "field 'textView123'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = Utils.castView(view, R.id.btn_user_agreement, "field 'userAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the activity reads this view solely through onClick's id switch.
    view = Utils.findRequiredView(source, R.id.user_login, "method 'onClick'");
    userLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._loginLayOut = null;
    target.weixinLogin = null;
    target.relativeLayout = null;
    target.loginOther = null;
    target.douYinLogin = null;
    target.textView123 = null;
    target.checkBox = null;
    target.userAgreement = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    douYinLoginView.setOnClickListener(null);
    douYinLoginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
