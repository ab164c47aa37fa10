/*
 * Looks up the activity's connector image, charging list and add button inside a root view, stores
 * the first two in the activity's fields and sends add-button clicks to the activity's onClick.
 * unbind undoes this once by clearing the fields and the listener, and a second call throws.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class HomeChargingPileActivity_ViewBinding implements Unbinder {
  private HomeChargingPileActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tvAddCharging;

  @UiThread
  public HomeChargingPileActivity_ViewBinding(HomeChargingPileActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeChargingPileActivity_ViewBinding(HomeChargingPileActivity target, View source) {
    this.target = target;

    target.ivConnector = Utils.findRequiredViewAsType(source, R.id.iv_connector, "field 'ivConnector'", ImageView.class);
    target.chargingRecycler = Utils.findRequiredViewAsType(source, R.id.charging_recycler, "field 'chargingRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_charging, "method 'onClick'");
    tvAddCharging = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChargingPileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConnector = null;
    target.chargingRecycler = null;

    tvAddCharging.setOnClickListener(null);
    tvAddCharging = null;
  }
}
