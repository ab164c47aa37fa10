/*
 * Binds four views of the car-list screen into fields of a CarManageActivity, finding each one by
 * id under a root view, and clears those fields again in unbind. No click listeners are attached,
 * so unbind only has to null the references.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarManageActivity_ViewBinding implements Unbinder {
  private CarManageActivity target;

  public CarManageActivity_ViewBinding(CarManageActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CarManageActivity_ViewBinding(CarManageActivity target, View source) {
    this.target = target;

    target.carListRecycler = Utils.findRequiredViewAsType(source, R.id.car_list_recycler, "field 'carListRecycler'", RecyclerView.class);
    target.bindCar = Utils.findRequiredViewAsType(source, R.id.tv_bind_car, "field 'bindCar'", TextView.class);
    target.noCarLinear = Utils.findRequiredViewAsType(source, R.id.no_car_linear, "field 'noCarLinear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CarManageActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carListRecycler = null;
    target.bindCar = null;
    target.noCarLinear = null;
    target.refreshLayout = null;
  }
}
