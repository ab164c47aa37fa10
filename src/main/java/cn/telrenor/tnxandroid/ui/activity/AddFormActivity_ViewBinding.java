/*
 * Looks up AddFormActivity's views by id under a root view and stores them in its fields, and
 * sends clicks on four of those views to target.onClick through debouncing listeners. The
 * constructor must run before any of those fields are used. unbind clears every field and listener
 * and may run only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class AddFormActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AddFormActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View btReasonView;

  private View tvCommitView;

  private View btCompanySelectorView;

  private View ivRightView;

  @UiThread
  public AddFormActivity_ViewBinding(AddFormActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFormActivity_ViewBinding(final AddFormActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.editOther = Utils.findRequiredViewAsType(source, R.id.edit_other, "field 'editOther'", EditText.class);
    // bt_reason is both a field and a click target: it is found once, cast for the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.bt_reason, "field 'btReason' and method 'onClick'");
    target.btReason = Utils.castView(view, R.id.bt_reason, "field 'btReason'", TextView.class);
    btReasonView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.forumPostLinear = Utils.findRequiredViewAsType(source, R.id.forum_post_linear, "field 'forumPostLinear'", LinearLayout.class);
    target.forumConst = Utils.findRequiredViewAsType(source, R.id.order_const, "field 'forumConst'", ConstraintLayout.class);
    target.tvFormState = Utils.findRequiredViewAsType(source, R.id.tv_form_state, "field 'tvFormState'", TextView.class);
    target.tvFormTime = Utils.findRequiredViewAsType(source, R.id.tv_form_time, "field 'tvFormTime'", TextView.class);
    target.radioGoodsMoney = Utils.findRequiredViewAsType(source, R.id.radio_goods_money, "field 'radioGoodsMoney'", RadioButton.class);
    target.radioOnlyMoney = Utils.findRequiredViewAsType(source, R.id.radio_only_money, "field 'radioOnlyMoney'", RadioButton.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_company_selector, "field 'btCompany' and method 'onClick'");
    target.btCompany = Utils.castView(view, R.id.bt_company_selector, "field 'btCompany'", TextView.class);
    btCompanySelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.editLogisticsNo = Utils.findRequiredViewAsType(source, R.id.edit_logistics_no, "field 'editLogisticsNo'", EditText.class);
    target.logisticsLinear = Utils.findRequiredViewAsType(source, R.id.logistics_linear, "field 'logisticsLinear'", LinearLayout.class);
    // iv_right only gets a click listener because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFormActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOther = null;
    target.btReason = null;
    target.forumPostLinear = null;
    target.forumConst = null;
    target.tvFormState = null;
    target.tvFormTime = null;
    target.radioGoodsMoney = null;
    target.radioOnlyMoney = null;
    target.tvPhone = null;
    target.tvCommit = null;
    target.radioGroup = null;
    target.tvAddress = null;
    target.btCompany = null;
    target.editLogisticsNo = null;
    target.logisticsLinear = null;

    // Detaching the listeners stops the views from keeping the cleared target alive.
    btReasonView.setOnClickListener(null);
    btReasonView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    btCompanySelectorView.setOnClickListener(null);
    btCompanySelectorView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
