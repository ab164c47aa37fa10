/*
 * Connects the eight TextView fields of ChargePayActivity to their layout ids and clears them
 * again. The one-argument constructor uses the window's decor view as the search root.
 * findRequiredViewAsType looks up each id, casts it to TextView, and puts the quoted field name in
 * its error message. unbind nulls each field.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class ChargePayActivity_ViewBinding implements Unbinder {
  private ChargePayActivity target;

  public ChargePayActivity_ViewBinding(ChargePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargePayActivity_ViewBinding(ChargePayActivity target, View source) {
    this.target = target;

    target.stationTitle = Utils.findRequiredViewAsType(source, R.id.station_title, "field 'stationTitle'", TextView.class);
    target.stationTime = Utils.findRequiredViewAsType(source, R.id.station_time, "field 'stationTime'", TextView.class);
    target.powerRate = Utils.findRequiredViewAsType(source, R.id.tv_power_rate, "field 'powerRate'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'servicePrice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPrice'", TextView.class);
    target.totalPriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_total_price_bottom, "field 'totalPriceBottom'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargePayActivity target = this.target;
    // Nulling target before the fields makes unbind one-shot. A second call finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationTitle = null;
    target.stationTime = null;
    target.powerRate = null;
    target.servicePrice = null;
    target.totalPrice = null;
    target.totalPriceBottom = null;
    target.tvDiscount = null;
    target.tvOriginal = null;
  }
}
