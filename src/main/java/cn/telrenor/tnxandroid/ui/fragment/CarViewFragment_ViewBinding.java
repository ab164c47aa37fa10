/*
 * Wires a CarViewFragment to its inflated layout. The constructor finds each required view under
 * source by resource id, casts it to the declared widget class and stores it in the fragment's
 * field. Each clickable view gets a debouncing listener that forwards its click to the fragment's
 * single onClick(View). The thirteen views that carry listeners are also kept in this object's own
 * fields, so that unbind can later detach those listeners. unbind may be called once after
 * construction: it nulls the fragment's view fields and the listener references, and a second call
 * throws.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.CarBatteryView;

public class CarViewFragment_ViewBinding implements Unbinder {
  /**
   * Marks a live binding: non-null from construction until unbind clears it, which is how unbind
   * detects a repeated call.
   */
  private CarViewFragment target;

  /**
   * Views whose click listeners were set in the constructor, kept only so unbind can remove each
   * listener and drop the reference; views bound without a click handler need no such field.
   */
  private View menuBtnView;
  private View changeCarStyleView;
  private View toLoginView;
  private View airConditionLinearView;
  private View frontBoxLinearView;
  private View backBoxLinearView;
  private View flashLinearView;
  private View hornLinearView;
  private View carWindowLinearView;
  private View carSettingView;
  private View ivChargingPileView;
  private View sheetTopLeftItemView;
  private View sheetTopRightItemView;

  /**
   * source must be the root of the fragment's inflated layout. Every lookup is required, so a
   * missing id or a view of another class makes construction fail with an exception whose message
   * carries the quoted description, rather than leaving a field null. Fields are assigned in
   * order, so a failure part way through leaves the earlier fields already set.
   */
  public CarViewFragment_ViewBinding(final CarViewFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every clickable lookup: it holds the raw View, which is then cast
    // into the fragment field and also stored in the matching field of this object.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call for fields without a click
    // handler; the quoted string only appears in the error message.
    target.carPic = Utils.findRequiredViewAsType(source, R.id.car_pic, "field 'carPic'", ImageView.class);
    target.carDisplayName = Utils.findRequiredViewAsType(source, R.id.car_display_name, "field 'carDisplayName'", TextView.class);
    target.runDistance = Utils.findRequiredViewAsType(source, R.id.run_distance, "field 'runDistance'", TextView.class);
    target.runDistanceUnit = Utils.findRequiredViewAsType(source, R.id.run_distance_unit, "field 'runDistanceUnit'", TextView.class);
    target.carInsideTemp = Utils.findRequiredViewAsType(source, R.id.car_inside_temp, "field 'carInsideTemp'", TextView.class);
    target.carUpdated = Utils.findRequiredViewAsType(source, R.id.car_updated, "field 'carUpdated'", TextView.class);
    target.carVersion = Utils.findRequiredViewAsType(source, R.id.car_version, "field 'carVersion'", TextView.class);
    target.carFSD = Utils.findRequiredViewAsType(source, R.id.car_fsd, "field 'carFSD'", TextView.class);
    target.carOutSideTemp = Utils.findRequiredViewAsType(source, R.id.car_outside_temp, "field 'carOutSideTemp'", TextView.class);
    // carPower is the app's own CarBatteryView, so the cast succeeds only if the layout declares
    // that custom class at car_power.
    target.carPower = Utils.findRequiredViewAsType(source, R.id.car_power, "field 'carPower'", CarBatteryView.class);
    target.carBatteryRange = Utils.findRequiredViewAsType(source, R.id.car_battery_range, "field 'carBatteryRange'", TextView.class);
    target.carCharging = Utils.findRequiredViewAsType(source, R.id.car_charging, "field 'carCharging'", ImageView.class);
    target.chargingDurationText = Utils.findRequiredViewAsType(source, R.id.sheet_charging_duration, "field 'chargingDurationText'", TextView.class);
    target.carInsideTempText = Utils.findRequiredViewAsType(source, R.id.car_inside_temp_text, "field 'carInsideTempText'", TextView.class);
    target.sheetTemp = Utils.findRequiredViewAsType(source, R.id.sheet_temp, "field 'sheetTemp'", ImageView.class);
    target.carOutsideTempUnit = Utils.findRequiredViewAsType(source, R.id.car_outside_temp_unit, "field 'carOutsideTempUnit'", TextView.class);
    target.carInsideTempUnit = Utils.findRequiredViewAsType(source, R.id.car_inside_temp_unit, "field 'carInsideTempUnit'", TextView.class);
    // For clickable fields the lookup and the cast are split, so that the uncast View can be kept
    // in menuBtnView for unbind; the cast still fails if menu_btn is not an ImageView.
    view = Utils.findRequiredView(source, R.id.menu_btn, "field 'menuButton' and method 'onClick'");
    target.menuButton = Utils.castView(view, R.id.menu_btn, "field 'menuButton'", ImageView.class);
    menuBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
    // main thread, so a fast double tap reaches onClick only once. doClick passes the clicked view
    // on, and the fragment tells the buttons apart only by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loading_car = Utils.findRequiredViewAsType(source, R.id.loading_car, "field 'loading_car'", ProgressBar.class);
    target.loadingWakeUp = Utils.findRequiredViewAsType(source, R.id.loading_wake_up, "field 'loadingWakeUp'", ProgressBar.class);
    target.acModeIcon = Utils.findRequiredViewAsType(source, R.id.ac_mode_icon, "field 'acModeIcon'", TextView.class);
    target.carUnLock = Utils.findRequiredViewAsType(source, R.id.car_unlock, "field 'carUnLock'", Button.class);
    target.bottomHandlerBarText = Utils.findRequiredViewAsType(source, R.id.bottom_handler_bar_text, "field 'bottomHandlerBarText'", TextView.class);
    // The view with id bottom_sheet is stored under the field name constraintLayout, so a search
    // by id and a search by field name use different words.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'constraintLayout'", ConstraintLayout.class);
    target.watchImg = Utils.findRequiredViewAsType(source, R.id.watcher_img, "field 'watchImg'", ImageView.class);
    // Same split lookup as the menu button: tv_change_car_style is cast to a TextView, kept for
    // unbind and routed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_change_car_style, "field 'tvChangeCarStyle' and method 'onClick'");
    target.tvChangeCarStyle = Utils.castView(view, R.id.tv_change_car_style, "field 'tvChangeCarStyle'", TextView.class);
    changeCarStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'toLogin' and method 'onClick'");
    target.toLogin = Utils.castView(view, R.id.tv_to_login, "field 'toLogin'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.loginRelatvie = Utils.findRequiredViewAsType(source, R.id.login_relative, "field 'loginRelatvie'", RelativeLayout.class);
    // These six icon images carry no listener; the clickable counterparts are the *_linear
    // containers bound below, whose ids share their names.
    target.button_ac = Utils.findRequiredViewAsType(source, R.id.air_condition, "field 'button_ac'", ImageView.class);
    target.button_trunk_front = Utils.findRequiredViewAsType(source, R.id.front_box, "field 'button_trunk_front'", ImageView.class);
    target.button_trunk_rear = Utils.findRequiredViewAsType(source, R.id.back_box, "field 'button_trunk_rear'", ImageView.class);
    target.button_flash = Utils.findRequiredViewAsType(source, R.id.flash, "field 'button_flash'", ImageView.class);
    target.button_honk = Utils.findRequiredViewAsType(source, R.id.horn, "field 'button_honk'", ImageView.class);
    target.button_window = Utils.findRequiredViewAsType(source, R.id.car_window, "field 'button_window'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.air_condition_linear, "field 'airConditionLinear' and method 'onClick'");
    // air_condition_linear is cast to ConstraintLayout while the other five tiles are cast to
    // LinearLayout, so changing that view's type in the layout means changing the class passed
    // here to match.
    target.airConditionLinear = Utils.castView(view, R.id.air_condition_linear, "field 'airConditionLinear'", ConstraintLayout.class);
    airConditionLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.front_box_linear, "field 'frontBoxLinear' and method 'onClick'");
    target.frontBoxLinear = Utils.castView(view, R.id.front_box_linear, "field 'frontBoxLinear'", LinearLayout.class);
    frontBoxLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_box_linear, "field 'backBoxLinear' and method 'onClick'");
    target.backBoxLinear = Utils.castView(view, R.id.back_box_linear, "field 'backBoxLinear'", LinearLayout.class);
    backBoxLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_linear, "field 'flashLinear' and method 'onClick'");
    target.flashLinear = Utils.castView(view, R.id.flash_linear, "field 'flashLinear'", LinearLayout.class);
    flashLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horn_linear, "field 'hornLinear' and method 'onClick'");
    target.hornLinear = Utils.castView(view, R.id.horn_linear, "field 'hornLinear'", LinearLayout.class);
    hornLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_window_linear, "field 'carWindowLinear' and method 'onClick'");
    target.carWindowLinear = Utils.castView(view, R.id.car_window_linear, "field 'carWindowLinear'", LinearLayout.class);
    carWindowLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_setting, "field 'carSetting' and method 'onClick'");
    target.carSetting = Utils.castView(view, R.id.car_setting, "field 'carSetting'", ImageView.class);
    carSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textIsValid = Utils.findRequiredViewAsType(source, R.id.text_is_valid, "field 'textIsValid'", TextView.class);
    target.carHot = Utils.findRequiredViewAsType(source, R.id.iv_car_hot, "field 'carHot'", ImageView.class);
    target.carSnow = Utils.findRequiredViewAsType(source, R.id.iv_car_snow, "field 'carSnow'", ImageView.class);
    target.chargingTimeRelative = Utils.findRequiredViewAsType(source, R.id.charging_time_bg_relative, "field 'chargingTimeRelative'", RelativeLayout.class);
    // One ProgressBar per tile, bound without listeners and matching the six *_linear containers
    // by name.
    target.airConditionProgress = Utils.findRequiredViewAsType(source, R.id.air_condition_progress, "field 'airConditionProgress'", ProgressBar.class);
    target.frontBoxProgress = Utils.findRequiredViewAsType(source, R.id.front_box_progress, "field 'frontBoxProgress'", ProgressBar.class);
    target.backBoxProgress = Utils.findRequiredViewAsType(source, R.id.back_box_progress, "field 'backBoxProgress'", ProgressBar.class);
    target.flashProgress = Utils.findRequiredViewAsType(source, R.id.flash_progress, "field 'flashProgress'", ProgressBar.class);
    target.hornProgress = Utils.findRequiredViewAsType(source, R.id.horn_progress, "field 'hornProgress'", ProgressBar.class);
    target.carWindowProgress = Utils.findRequiredViewAsType(source, R.id.car_window_progress, "field 'carWindowProgress'", ProgressBar.class);
    // ivChargingPile is the last view that is both a fragment field and clickable.
    view = Utils.findRequiredView(source, R.id.iv_charging_pile, "field 'ivChargingPile' and method 'onClick'");
    target.ivChargingPile = Utils.castView(view, R.id.iv_charging_pile, "field 'ivChargingPile'", ImageView.class);
    ivChargingPileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sheet top items get a listener but no fragment field, so the description names only
    // the method; the View is still kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.sheet_top_left_item, "method 'onClick'");
    sheetTopLeftItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sheet_top_right_item, "method 'onClick'");
    sheetTopRightItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads target into a local before clearing this.target, so the rest of the method can still
   * work on the fragment while a repeated call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CarViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding the old view hierarchy after
    // unbind; fragment code that touches these fields afterwards will see null.
    target.carPic = null;
    target.carDisplayName = null;
    target.runDistance = null;
    target.runDistanceUnit = null;
    target.carInsideTemp = null;
    target.carUpdated = null;
    target.carVersion = null;
    target.carFSD = null;
    target.carOutSideTemp = null;
    target.carPower = null;
    target.carBatteryRange = null;
    target.carCharging = null;
    target.chargingDurationText = null;
    target.carInsideTempText = null;
    target.sheetTemp = null;
    target.carOutsideTempUnit = null;
    target.carInsideTempUnit = null;
    target.menuButton = null;
    target.loading_car = null;
    target.loadingWakeUp = null;
    target.acModeIcon = null;
    target.carUnLock = null;
    target.bottomHandlerBarText = null;
    target.constraintLayout = null;
    target.watchImg = null;
    target.tvChangeCarStyle = null;
    target.toLogin = null;
    target.textHint = null;
    target.loginRelatvie = null;
    target.button_ac = null;
    target.button_trunk_front = null;
    target.button_trunk_rear = null;
    target.button_flash = null;
    target.button_honk = null;
    target.button_window = null;
    target.airConditionLinear = null;
    target.frontBoxLinear = null;
    target.backBoxLinear = null;
    target.flashLinear = null;
    target.hornLinear = null;
    target.carWindowLinear = null;
    target.carSetting = null;
    target.textIsValid = null;
    target.carHot = null;
    target.carSnow = null;
    target.chargingTimeRelative = null;
    target.airConditionProgress = null;
    target.frontBoxProgress = null;
    target.backBoxProgress = null;
    target.flashProgress = null;
    target.hornProgress = null;
    target.carWindowProgress = null;
    target.ivChargingPile = null;

    // Listeners are removed too, because each anonymous listener captures the fragment as target
    // and would otherwise keep it reachable from the views. None of these fields can be null here,
    // because the constructor either set all of them or threw.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    changeCarStyleView.setOnClickListener(null);
    changeCarStyleView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    airConditionLinearView.setOnClickListener(null);
    airConditionLinearView = null;
    frontBoxLinearView.setOnClickListener(null);
    frontBoxLinearView = null;
    backBoxLinearView.setOnClickListener(null);
    backBoxLinearView = null;
    flashLinearView.setOnClickListener(null);
    flashLinearView = null;
    hornLinearView.setOnClickListener(null);
    hornLinearView = null;
    carWindowLinearView.setOnClickListener(null);
    carWindowLinearView = null;
    carSettingView.setOnClickListener(null);
    carSettingView = null;
    ivChargingPileView.setOnClickListener(null);
    ivChargingPileView = null;
    sheetTopLeftItemView.setOnClickListener(null);
    sheetTopLeftItemView = null;
    sheetTopRightItemView.setOnClickListener(null);
    sheetTopRightItemView = null;
  }
}
