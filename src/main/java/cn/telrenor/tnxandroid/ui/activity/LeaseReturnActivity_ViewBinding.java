/*
 * Connects the lease return screen's widgets and click handling to a LeaseReturnActivity using
 * ButterKnife. The constructor finds each view by id in a root view, stores it in the activity's
 * fields, and gives the three clickable views debouncing listeners that all forward to the
 * activity's single onClick. unbind reverses this once: it clears the activity's fields and
 * removes the listeners.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class LeaseReturnActivity_ViewBinding implements Unbinder {
  /**
   * Also acts as the bound flag: unbind sets it to null and refuses to run if it already is.
   */
  private LeaseReturnActivity target;

  /**
   * Clickable views are also kept here so unbind can remove their listeners; tv_copy exists only
   * here, because the activity has no field for it.
   */
  private View btCompanyView;

  private View tvCommitView;

  private View tvCopyView;

  /**
   * Without an explicit root, views are looked up under the window's decor view, so the activity's
   * content must already be set.
   */
  public LeaseReturnActivity_ViewBinding(LeaseReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaseReturnActivity_ViewBinding(final LeaseReturnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_company_selector, "field 'btCompany' and method 'onClick'");
    target.btCompany = Utils.castView(view, R.id.bt_company_selector, "field 'btCompany'", TextView.class);
    btCompanyView = view;
    // The debouncing listener ignores rapid repeat clicks, and it passes the clicked view on so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editLogisticsNo = Utils.findRequiredViewAsType(source, R.id.edit_logistics_no, "field 'editLogisticsNo'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvLeaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_lease_money, "field 'tvLeaseMoney'", TextView.class);
    target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tv_y_price, "field 'tvYPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_copy is bound for its click only, so no field assignment follows.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaseReturnActivity target = this.target;
    // A second unbind call fails fast here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCompany = null;
    target.editLogisticsNo = null;
    target.tvAddress = null;
    target.tvLeaseTime = null;
    target.tvLeaseMoney = null;
    target.tvYPrice = null;
    target.tvCommit = null;

    // Removing each listener drops the anonymous class's reference to the activity held by the
    // view.
    btCompanyView.setOnClickListener(null);
    btCompanyView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
