/*
 * Binds the car_data_linear LinearLayout of a CarDataActivity's view tree to its carDataLinear
 * field, and clears that field again on unbind.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class CarDataActivity_ViewBinding implements Unbinder {
  private CarDataActivity target;

  public CarDataActivity_ViewBinding(CarDataActivity target) {
    // With no explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CarDataActivity_ViewBinding(CarDataActivity target, View source) {
    this.target = target;

    target.carDataLinear = Utils.findRequiredViewAsType(source, R.id.car_data_linear, "field 'carDataLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarDataActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carDataLinear = null;
  }
}
