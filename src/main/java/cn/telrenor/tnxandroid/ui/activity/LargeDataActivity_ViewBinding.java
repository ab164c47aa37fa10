/*
 * Assigns the LargeDataActivity view fields by looking up their ids in a root view, and sets them
 * back to null in unbind. Each instance binds one activity and can be unbound only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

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

public class LargeDataActivity_ViewBinding implements Unbinder {
  private LargeDataActivity target;

  @UiThread
  public LargeDataActivity_ViewBinding(LargeDataActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeDataActivity_ViewBinding(LargeDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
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
    LargeDataActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
