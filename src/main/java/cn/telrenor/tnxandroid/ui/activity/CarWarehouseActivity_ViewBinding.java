/*
 * Looks up the warehouse screen's two recycler views and its confirm button by id under a root
 * view, stores them in the activity and clears them again in unbind; the lookup fails if any id is
 * missing.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class CarWarehouseActivity_ViewBinding implements Unbinder {
  private CarWarehouseActivity target;

  public CarWarehouseActivity_ViewBinding(CarWarehouseActivity target) {
    // The root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CarWarehouseActivity_ViewBinding(CarWarehouseActivity target, View source) {
    this.target = target;

    target.customRecycler = Utils.findRequiredViewAsType(source, R.id.custom_recycler, "field 'customRecycler'", RecyclerView.class);
    target.buyRecycler = Utils.findRequiredViewAsType(source, R.id.buy_recycler, "field 'buyRecycler'", RecyclerView.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", TextView.class);
  }

  @Override
  public void unbind() {
    CarWarehouseActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customRecycler = null;
    target.buyRecycler = null;
    target.btSure = null;
  }
}
