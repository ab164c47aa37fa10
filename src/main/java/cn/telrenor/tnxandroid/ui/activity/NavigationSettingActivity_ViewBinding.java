/*
 * Finds the four clickable rows and four check-mark TextViews of NavigationSettingActivity's
 * layout, assigns them to its fields, and nulls them all on unbind. The lookups fail immediately
 * if an id is missing or has the wrong type. The quoted field names only label that failure.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class NavigationSettingActivity_ViewBinding implements Unbinder {
    private NavigationSettingActivity target;

    @UiThread
    public NavigationSettingActivity_ViewBinding(NavigationSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavigationSettingActivity_ViewBinding(NavigationSettingActivity target, View source) {
        this.target = target;

        // The activity dereferences these fields in initView and initListener without null checks,
        // so this binding has to complete before those run.
        target.baiDuLayout = Utils.findRequiredViewAsType(source, R.id.bai_du_layout, "field 'baiDuLayout'", RelativeLayout.class);
        target.gaoDeLayout = Utils.findRequiredViewAsType(source, R.id.gao_de_layout, "field 'gaoDeLayout'", RelativeLayout.class);
        target.gaoDeCheck = Utils.findRequiredViewAsType(source, R.id.map_gao_de_checked, "field 'gaoDeCheck'", TextView.class);
        target.baiDuCheck = Utils.findRequiredViewAsType(source, R.id.map_bai_du_checked, "field 'baiDuCheck'", TextView.class);
        target.mapChinaStationChecked = Utils.findRequiredViewAsType(source, R.id.map_china_station_checked, "field 'mapChinaStationChecked'", TextView.class);
        target.stationCnLayout = Utils.findRequiredViewAsType(source, R.id.station_cn_layout, "field 'stationCnLayout'", RelativeLayout.class);
        target.mapGlobalStationChecked = Utils.findRequiredViewAsType(source, R.id.map_global_station_checked, "field 'mapGlobalStationChecked'", TextView.class);
        target.stationGlobalLayout = Utils.findRequiredViewAsType(source, R.id.station_global_layout, "field 'stationGlobalLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NavigationSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        this.target = null;

        // Only the activity's references are dropped; the views stay in the layout.
        target.baiDuLayout = null;
        target.gaoDeLayout = null;
        target.gaoDeCheck = null;
        target.baiDuCheck = null;
        target.mapChinaStationChecked = null;
        target.stationCnLayout = null;
        target.mapGlobalStationChecked = null;
        target.stationGlobalLayout = null;
    }
}
