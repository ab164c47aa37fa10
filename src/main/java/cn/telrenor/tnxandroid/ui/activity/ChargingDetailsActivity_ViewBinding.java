/*
 * Binds the 14 view fields of `ChargingDetailsActivity` by looking up each id in a root view, and
 * `unbind` sets them all back to null. `ChargingDetailsActivity` guards its late callbacks against
 * that null state.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.VerticalBatteryView;

public class ChargingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`; clearing it marks the binding as spent.
   */
  private ChargingDetailsActivity target;

  @UiThread
  public ChargingDetailsActivity_ViewBinding(ChargingDetailsActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingDetailsActivity_ViewBinding(ChargingDetailsActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is absent or the view has the wrong type; the
    // quoted text names the field in that failure message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_center_img, "field 'imageView'", ImageView.class);
    target.myCar = Utils.findRequiredViewAsType(source, R.id.my_car_bg, "field 'myCar'", ImageView.class);
    target.overCharging = Utils.findRequiredViewAsType(source, R.id.over_charging, "field 'overCharging'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", VerticalBatteryView.class);
    target.chargingFull = Utils.findRequiredViewAsType(source, R.id.charging_full, "field 'chargingFull'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.myCarLayout = Utils.findRequiredViewAsType(source, R.id.relative_my_car, "field 'myCarLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pay_process_bar, "field 'progressBar'", ProgressBar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'back'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  /**
   * `unbind` works once: it clears `target` first, so a second call finds null and throws
   * `IllegalStateException`.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why `upDataOrder` checks
    // `tvDegree`, `tvPrice` and `tvTime` before writing.
    target.imageView = null;
    target.myCar = null;
    target.overCharging = null;
    target.tvAddress = null;
    target.batteryView = null;
    target.chargingFull = null;
    target.tvDegree = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvPower = null;
    target.myCarLayout = null;
    target.progressBar = null;
    target.back = null;
    target.tvComment = null;
  }
}
