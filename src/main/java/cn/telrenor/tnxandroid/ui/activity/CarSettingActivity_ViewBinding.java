/*
 * Connects a CarSettingActivity to its layout: each required view is found by id under a root
 * view, cast and stored into the activity's field, and nine of them also get a click listener that
 * forwards to the activity's single onClick, which must tell them apart by the view passed in. The
 * constructor needs the layout already in place, since a missing id makes the required lookup
 * fail. unbind reverses the work by nulling the activity fields, removing each listener it added
 * and dropping its own view references, and it may run only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class CarSettingActivity_ViewBinding implements Unbinder {
  private CarSettingActivity target;

  /**
   * These private view references exist so unbind can remove the click listeners later; four of
   * them (tvStartView, relativeDataView, deleteCarView, tvRightView) have no matching field on the
   * activity.
   */
  private View valetModeSwitchView;

  private View guardModeSwitchView;

  private View limitModeSwitchView;

  private View hideCoordinateSwitchView;

  private View ivHelpView;

  private View tvStartView;

  private View relativeDataView;

  private View deleteCarView;

  private View tvRightView;

  public CarSettingActivity_ViewBinding(CarSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call target.onClick at
   * click time.
   */
  public CarSettingActivity_ViewBinding(final CarSettingActivity target, View source) {
    this.target = target;

    View view;
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", RoundedImageView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.carVin = Utils.findRequiredViewAsType(source, R.id.car_vin, "field 'carVin'", TextView.class);
    // The description names both the field and the method and goes into the error if the id is
    // absent; the found view is cast separately because the same plain View is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.valet_mode_switch, "field 'valetModeSwitch' and method 'onClick'");
    target.valetModeSwitch = Utils.castView(view, R.id.valet_mode_switch, "field 'valetModeSwitch'", SwitchMaterial.class);
    valetModeSwitchView = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, so quick repeated
    // taps, even on different bound views, reach onClick once until the main thread enables clicks
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_mode_switch, "field 'guardModeSwitch' and method 'onClick'");
    target.guardModeSwitch = Utils.castView(view, R.id.guard_mode_switch, "field 'guardModeSwitch'", SwitchMaterial.class);
    guardModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_mode_switch, "field 'limitModeSwitch' and method 'onClick'");
    target.limitModeSwitch = Utils.castView(view, R.id.limit_mode_switch, "field 'limitModeSwitch'", SwitchMaterial.class);
    limitModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvOta = Utils.findRequiredViewAsType(source, R.id.tv_ota, "field 'tvOta'", TextView.class);
    target.valetModeImg = Utils.findRequiredViewAsType(source, R.id.valet_mode_img, "field 'valetModeImg'", ProgressBar.class);
    target.guardModeImg = Utils.findRequiredViewAsType(source, R.id.guard_mode_img, "field 'guardModeImg'", ProgressBar.class);
    target.limitModeImg = Utils.findRequiredViewAsType(source, R.id.limit_mode_img, "field 'limitModeImg'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.hide_coordinate_switch, "field 'hideCoordinateSwitch' and method 'onClick'");
    target.hideCoordinateSwitch = Utils.castView(view, R.id.hide_coordinate_switch, "field 'hideCoordinateSwitch'", SwitchMaterial.class);
    hideCoordinateSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hideCoordinateRelative = Utils.findRequiredViewAsType(source, R.id.hide_coordinate_relative, "field 'hideCoordinateRelative'", RelativeLayout.class);
    target.hideModeImg = Utils.findRequiredViewAsType(source, R.id.hide_mode_img, "field 'hideModeImg'", ProgressBar.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_start is bound only for its click; no activity field holds it, so the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_data, "method 'onClick'");
    relativeDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_car, "method 'onClick'");
    deleteCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarSettingActivity target = this.target;
    // Only the first unbind gets past this check; target is nulled right after, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carImg = null;
    target.carName = null;
    target.carVin = null;
    target.valetModeSwitch = null;
    target.guardModeSwitch = null;
    target.limitModeSwitch = null;
    target.tvDistance = null;
    target.tvVin = null;
    target.tvOta = null;
    target.valetModeImg = null;
    target.guardModeImg = null;
    target.limitModeImg = null;
    target.hideCoordinateSwitch = null;
    target.hideCoordinateRelative = null;
    target.hideModeImg = null;
    target.tvLimit = null;
    target.ivHelp = null;

    // Listeners are cleared on the kept views because the anonymous classes hold target; leaving
    // them set would keep the activity reachable from any view that outlives it.
    valetModeSwitchView.setOnClickListener(null);
    valetModeSwitchView = null;
    guardModeSwitchView.setOnClickListener(null);
    guardModeSwitchView = null;
    limitModeSwitchView.setOnClickListener(null);
    limitModeSwitchView = null;
    hideCoordinateSwitchView.setOnClickListener(null);
    hideCoordinateSwitchView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    relativeDataView.setOnClickListener(null);
    relativeDataView = null;
    deleteCarView.setOnClickListener(null);
    deleteCarView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
