/*
 * Connects CreateSceneActivity to the views in its layout. The constructor looks up each required
 * view by resource id and stores it in a field of the activity. For the clickable views, it
 * attaches a debouncing listener that forwards every click to the activity's single onClick
 * method. The views that carry listeners are also kept in this object's own fields. unbind
 * reverses all of this exactly once: it drops the activity reference, nulls every activity field
 * the constructor set, and detaches each listener it attached.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.AirConditionView;
import cn.telrenor.tnxandroid.widget.TextThumbSeekBar;

/**
 * Implements Unbinder so the owner can keep one handle and release every binding through unbind,
 * usually when the activity is being destroyed.
 */
public class CreateSceneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and that null is the only
   * record that the bindings were already cleared.
   */
  private CreateSceneActivity target;

  /**
   * Each View field below holds a clicked view, so unbind can remove its listener later. Six of
   * these views are also stored on the activity, and the other twelve are reachable only through
   * these fields.
   */
  private View carWindowOffButtonView;

  private View carWindowOffView;

  private View carWindowOnButtonView;

  private View carWindowOnView;

  private View chargingOffButtonView;

  private View chargingOffView;

  private View chargingOnButtonView;

  private View chargingOnView;

  /**
   * These four centre views and the sentinel, window and charging views share no handler of their
   * own. They all funnel into the same onClick as the buttons.
   */
  private View pTextviewCenterView;

  private View pTextviewCenterRView;

  private View sTextviewCenterView;

  private View sTextviewCenterRView;

  private View sentinelOffView;

  private View sentinelOffButtonView;

  private View sentinelOnButtonView;

  private View sentinelOnView;

  private View tvChargingOffView;

  private View tvChargingOnView;

  /**
   * Convenience form for an activity: it searches the whole window through its decor view. The
   * activity's content view must already be set, or the first required lookup fails.
   */
  public CreateSceneActivity_ViewBinding(CreateSceneActivity target) {
    // getDecorView covers the full window hierarchy, so ids anywhere in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every id is searched under. Every lookup is required, so an id missing
   * from that hierarchy fails at its lookup, and nothing after it is bound.
   */
  public CreateSceneActivity_ViewBinding(final CreateSceneActivity target, View source) {
    // Kept so unbind can reach the activity fields later. It is assigned before any lookup,
    // although the lookups themselves use only the parameters.
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener. Its value is
    // copied into a dedicated field before it is overwritten.
    View view;
    // Each call finds the view under source and casts it to the given class. The quoted text names
    // the target member, so an error says which field failed. The activity fields are written
    // directly, so they must not be private.
    target.driverBtn = Utils.findRequiredViewAsType(source, R.id.model3_driver, "field 'driverBtn'", ImageButton.class);
    target.ac_power = Utils.findRequiredViewAsType(source, R.id.model3_btn_fan, "field 'ac_power'", ImageButton.class);
    target.driverTemp = Utils.findRequiredViewAsType(source, R.id.model3_driver_temp, "field 'driverTemp'", AirConditionView.class);
    target.frontBtn = Utils.findRequiredViewAsType(source, R.id.model3_front, "field 'frontBtn'", ImageButton.class);
    target.frontTemp = Utils.findRequiredViewAsType(source, R.id.model3_front_temp, "field 'frontTemp'", AirConditionView.class);
    target.seat1RLeftBtn = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_left, "field 'seat1RLeftBtn'", ImageButton.class);
    target.seat1RLeftTemp = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_left_temp, "field 'seat1RLeftTemp'", AirConditionView.class);
    target.seat1RMidBtn = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_mid, "field 'seat1RMidBtn'", ImageButton.class);
    target.seat1RMidTemp = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_mid_temp, "field 'seat1RMidTemp'", AirConditionView.class);
    target.seat1RRightBtn = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_right, "field 'seat1RRightBtn'", ImageButton.class);
    target.seat1RRightTemp = Utils.findRequiredViewAsType(source, R.id.model3_seat_back1r_right_temp, "field 'seat1RRightTemp'", AirConditionView.class);
    target.driverTempUp = Utils.findRequiredViewAsType(source, R.id.adjust_model3_car_driver_temp_up, "field 'driverTempUp'", ImageButton.class);
    target.driverTempDown = Utils.findRequiredViewAsType(source, R.id.adjust_model3_car_driver_temp_down, "field 'driverTempDown'", ImageButton.class);
    target.driverTempText = Utils.findRequiredViewAsType(source, R.id.model3_car_driver_temp_text, "field 'driverTempText'", TextView.class);
    target.frontTempUp = Utils.findRequiredViewAsType(source, R.id.adjust_model3_car_front_temp_up, "field 'frontTempUp'", ImageButton.class);
    target.frontTempDown = Utils.findRequiredViewAsType(source, R.id.adjust_model3_car_front_temp_down, "field 'frontTempDown'", ImageButton.class);
    target.frontTempText = Utils.findRequiredViewAsType(source, R.id.model3_car_front_temp_text, "field 'frontTempText'", TextView.class);
    target.tvMaxElectric = Utils.findRequiredViewAsType(source, R.id.tv_max_electric, "field 'tvMaxElectric'", TextView.class);
    target.wiperBladeHeater = Utils.findRequiredViewAsType(source, R.id.model3_wiper_blade_heater, "field 'wiperBladeHeater'", ImageButton.class);
    target.ibBioweaponMode = Utils.findRequiredViewAsType(source, R.id.ib_bioweapon_mode, "field 'ibBioweaponMode'", ImageButton.class);
    // TextThumbSeekBar and AirConditionView are the app's own widget classes. The cast still
    // requires the layout to declare a compatible view for each of these ids.
    target.electricSeek = Utils.findRequiredViewAsType(source, R.id.electric_progress, "field 'electricSeek'", TextThumbSeekBar.class);
    target.ibBioweaponModeProgress = Utils.findRequiredViewAsType(source, R.id.ib_bioweapon_mode_progress, "field 'ibBioweaponModeProgress'", ProgressBar.class);
    target.acPowerProgress = Utils.findRequiredViewAsType(source, R.id.model3_btn_fan_progress, "field 'acPowerProgress'", ProgressBar.class);
    target.sentinelSwitch = Utils.findRequiredViewAsType(source, R.id.sentinel_switch, "field 'sentinelSwitch'", Switch.class);
    target.windowSwitch = Utils.findRequiredViewAsType(source, R.id.car_window_switch, "field 'windowSwitch'", Switch.class);
    target.chargeSwitch = Utils.findRequiredViewAsType(source, R.id.stop_charge_switch, "field 'chargeSwitch'", Switch.class);
    target.electricSwitch = Utils.findRequiredViewAsType(source, R.id.car_electric_switch, "field 'electricSwitch'", Switch.class);
    target.btSteeringWheel = Utils.findRequiredViewAsType(source, R.id.bt_steering_wheel, "field 'btSteeringWheel'", CheckBox.class);
    // Found as a plain View first because the same object serves two roles. It is cast once for
    // the typed activity field, and used untyped for the listener and the unbind bookkeeping. The
    // description names both the field and the method, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.car_window_on_button, "field 'onBtn' and method 'onClick'");
    target.onBtn = Utils.castView(view, R.id.car_window_on_button, "field 'onBtn'", ImageButton.class);
    // Saved before the listener is attached, so unbind can always reach every view that received
    // one.
    carWindowOnButtonView = view;
    // The anonymous listener captures the final target parameter, not this.target. Clicks
    // therefore keep reaching the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same method with the clicked view. onClick has to tell
        // the actions apart, for example by the view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_window_off_button, "field 'offBtn' and method 'onClick'");
    target.offBtn = Utils.castView(view, R.id.car_window_off_button, "field 'offBtn'", ImageButton.class);
    carWindowOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentinel_on_button, "field 'on1Btn' and method 'onClick'");
    target.on1Btn = Utils.castView(view, R.id.sentinel_on_button, "field 'on1Btn'", ImageButton.class);
    sentinelOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentinel_off_button, "field 'off1Btn' and method 'onClick'");
    target.off1Btn = Utils.castView(view, R.id.sentinel_off_button, "field 'off1Btn'", ImageButton.class);
    sentinelOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two layouts are only stored on the activity and get no listener. For that reason they
    // have no matching View field here.
    target.chargingConst = Utils.findRequiredViewAsType(source, R.id.charging_const, "field 'chargingConst'", ConstraintLayout.class);
    target.electricLayout = Utils.findRequiredViewAsType(source, R.id.seek_electric_layout, "field 'electricLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.charging_on_button, "field 'chargingOnButton' and method 'onClick'");
    target.chargingOnButton = Utils.castView(view, R.id.charging_on_button, "field 'chargingOnButton'", ImageButton.class);
    chargingOnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.charging_off_button, "field 'chargingOffButton' and method 'onClick'");
    target.chargingOffButton = Utils.castView(view, R.id.charging_off_button, "field 'chargingOffButton'", ImageButton.class);
    chargingOffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on, views are bound only for their click handler. They are never stored on the
    // activity, and this binding's own field is the only reference that unbind uses to detach
    // them.
    view = Utils.findRequiredView(source, R.id.charging_off, "method 'onClick'");
    chargingOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.charging_on, "method 'onClick'");
    chargingOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charging_on, "method 'onClick'");
    tvChargingOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charging_off, "method 'onClick'");
    tvChargingOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_window_on, "method 'onClick'");
    carWindowOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_window_off, "method 'onClick'");
    carWindowOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The p and s centre views follow the same pattern. There are eighteen listener registrations
    // in total, matching the eighteen View fields declared above.
    view = Utils.findRequiredView(source, R.id.p_textview_center, "method 'onClick'");
    pTextviewCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_textview_center_r, "method 'onClick'");
    pTextviewCenterRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentinel_on, "method 'onClick'");
    sentinelOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_textview_center, "method 'onClick'");
    sTextviewCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentinel_off, "method 'onClick'");
    sentinelOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_textview_center_r, "method 'onClick'");
    sTextviewCenterRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Valid only once per binding. A second call throws instead of silently doing nothing, which
   * exposes double-release mistakes in the owner.
   */
  @Override
  public void unbind() {
    CreateSceneActivity target = this.target;
    // A null target means unbind has already run, because the constructor always sets it and only
    // this method clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above even if something
    // later in this method throws.
    this.target = null;

    // Nulls all thirty-six activity fields the constructor assigned. This lets the view hierarchy
    // be released even while the activity object itself stays reachable.
    target.driverBtn = null;
    target.ac_power = null;
    target.driverTemp = null;
    target.frontBtn = null;
    target.frontTemp = null;
    target.seat1RLeftBtn = null;
    target.seat1RLeftTemp = null;
    target.seat1RMidBtn = null;
    target.seat1RMidTemp = null;
    target.seat1RRightBtn = null;
    target.seat1RRightTemp = null;
    target.driverTempUp = null;
    target.driverTempDown = null;
    target.driverTempText = null;
    target.frontTempUp = null;
    target.frontTempDown = null;
    target.frontTempText = null;
    target.tvMaxElectric = null;
    target.wiperBladeHeater = null;
    target.ibBioweaponMode = null;
    target.electricSeek = null;
    target.ibBioweaponModeProgress = null;
    target.acPowerProgress = null;
    target.sentinelSwitch = null;
    target.windowSwitch = null;
    target.chargeSwitch = null;
    target.electricSwitch = null;
    target.btSteeringWheel = null;
    target.onBtn = null;
    target.offBtn = null;
    target.on1Btn = null;
    target.off1Btn = null;
    target.chargingConst = null;
    target.electricLayout = null;
    target.chargingOnButton = null;
    target.chargingOffButton = null;

    // Each listener is detached before the reference to its view is dropped. A view that outlived
    // the binding would otherwise still call onClick on the released activity.
    carWindowOnButtonView.setOnClickListener(null);
    carWindowOnButtonView = null;
    carWindowOffButtonView.setOnClickListener(null);
    carWindowOffButtonView = null;
    sentinelOnButtonView.setOnClickListener(null);
    sentinelOnButtonView = null;
    sentinelOffButtonView.setOnClickListener(null);
    sentinelOffButtonView = null;
    chargingOnButtonView.setOnClickListener(null);
    chargingOnButtonView = null;
    chargingOffButtonView.setOnClickListener(null);
    chargingOffButtonView = null;
    chargingOffView.setOnClickListener(null);
    chargingOffView = null;
    chargingOnView.setOnClickListener(null);
    chargingOnView = null;
    tvChargingOnView.setOnClickListener(null);
    tvChargingOnView = null;
    tvChargingOffView.setOnClickListener(null);
    tvChargingOffView = null;
    carWindowOnView.setOnClickListener(null);
    carWindowOnView = null;
    carWindowOffView.setOnClickListener(null);
    carWindowOffView = null;
    pTextviewCenterView.setOnClickListener(null);
    pTextviewCenterView = null;
    pTextviewCenterRView.setOnClickListener(null);
    pTextviewCenterRView = null;
    sentinelOnView.setOnClickListener(null);
    sentinelOnView = null;
    sTextviewCenterView.setOnClickListener(null);
    sTextviewCenterView = null;
    sentinelOffView.setOnClickListener(null);
    sentinelOffView = null;
    // The last of the eighteen view fields. Once it is cleared, this object holds no references to
    // views or to the activity.
    sTextviewCenterRView.setOnClickListener(null);
    sTextviewCenterRView = null;
  }
}
