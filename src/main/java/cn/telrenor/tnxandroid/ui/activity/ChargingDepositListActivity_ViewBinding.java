/*
 * Assigns ChargingDepositListActivity's refresh layout, recycler and empty-state layout from a
 * view tree, and nulls them again on unbind. Each lookup is required, so a layout missing any of
 * these ids fails while binding instead of leaving a null field for later code to hit.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChargingDepositListActivity_ViewBinding implements Unbinder {
  private ChargingDepositListActivity target;

  public ChargingDepositListActivity_ViewBinding(ChargingDepositListActivity target) {
    // When only the activity is given, views are looked up from its window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChargingDepositListActivity_ViewBinding(ChargingDepositListActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chargingRecycler = Utils.findRequiredViewAsType(source, R.id.charging_deposit_recycler, "field 'chargingRecycler'", RecyclerView.class);
    target.noMessageLayout = Utils.findRequiredViewAsType(source, R.id.no_message_relative, "field 'noMessageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChargingDepositListActivity target = this.target;
    // Only the first unbind succeeds: target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.chargingRecycler = null;
    target.noMessageLayout = null;
  }
}
