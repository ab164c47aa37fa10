/*
 * Binds a ChargingMapFragment to its inflated layout in the same way. Required views under source
 * are found by id, cast and assigned to the fragment's fields, including a Baidu map
 * TextureMapView. Three views get debouncing listeners that forward their clicks to the fragment's
 * onClick(View). unbind may be called once: it nulls the fields and detaches those three
 * listeners, and a second call throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.baidu.mapapi.map.TextureMapView;

public class ChargingMapFragment_ViewBinding implements Unbinder {
  private ChargingMapFragment target;

  /**
   * Kept only so unbind can remove the listeners; location_car has no fragment field, so
   * locationCarView is its only reference.
   */
  private View locationUserView;
  private View stationFilterView;
  private View locationCarView;

  public ChargingMapFragment_ViewBinding(final ChargingMapFragment target, View source) {
    this.target = target;

    View view;
    // This lookup fails unless the layout holds a TextureMapView at baidu_map.
    target.baiduMap = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'baiduMap'", TextureMapView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.process_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.location_user, "field 'location' and method 'onClick'");
    target.location = Utils.castView(view, R.id.location_user, "field 'location'", TextView.class);
    locationUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderView = Utils.findRequiredViewAsType(source, R.id.map_order_view, "field 'orderView'", ConstraintLayout.class);
    // oderPower, oderTime and oderMoney are spelled this way in the fragment, and the names here
    // must match its fields exactly.
    target.oderPower = Utils.findRequiredViewAsType(source, R.id.map_order_power, "field 'oderPower'", TextView.class);
    target.oderTime = Utils.findRequiredViewAsType(source, R.id.map_order_time, "field 'oderTime'", TextView.class);
    target.oderMoney = Utils.findRequiredViewAsType(source, R.id.map_order_money, "field 'oderMoney'", TextView.class);
    target.locationNearby = Utils.findRequiredViewAsType(source, R.id.location_nearby, "field 'locationNearby'", TextView.class);
    // station_filter is bound as a TextView to cardFilter, while card_filter is a different view
    // bound as a CardView to card_filter; the two names differ only in spelling style.
    view = Utils.findRequiredView(source, R.id.station_filter, "field 'cardFilter' and method 'onClick'");
    target.cardFilter = Utils.castView(view, R.id.station_filter, "field 'cardFilter'", TextView.class);
    stationFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargingQrBt = Utils.findRequiredViewAsType(source, R.id.map_charge_button, "field 'chargingQrBt'", ImageView.class);
    target.findCarLiner = Utils.findRequiredViewAsType(source, R.id.find_car_liner, "field 'findCarLiner'", LinearLayout.class);
    target.card_filter = Utils.findRequiredViewAsType(source, R.id.card_filter, "field 'card_filter'", CardView.class);
    target.ivLockCharging = Utils.findRequiredViewAsType(source, R.id.tv_lock_charging, "field 'ivLockCharging'", ImageView.class);
    target.locationLinear = Utils.findRequiredViewAsType(source, R.id.location_linear, "field 'locationLinear'", LinearLayout.class);
    // location_car gets a listener but no fragment field, so the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.location_car, "method 'onClick'");
    locationCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Same guard as the car view binding: clearing this.target first makes a repeated call throw
    // instead of nulling the fields twice.
    ChargingMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baiduMap = null;
    target.progressBar = null;
    target.location = null;
    target.orderView = null;
    target.oderPower = null;
    target.oderTime = null;
    target.oderMoney = null;
    target.locationNearby = null;
    target.cardFilter = null;
    target.chargingQrBt = null;
    target.findCarLiner = null;
    target.card_filter = null;
    target.ivLockCharging = null;
    target.locationLinear = null;

    // Removing each listener drops the fragment reference that the anonymous listener captured.
    locationUserView.setOnClickListener(null);
    locationUserView = null;
    stationFilterView.setOnClickListener(null);
    stationFilterView = null;
    locationCarView.setOnClickListener(null);
    locationCarView = null;
  }
}
