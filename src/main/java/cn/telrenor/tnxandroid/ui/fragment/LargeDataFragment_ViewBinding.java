/*
 * Connects LargeDataFragment's eight view fields to views in an inflated layout, and later
 * disconnects them. The constructor looks up each id in the source view and assigns the match to
 * its field, failing when a view is missing or of the wrong type. unbind sets the same eight
 * fields back to null and drops the fragment reference, so it works only once. A second call
 * throws.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.github.mikephil.charting.charts.PieChart;

public class LargeDataFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind. Null means the bindings have already been
   * cleared.
   */
  private LargeDataFragment target;

  @UiThread
  public LargeDataFragment_ViewBinding(LargeDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type. The quoted field name only
    // labels that error message.
    target.otaRecycler = Utils.findRequiredViewAsType(source, R.id.ota_recycler, "field 'otaRecycler'", RecyclerView.class);
    target.otaShowMore = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'otaShowMore'", TextView.class);
    target.carTypeChart = Utils.findRequiredViewAsType(source, R.id.car_type_chart, "field 'carTypeChart'", PieChart.class);
    target.carLinear = Utils.findRequiredViewAsType(source, R.id.car_linear, "field 'carLinear'", LinearLayout.class);
    target.colorChart = Utils.findRequiredViewAsType(source, R.id.color_chart, "field 'colorChart'", PieChart.class);
    target.colorLinear = Utils.findRequiredViewAsType(source, R.id.color_linear, "field 'colorLinear'", LinearLayout.class);
    target.fsdChart = Utils.findRequiredViewAsType(source, R.id.fsd_chart, "field 'fsdChart'", PieChart.class);
    target.fsdLinear = Utils.findRequiredViewAsType(source, R.id.fsd_linear, "field 'fsdLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeDataFragment target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no views, and any code that touches these fields sees null.
    target.otaRecycler = null;
    target.otaShowMore = null;
    target.carTypeChart = null;
    target.carLinear = null;
    target.colorChart = null;
    target.colorLinear = null;
    target.fsdChart = null;
    target.fsdLinear = null;
  }
}
