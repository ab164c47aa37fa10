/*
 * ButterKnife binding for SceneDatePickerActivity. The one-argument constructor looks views up
 * from the window's decor view. The two-argument constructor sets each of the eight annotated
 * fields from its layout id, and each view must exist and have the declared type. unbind sets all
 * eight fields to null, so the activity no longer holds those views.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class SceneDatePickerActivity_ViewBinding implements Unbinder {
  private SceneDatePickerActivity target;

  /**
   * Works only after the activity's content view is set, because every lookup goes through its
   * decor view.
   */
  public SceneDatePickerActivity_ViewBinding(SceneDatePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneDatePickerActivity_ViewBinding(SceneDatePickerActivity target, View source) {
    this.target = target;

    target.weeks = Utils.findRequiredViewAsType(source, R.id.weeks, "field 'weeks'", RecyclerView.class);
    target.timingUp = Utils.findRequiredViewAsType(source, R.id.timing_up, "field 'timingUp'", SwitchMaterial.class);
    target.configTime = Utils.findRequiredViewAsType(source, R.id.config_time, "field 'configTime'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", MaterialToolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.saveScene = Utils.findRequiredViewAsType(source, R.id.save_scene, "field 'saveScene'", TextView.class);
    target.sceneDate = Utils.findRequiredViewAsType(source, R.id.scene_date, "field 'sceneDate'", TimePicker.class);
    target.timeZoneDisplay = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'timeZoneDisplay'", TextView.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw IllegalStateException rather than clearing
   * the fields twice.
   */
  @Override
  public void unbind() {
    SceneDatePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weeks = null;
    target.timingUp = null;
    target.configTime = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.saveScene = null;
    target.sceneDate = null;
    target.timeZoneDisplay = null;
  }
}
