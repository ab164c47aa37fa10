/*
 * Fills ChargingDepositActivity's tvMoney field from a view tree, and clears it again on unbind.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class ChargingDepositActivity_ViewBinding implements Unbinder {
  private ChargingDepositActivity target;

  public ChargingDepositActivity_ViewBinding(ChargingDepositActivity target) {
    // When no root view is given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChargingDepositActivity_ViewBinding(ChargingDepositActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargingDepositActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
  }
}
