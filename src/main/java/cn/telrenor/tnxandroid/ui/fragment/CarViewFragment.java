/*
 * Runs the car dashboard screen. It reads the shared global App.car and renders its status, the
 * lock button and the trunk, window, flash, horn and climate controls, and keeps a bottom sheet
 * whose expansion wakes an offline car. Presenter results come back through the
 * CarViewContract.View methods at the end. showCarData picks the current car into App.car, then
 * showCar and initBottomSheet redraw from it, then any pending shortcut command runs. While the
 * account is valid, a Timer posts to MyHandler every 10 seconds so the presenter refreshes the
 * car. EventBus events for login, logout, foreground/background, car switching and commands
 * restart or tear down that cycle, and launcher shortcuts are rebuilt from the same data.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.CarManageHelper;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;
import cn.telrenor.tnxandroid.mvp.contract.CarViewContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleTitleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.CarViewPresenter;
import cn.telrenor.tnxandroid.ui.activity.CarSettingActivity;
import cn.telrenor.tnxandroid.ui.activity.ChangeCarSkinActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargingPileHelpActivity;
import cn.telrenor.tnxandroid.ui.activity.CreateSceneActivity;
import cn.telrenor.tnxandroid.ui.activity.CustomSkinActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.SceneActivity;
import cn.telrenor.tnxandroid.ui.dialog.CarViewChargingDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.CarBatteryView;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment half of the MVP pair. The presenter pushes results into the overridden view methods at
 * the bottom, and most methods read App.car directly instead of a local copy.
 */
public class CarViewFragment extends BaseMvpFragment<CarViewPresenter> implements CarViewContract.View {

    /**
     * Root of the bottom control sheet. initView attaches mBottomSheetBehavior to it, and it is
     * hidden whenever initNoCar runs.
     */
    @BindView(R.id.bottom_sheet)
    ConstraintLayout constraintLayout;
    @BindView(R.id.car_pic)
    ImageView carPic;
    @BindView(R.id.car_display_name)
    TextView carDisplayName;
    @BindView(R.id.car_outside_temp)
    TextView carOutSideTemp;
    /**
     * The label of this button is also its state. carUnLock() compares the current text with the
     * lock string and the two in-progress texts to decide what to send or whether to ignore the
     * tap.
     */
    @BindView(R.id.car_unlock)
    Button carUnLock;
    @BindView(R.id.car_updated)
    TextView carUpdated;
    @BindView(R.id.car_fsd)
    TextView carFSD;
    @BindView(R.id.car_version)
    TextView carVersion;
    @BindView(R.id.car_setting)
    ImageView carSetting;
    @BindView(R.id.menu_btn)
    ImageView menuButton;
    @BindView(R.id.loading_car)
    ProgressBar loading_car;
    @BindView(R.id.watcher_img)
    ImageView watchImg;
    @BindView(R.id.text_is_valid)
    TextView textIsValid;
    @BindView(R.id.tv_to_login)
    TextView toLogin;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.iv_charging_pile)
    ImageView ivChargingPile;
    @BindView(R.id.run_distance)
    TextView runDistance;
    @BindView(R.id.car_outside_temp_unit)
    TextView carOutsideTempUnit;
    @BindView(R.id.car_inside_temp_unit)
    TextView carInsideTempUnit;
    @BindView(R.id.car_inside_temp)
    TextView carInsideTemp;
    @BindView(R.id.car_inside_temp_text)
    TextView carInsideTempText;
    @BindView(R.id.loading_wake_up)
    ProgressBar loadingWakeUp;
    @BindView(R.id.bottom_handler_bar_text)
    TextView bottomHandlerBarText;
    @BindView(R.id.ac_mode_icon)
    TextView acModeIcon;
    /**
     * Battery gauge, fed the battery level in changeCarData.
     */
    @BindView(R.id.car_power)
    CarBatteryView carPower;
    @BindView(R.id.car_battery_range)
    TextView carBatteryRange;
    @BindView(R.id.run_distance_unit)
    TextView runDistanceUnit;
    /**
     * Remaining-charge text, shown only while changeCarData sees the car charging.
     */
    @BindView(R.id.sheet_charging_duration)
    TextView chargingDurationText;
    @BindView(R.id.charging_time_bg_relative)
    RelativeLayout chargingTimeRelative;
    @BindView(R.id.car_charging)
    ImageView carCharging;
    @BindView(R.id.iv_car_hot)
    ImageView carHot;
    @BindView(R.id.iv_car_snow)
    ImageView carSnow;
    @BindView(R.id.sheet_temp)
    ImageView sheetTemp;

    /**
     * Recreated by every initCarHandler call. A Handler built without a Looper binds to the
     * caller's thread, so the timer thread's messages are handled there rather than on the timer
     * thread itself.
     */
    private MyHandler myHandler;

    @BindView(R.id.air_condition_linear)
    ConstraintLayout airConditionLinear;
    @BindView(R.id.air_condition)
    ImageView button_ac;
    @BindView(R.id.tv_change_car_style)
    TextView tvChangeCarStyle;
    @BindView(R.id.front_box)
    ImageView button_trunk_front;
    @BindView(R.id.back_box)
    ImageView button_trunk_rear;
    @BindView(R.id.flash)
    ImageView button_flash;
    @BindView(R.id.car_window)
    ImageView button_window;
    @BindView(R.id.horn)
    ImageView button_honk;
    @BindView(R.id.front_box_linear)
    LinearLayout frontBoxLinear;
    @BindView(R.id.back_box_linear)
    LinearLayout backBoxLinear;
    @BindView(R.id.flash_linear)
    LinearLayout flashLinear;
    @BindView(R.id.horn_linear)
    LinearLayout hornLinear;
    @BindView(R.id.car_window_linear)
    LinearLayout carWindowLinear;
    @BindView(R.id.login_relative)
    RelativeLayout loginRelatvie;
    @BindView(R.id.air_condition_progress)
    ProgressBar airConditionProgress;
    @BindView(R.id.front_box_progress)
    ProgressBar frontBoxProgress;
    @BindView(R.id.back_box_progress)
    ProgressBar backBoxProgress;
    @BindView(R.id.flash_progress)
    ProgressBar flashProgress;
    @BindView(R.id.horn_progress)
    ProgressBar hornProgress;
    @BindView(R.id.car_window_progress)
    ProgressBar carWindowProgress;

    //通过timer与TimerTask来执行timertask的run()方法
    private Timer timer;
    /**
     * Periodic task whose only job is to post a message to myHandler; cancelled together with
     * timer by clearTimer and the logout paths.
     */
    private TimerTask timerTask;
    /**
     * Created in initView; initBottomSheet, the sheet callback and showCarData all drive the sheet
     * through it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Set by the "dl_success" event and consumed by the next showCarData, which then forces a map
     * refresh and a widget update once before resetting it to false.
     */
    private boolean isLogin = false;
    /**
     * True when changeCarBottomControlPic found all four windows at a value other than 1, so the
     * next window command is "vent"; false makes it "close". The window command callbacks also
     * overwrite it.
     */
    private boolean windowFlag = false;
    /**
     * Makes showAccountData choose the startup path (timer, one-shot load or no-car view) only on
     * its first call; later account refreshes just save the user info.
     */
    private boolean isFirstLoad = true;
    /**
     * Pending action from the fragment arguments. showCarData runs it through implementCommand
     * once a car is selected and then resets it to "".
     */
    private String command = "";
    /**
     * False until dynamic shortcuts have been set once, so setupShortcuts replaces the whole set
     * the first time and only updates it afterwards; initNoCar and the no-car branch reset it.
     */
    private boolean isLoadShortcuts = false;
    /**
     * Fetched lazily in setupShortcuts or initNoCar, and only on API 25 and above.
     */
    private ShortcutManager mShortcutManager;

    /**
     * Skin titles filled by getCarStyleTitleSuccess and handed to ChangeCarSkinActivity; empty
     * until that callback arrives.
     */
    private ArrayList<CarStyleTitleBean> titleBeanArrayList = new ArrayList<>();

    /**
     * Builds one launcher shortcut whose id is the same string as the command it carries, so the
     * id doubles as the action name implementCommand switches on. Below API 25 it returns null,
     * but both callers only reach it inside an API 25 check.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private ShortcutInfo addShortcutInfo(String url, String title, int iconResId) {

        if (Build.VERSION.SDK_INT >= 25) {
            // The shortcut opens MainActivity with the command in the "command" extra.
            Intent intent = new Intent(App.getInstance(), MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("command", url);
            // Using url as the shortcut id keeps ids unique per action, which updateShortcuts
            // relies on to replace an entry such as "frontOpen" when its label changes.
            return new ShortcutInfo.Builder(getContext(), url)
                    .setShortLabel(title) //快捷方式短标题
                    .setLongLabel(title) //快捷方式长标题
                    .setIcon(Icon.createWithResource(getContext(), iconResId)) //快捷方式图标
                    .setIntent(intent) //快捷方式Intent
                    .build();
        } else {
            return null;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the fragment
     * reachable. Every message, whatever its what value, triggers the same refresh.
     */
    @SuppressLint("HandlerLeak")
    public static class MyHandler extends Handler {
        WeakReference<CarViewFragment> fragmentWeakReference;

        public MyHandler(CarViewFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the refresh if the fragment has been collected or its presenter is not yet
            // created.
            if (fragmentWeakReference.get() != null) {
                if (fragmentWeakReference.get().mPresenter != null) {
                    // An empty type means an ordinary refresh; the wake flow passes "refresh_map"
                    // instead.
                    fragmentWeakReference.get().mPresenter.refreshCar("");
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Stops both refresh mechanisms: the fragment's own 10-second timer and the presenter's public
     * mTimer and mTimerTask. Nulling the presenter fields lets the null checks in onPause see they
     * are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearTimer();
        if (mPresenter != null) {
            if (mPresenter.mTimer != null) {
                mPresenter.mTimer.cancel();
                mPresenter.mTimer = null;
            }
            if (mPresenter.mTimerTask != null) {
                mPresenter.mTimerTask.cancel();
                mPresenter.mTimerTask = null;
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {
        if (getArguments() != null) {
            command = getArguments().getString("command");
        }
    }

    /**
     * Starts the 10-second refresh cycle. Any previous timer and task are cancelled first, so
     * repeated calls from login, returning to the foreground or the first account load never stack
     * several timers.
     */
    private void initCarHandler() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // 每隔10s执行一次
        timer = new Timer();
        // A fresh handler per cycle; the old one is simply dropped.
        myHandler = new MyHandler(this);
        //定时任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The what value is not read by MyHandler; any message means refresh.
                Message message = new Message();
                message.what = 0;
                myHandler.sendMessage(message);
            }
        };
        // Zero initial delay gives an immediate refresh, then one every 10 000 ms. Timer runs on
        // its own thread, which is why the task posts a message instead of calling the presenter
        // directly.
        timer.schedule(timerTask, 0, 10 * 1000);

    }

    @SuppressLint("SetTextI18n")
    private void initNoCar() {
        loginRelatvie.setVisibility(View.VISIBLE);
        textIsValid.setVisibility(View.GONE);
        carFSD.setVisibility(View.GONE);
        carOutSideTemp.setVisibility(View.INVISIBLE);
        carOutsideTempUnit.setVisibility(View.INVISIBLE);
        carVersion.setVisibility(View.GONE);
        carUpdated.setVisibility(View.GONE);
        runDistance.setVisibility(View.GONE);
        tvChangeCarStyle.setVisibility(View.INVISIBLE);
        // The three checks are independent ifs, so more than one can adjust toLogin before the
        // validity check below sets the final state.
        if (App.manager.isLogin() && !App.manager.getIsTesla() && App.car == null) {
            carUpdated.setVisibility(View.GONE);
            toLogin.setVisibility(View.VISIBLE);
            toLogin.setText(R.string.string_exit);
            textHint.setVisibility(View.VISIBLE);
        }
        if (App.manager.isLogin() && App.manager.getIsTesla() && App.car == null) {
            loginRelatvie.setVisibility(View.GONE);
        }
        if (!App.manager.isLogin()) {
            toLogin.setVisibility(View.VISIBLE);
        }
        ((MainActivity) requireActivity()).loadLeftMenuCars(null);
        // A logged-in but invalid account keeps App.car and shows partial car info with a login
        // prompt. Every other case clears App.car and shows the placeholder picture and generic
        // name.
        if (App.manager.isLogin() && !App.manager.getIsValid()) {
            textIsValid.setVisibility(View.VISIBLE);
            toLogin.setVisibility(View.VISIBLE);
            toLogin.setText(R.string.string_login);
            textHint.setVisibility(View.INVISIBLE);
            tvChangeCarStyle.setVisibility(View.VISIBLE);
            carOutSideTemp.setVisibility(View.VISIBLE);
            carOutsideTempUnit.setVisibility(View.VISIBLE);
            carUpdated.setVisibility(View.VISIBLE);
        } else {
            // Clearing the shared car makes every later guard in onClick and the command methods
            // report that no car is bound.
            App.car = null;
            watchImg.setVisibility(View.INVISIBLE);
            carPic.setImageResource(R.mipmap.unknow);
            carDisplayName.setText(R.string.string_your_car);
        }
        // Margin drops to 0 because the sheet is hidden; initBottomSheet raises it to 125 dp when
        // the sheet peeks.
        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) carVersion.getLayoutParams();
        lineParams.bottomMargin = Utils.dpToPx(getResources(), 0);
        carVersion.setLayoutParams(lineParams);
        constraintLayout.setVisibility(View.GONE);
        // API 25 is where ShortcutManager exists, so older devices skip shortcut cleanup.
        if (Build.VERSION.SDK_INT >= 25) {
            mShortcutManager = getContext().getSystemService(ShortcutManager.class);
            mShortcutManager.removeAllDynamicShortcuts();
            isLoadShortcuts = false;
        }
        button_ac.setImageResource(R.drawable.ic_air_condition_un);
        button_trunk_front.setImageResource(R.drawable.ic_front_box_off);
        button_trunk_rear.setImageResource(R.drawable.ic_back_box_off);
        button_flash.setImageResource(R.drawable.ic_flash_off);
        button_honk.setImageResource(R.drawable.ic_horn_off);
        button_window.setImageResource(R.drawable.ic_car_windwon_off);

        // Hides any command spinner left running and brings the icons back.
        setProgressGone(backBoxProgress, button_trunk_rear);
        setProgressGone(frontBoxProgress, button_trunk_front);
        setProgressGone(flashProgress, button_flash);
        setProgressGone(hornProgress, button_honk);
        setProgressGone(carWindowProgress, button_window);
        // Re-enables clicks that the offline branch of changeCarBottomControlPic disabled; taps
        // still hit the App.car guards.
        airConditionLinear.setClickable(true);
        frontBoxLinear.setClickable(true);
        backBoxLinear.setClickable(true);
        flashLinear.setClickable(true);
        hornLinear.setClickable(true);
        carWindowLinear.setClickable(true);
        carUnLock.setClickable(true);
    }

    @SuppressLint("SetTextI18n")
    private void showCar() {
        if (App.car == null) {
            tvChangeCarStyle.setVisibility(View.INVISIBLE);
            return;
        }
        // The heater icon is touched only when a charge state exists; otherwise it keeps its
        // previous visibility.
        if (App.car.getCardata() != null && App.car.getCardata().getData() != null && App.car.getCardata().getData().getCharge_state() != null) {
            //车辆电池热启动状态
            if (App.car.getCardata().getData().getCharge_state().isBattery_heater_on()) {
                carHot.setVisibility(View.VISIBLE);
            } else {
                carHot.setVisibility(View.GONE);
            }
        }
        tvChangeCarStyle.setVisibility(View.VISIBLE);
        Set<String> tagSet = new HashSet<>();
        tagSet.add("car_" + App.car.getId());
        String avatar = App.car.getPicture();
        // The placeholder shows until Glide loads the picture.
        Glide.with(this).load(avatar).placeholder(R.mipmap.unknow).into(carPic);
        String name = App.car.getDisplay_name();
        carDisplayName.setText(name);

        if (App.car.getCardata() != null) {
            // The car type is added as a second push tag next to the per-car tag.
            tagSet.add(App.car.getCardata().getData().getVehicle_config().getCar_type());
            changeCarData();
            setupShortcuts();
            // The dialog is created in initData, so the null check covers a call that arrives
            // before it.
            if (carViewChargingDialog != null) {
                carViewChargingDialog.updateState();
            }
        } else {
            // Only the delivery-appointment access type changes the "updated" label; other cars
            // without data leave it unchanged.
            if (App.car.getAccess_type().equals("DELIVERY_APPOINTMENT")) {
                carUpdated.setText("办理提车手续");
            }
            // With no detailed data, this only sets clickability in the online branch and greys
            // everything in the offline branch.
            changeCarBottomControlPic();
            carBatteryRange.setText("?");
            carInsideTemp.setText("?");
            runDistance.setVisibility(View.VISIBLE);
            carFSD.setVisibility(View.VISIBLE);
            carVersion.setVisibility(View.VISIBLE);
        }
        // Sequence number 1 identifies this tag request in JPush callbacks; logout clears tags
        // with sequence 2.
        JPushInterface.addTags(getContext(), 1, tagSet);
    }


    @SuppressLint("SetTextI18n")
    private void initBottomSheet() {
        if (App.car == null) {
            return;
        }
        if (App.car.getState().equals("online")) {
            // The car came online, so the wake spinner started by the sheet callback is hidden
            // here rather than in the wake request's success callback.
            if (mPresenter.isWakingUp) {
                mPresenter.isWakingUp = false;
                if (loadingWakeUp != null) {
                    loadingWakeUp.setVisibility(View.INVISIBLE);
                }
            }
            // isWakeUp stops the sheet callback from sending another wake request while the car is
            // known to be online.
            mPresenter.isWakeUp = true;
            mBottomSheetBehavior.setHideable(false);
            // The true argument animates the peek-height change.
            mBottomSheetBehavior.setPeekHeight(Utils.dpToPx(getResources(), 125), true);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Lifts the version text 125 dp so it sits above the peeking sheet.
            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) carVersion.getLayoutParams();
            lineParams.bottomMargin = Utils.dpToPx(getResources(), 125);
            carVersion.setLayoutParams(lineParams);
            changeCarBottomControlPic();
        } else {
            if (mPresenter.isWakingUp) {
                return;
            }
            mPresenter.isWakeUp = false;
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            constraintLayout.setVisibility(View.VISIBLE);
            mBottomSheetBehavior.setHideable(false);
            mBottomSheetBehavior.setPeekHeight(Utils.dpToPx(getResources(), 125), true);
            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) carVersion.getLayoutParams();
            lineParams.bottomMargin = Utils.dpToPx(getResources(), 125);
            carVersion.setLayoutParams(lineParams);
            changeCarBottomControlPic();
        }

    }


    @SuppressLint("DefaultLocale")
    public void changeCarData() {

        double distance = App.car.getCardata().getData().getVehicle_state().getOdometer();
        String distanceUnit = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
        // The odometer is converted with the car's own display distance unit before formatting.
        String last_distance = Utils.convertDistance(distance, distanceUnit);
        runDistance.setText(String.format("已行驶 %s km", last_distance));//已行驶

        String temperatureUnit = App.car.getCardata().getData().getGui_settings().getGui_temperature_units();
        double temp = App.car.getCardata().getData().getClimate_state().getInside_temp();
        // Inside and outside temperatures both use the car's display temperature unit.
        String temperature_in = Utils.ConvertTemp(temp, temperatureUnit);
        carInsideTemp.setText(temperature_in);//车内温度

        double fTemp = App.car.getCardata().getData().getClimate_state().getOutside_temp();
        String temperature_out = Utils.ConvertTemp(fTemp, temperatureUnit);
        carOutSideTemp.setText(temperature_out);//车外温度


        String version = App.car.getCardata().getData().getVehicle_state().loadOTAText();
        carVersion.setText(version);
        String fsd = App.car.getCardata().getFsd_status();
        carFSD.setText(fsd);
        long timestamp = App.car.getCardata().getData().getVehicle_state().getTimestamp();
        // showCarDateFlag is set in initData when the data came from the local cache, so "last
        // updated" measures from the saved time instead of the car's own timestamp.
        if (mPresenter.showCarDateFlag) {
            carUpdated.setText(Utils.ConvertDiffTime(PreferenceUtil.getLong("car_data_save_time", 0L)));//上次更新
        } else {
            carUpdated.setText(Utils.ConvertDiffTime(timestamp));//上次更新
        }

        carPower.setBattery(App.car.getCardata().getData().getCharge_state().getBattery_level());
        String estimatedMileage = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(), distanceUnit);
        carBatteryRange.setText(estimatedMileage);//预计里程
        // While charging, this also asks the presenter for the charging station, which later
        // arrives through showStationToComment.
        if (Utils.convertChargingState(App.car.getCardata().getData().getCharge_state().getCharging_state())) {
            mPresenter.getCarChargingStationData();
            int time = App.car.getCardata().getData().getCharge_state().getMinutes_to_full_charge();
            String timeEnd = "";
            // Minutes are split into hours and minutes from 60 up; for example 135 gives hour 2
            // and minute 135 - 120 = 15, while 45 stays as minutes only.
            if (time < 60) {
                timeEnd = "充电中 剩余" + time + "分钟";
            } else {
                int hour = time / 60;
                int mimute = time - hour * 60;
                timeEnd = "充电中 剩余" + hour + "小时" + mimute + "分钟";
            }
            chargingDurationText.setText(timeEnd);
            chargingDurationText.setVisibility(View.VISIBLE);
            chargingTimeRelative.setVisibility(View.VISIBLE);
            carCharging.setVisibility(View.VISIBLE);
        } else {
            chargingTimeRelative.setVisibility(View.INVISIBLE);
            chargingDurationText.setVisibility(View.INVISIBLE);
            carCharging.setVisibility(View.GONE);
        }


        carInsideTempText.setText(R.string.string_car_inside_temp);
        runDistanceUnit.setText("km");
        carOutsideTempUnit.setText("℃");
        carInsideTempUnit.setText("℃");

        // The raw inside temperature, before conversion, picks the icon: above 0 gets sheet_temp,
        // and 0 or below gets sheet_temp_01.
        if (App.car.getCardata().getData().getClimate_state().getInside_temp() > 0) {
            sheetTemp.setImageResource(R.mipmap.sheet_temp);
        } else {
            sheetTemp.setImageResource(R.mipmap.sheet_temp_01);
        }

        //检查车辆状态
        carViewChargingDialog.checkChargingState();


        // Sentry mode switches the settings icon to its "on" background.
        if (App.car.getCardata().getData().getVehicle_state().isSentry_mode()) {
            carSetting.setImageResource(R.drawable.ic_car_setting_on_bg);
        } else {
            carSetting.setImageResource(R.drawable.ic_car_setting_bg);
        }


        // Checks run in the order haze, rain, cloud, snow, clear, and the first match wins; for
        // example a text containing both rain and cloud gets the rain icon. Text with none of them
        // falls back to the clear icon.
        String weather = App.car.getCardata().getWeather();
        if (weather.contains("霾")) {
            watchImg.setBackgroundResource(R.drawable.icon_haze);
        } else if (weather.contains("雨")) {
            watchImg.setBackgroundResource(R.drawable.icon_rain);
        } else if (weather.contains("云")) {
            watchImg.setBackgroundResource(R.drawable.icon_cloud);
        } else if (weather.contains("雪")) {
            watchImg.setBackgroundResource(R.drawable.icon_snow);
        } else if (weather.contains("晴")) {
            watchImg.setBackgroundResource(R.drawable.icon_clear);
        } else {
            watchImg.setBackgroundResource(R.drawable.icon_clear);
        }

    }

    /**
     * Registers the sheet listener. Expanding the sheet while the car is offline and not marked
     * awake sends a wake request with a spinner and snackbar. On error it resets both flags and
     * collapses the sheet again. On success it refreshes, and refreshes a second time with
     * "refresh_map" if no detailed data has arrived yet.
     */
    private void initCarBottomFunction() {
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // An empty or missing state is ignored, so no wake is attempted before the
                    // car's status is known.
                    if (App.car != null && !TextUtils.isEmpty(App.car.getState())) {
                        if (!App.car.getState().equals("online")) {
                            //展开底部面板时唤醒未在线的车辆
                            if (!mPresenter.isWakeUp) {
                                bottomHandlerBarText.setText(R.string.string_awake_progress);
                                mPresenter.isWakingUp = true;
                                loadingWakeUp.setVisibility(View.VISIBLE);
                                Snackbar.make(requireActivity().findViewById(R.id.tab_car), "正在唤醒车辆", BaseTransientBottomBar.LENGTH_SHORT).show();
                                CarManageHelper.weakUpCar(getActivity(), new CarCallBack<MsgBean>() {
                                    @Override
                                    public void onError(String msg) {
                                        mPresenter.isWakingUp = false;
                                        mPresenter.isWakeUp = false;
                                        loadingWakeUp.setVisibility(View.INVISIBLE);
                                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        bottomHandlerBarText.setText(R.string.string_handler_wake_car);
                                    }

                                    @Override
                                    public void onSuccess(MsgBean data) {
                                        // The plain refresh picks up the new state. The
                                        // "refresh_map" type is read back in showCarData to put a
                                        // map refresh on the posted event.
                                        mPresenter.refreshCar("");
                                        if (App.car != null && App.car.getCardata() == null) {
                                            mPresenter.refreshCar("refresh_map");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();

                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Wired here rather than in the @OnClick list, so unlock taps skip the Utils.isClickable
        // debounce.
        carUnLock.setOnClickListener(v -> carUnLock());


    }

    /**
     * Maps a command id, from a shortcut argument or an "is_command" event, to an action. "close"
     * and "open" both go to carUnLock, which decides lock or unlock from the button label rather
     * than from the id. Unknown strings, including "", do nothing.
     */
    private void implementCommand(String command) {
        switch (command) {
            case "close":
            case "open":
                carUnLock();
                break;
            case "rearOpen":
                makeBackBox();
                break;
            case "frontOpen":
                makeFrontBox();
                break;
            case "command_windows":
                makeWindows();
                break;
            // AC and charging-door commands go straight to the helper without the car guards the
            // other branches apply.
            case "command_ac":
                CarManageHelper.commandAc();
                break;
            case "command_charging":
                CarManageHelper.openChargingDoor();
                break;
        }
    }

    /**
     * Guards against a missing car or missing data, then ignores taps while the label shows an
     * in-progress text. A label equal to the lock string sends "door_lock" immediately. Any other
     * label sends "door_unlock", but only after a confirmation dialog.
     */
    private void carUnLock() {
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        if (App.car.getCardata() == null) {
            ToastUtils.show("请先唤醒车辆");
            return;
        }
        // The in-progress labels act as a lock on repeat taps until onSuccess or the next
        // changeCarBottomControlPic refresh rewrites the text.
        if (carUnLock.getText().toString().equals("正在解锁")) {
            return;
        }

        if (carUnLock.getText().toString().equals("正在锁车")) {
            return;
        }
        String command = "";
        String text = "";
        if (carUnLock.getText().equals(getString(R.string.string_lock_car))) {
            command = "door_lock";
            text = "已成功锁车";
        } else {
            text = "已解锁车辆";
            command = "door_unlock";
        }

        if (command.equals("door_unlock")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("是否确认远程解锁车辆");
            String finalCommand = command;
            String finalText = text;
            // The request is sent only on the positive button; cancel just closes the dialog.
            builder.setPositiveButton(R.string.string_sure, (dialog, which) -> {
                carUnLock.setText("正在解锁");
                CarManageHelper.excuteCommand(finalCommand, finalText, new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String msg) {
                        Snackbar.make(getActivity().findViewById(R.id.tab_car), "车辆睡眠中无法控制车辆", BaseTransientBottomBar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(MsgBean data) {
                        carUnLock.setText(R.string.string_lock_car);
                        // After an unlock, the button shows the lock label but stays unclickable
                        // until the next online refresh in changeCarBottomControlPic re-enables
                        // it.
                        carUnLock.setClickable(false);
                        carUnLock.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.car_bottom_button_lock_style));
                        Snackbar.make(getActivity().findViewById(R.id.tab_car), finalText, BaseTransientBottomBar.LENGTH_SHORT).show();
                    }
                });
            }).setNegativeButton(R.string.string_cancel, (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                int width = Utils.getScreenWidth(getContext());
                // The dialog is 90% of the screen width; for example 1080 - 1080 / 10 = 972 px.
                params.width = width - width / 10;
                window.setAttributes(params);
            }
        } else {
            // Locking needs no confirmation, so the in-progress label is set and the command goes
            // out at once.
            carUnLock.setText("正在锁车");
            String finalCommand1 = command;
            String finalText1 = text;
            CarManageHelper.excuteCommand(finalCommand1, finalText1, new CarCallBack<MsgBean>() {
                @Override
                public void onError(String msg) {
                    Snackbar.make(getActivity().findViewById(R.id.tab_car), "车辆睡眠中无法控制车辆", BaseTransientBottomBar.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(MsgBean data) {
                    Snackbar.make(getActivity().findViewById(R.id.tab_car), finalText1, BaseTransientBottomBar.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Redraws the control row from App.car, which must be non-null. It first hides every command
     * spinner, so a refresh ends any pending spinner. Online enables every control and sets the
     * lock label, AC, trunk and window icons and the climate mode badge from live data. Offline
     * disables every control and shows the off icons.
     */
    private void changeCarBottomControlPic() {


        setProgressGone(backBoxProgress, button_trunk_rear);
        setProgressGone(frontBoxProgress, button_trunk_front);
        setProgressGone(flashProgress, button_flash);
        setProgressGone(hornProgress, button_honk);
        setProgressGone(carWindowProgress, button_window);
        if (App.car.getState().equals("online")) {

            airConditionLinear.setClickable(true);
            frontBoxLinear.setClickable(true);
            backBoxLinear.setClickable(true);
            flashLinear.setClickable(true);
            hornLinear.setClickable(true);
            carWindowLinear.setClickable(true);
            carUnLock.setClickable(true);
            bottomHandlerBarText.setText(" ");
            // Online without detailed data leaves labels and icons as they were, with the controls
            // already clickable.
            if (App.car.getCardata() == null) {
                return;
            }
            carUnLock.setEnabled(true);

            // A locked car offers unlock, and an unlocked car offers lock, which is the label
            // carUnLock() reads.
            if (App.car.getCardata().getData().getVehicle_state().isLocked()) {
                carUnLock.setText(R.string.string_un_lock);
                carUnLock.setBackground(requireContext().getDrawable(R.drawable.car_bottom_button_style));
            } else {
                carUnLock.setText(R.string.string_lock_car);
                carUnLock.setBackground(requireContext().getDrawable(R.drawable.car_bottom_button_lock_style));
            }

            //设置空调按钮
            if (App.car.getCardata().getData().getClimate_state().isIs_climate_on()) {
                button_ac.setImageResource(R.drawable.ic_air_condition_on);
            } else {
                button_ac.setImageResource(R.drawable.ic_air_condition_un);
            }

            // A trunk value of 0 shows the closed icon, and any other value shows the open one.
            if (App.car.getCardata().getData().getVehicle_state().getFt() == 0) {
                button_trunk_front.setImageResource(R.drawable.ic_front_box_off);
            } else {
                button_trunk_front.setImageResource(R.drawable.ic_front_box_on);

            }
            if (App.car.getCardata().getData().getVehicle_state().getRt() == 0) {
                button_trunk_rear.setImageResource(R.drawable.ic_back_box_off);
            } else {
                button_trunk_rear.setImageResource(R.drawable.ic_back_box_on);
            }
            button_flash.setImageResource(R.drawable.ic_flash_off);
            button_honk.setImageResource(R.drawable.ic_horn_off);

            // A null driver-window value is treated as "no window data" and disables the window
            // control.
            if (App.car.getCardata().getData().getVehicle_state().getFd_window() == null) {
                carWindowLinear.setClickable(false);
            } else {
                carWindowLinear.setClickable(true);
                // Any window at 1 shows the open icon and sets windowFlag false, so the next
                // command is "close". Otherwise the next command is "vent".
                if (App.car.getCardata().getData().getVehicle_state().getFd_window() == 1 ||
                        App.car.getCardata().getData().getVehicle_state().getFp_window() == 1 ||
                        App.car.getCardata().getData().getVehicle_state().getRd_window() == 1 ||
                        App.car.getCardata().getData().getVehicle_state().getRp_window() == 1
                ) {
                    button_window.setImageResource(R.drawable.ic_car_windwon_on);
                    windowFlag = false;
                } else {
                    windowFlag = true;
                    button_window.setImageResource(R.drawable.ic_car_windwon_off);
                }
            }

            //设置空调模式图标显示
            String climate_keeper_mode = App.car.getCardata().getData().getClimate_state().getClimate_keeper_mode();
            Boolean bio_W = App.car.getCardata().getData().getClimate_state().getBioweapon_mode();
            acModeIcon.setVisibility(View.VISIBLE);

            // Values other than the four listed leave the badge visible with whatever text it had.
            if (climate_keeper_mode.equals("off")) {
                acModeIcon.setVisibility(View.GONE);
            } else if (climate_keeper_mode.equals("on")) {
                acModeIcon.setText("保持");
            } else if (climate_keeper_mode.equals("dog")) {
                acModeIcon.setText("宠物");
            } else if (climate_keeper_mode.equals("camp")) {
                acModeIcon.setText("露营");
            }

            // Bioweapon mode overrides the keeper-mode badge, even when the keeper mode is "off".
            if (bio_W != null && bio_W) {
                acModeIcon.setVisibility(View.VISIBLE);
                acModeIcon.setText("生化");
            }
        } else {
            bottomHandlerBarText.setText(R.string.string_handler_wake_car);

            carUnLock.setEnabled(false);
            button_ac.setImageResource(R.drawable.ic_air_condition_un);
            button_trunk_front.setImageResource(R.drawable.ic_front_box_off);
            button_trunk_rear.setImageResource(R.drawable.ic_back_box_off);
            button_flash.setImageResource(R.drawable.ic_flash_off);
            button_honk.setImageResource(R.drawable.ic_horn_off);
            button_window.setImageResource(R.drawable.ic_car_windwon_off);
            airConditionLinear.setClickable(false);
            frontBoxLinear.setClickable(false);
            backBoxLinear.setClickable(false);
            flashLinear.setClickable(false);
            hornLinear.setClickable(false);
            carWindowLinear.setClickable(false);
            acModeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends "vent" or "close" according to windowFlag. For the types "models2", "models" and
     * "modelx" it first asks for confirmation in a dialog whose message says remote closing is not
     * supported for them; every other type sends at once. The spinner and disabled control stay
     * until the next changeCarBottomControlPic refresh.
     */
    private void makeWindows() {
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        if (App.car.getCardata() == null) {
            ToastUtils.show("请先唤醒车辆");
            return;
        }
        String finalCommand;
        if (windowFlag) {
            finalCommand = "vent";
        } else {
            finalCommand = "close";
        }
        if (!TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())) {
            String car_type = App.car.getCardata().getData().getVehicle_config().getCar_type();
            if (car_type.equals("models2") || car_type.equals("models") || car_type.equals("modelx")) {
                new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_MaterialComponents_BottomSheetDialog)
                        .setNegativeButton(R.string.string_cancel, null)
                        .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setProgressVisible(carWindowProgress, button_window);
                                carWindowLinear.setClickable(false);
                                CarManageHelper.carWindow(getActivity(), finalCommand, windowFlag, new CarCallBack<MsgBean>() {
                                    @Override
                                    public void onError(String msg) {
                                        // The callbacks only flip windowFlag (true on success,
                                        // false on error) until the next refresh recomputes it
                                        // from window data.
                                        windowFlag = false;
                                    }

                                    @Override
                                    public void onSuccess(MsgBean data) {
                                        windowFlag = true;
                                    }
                                });
                            }
                        }).setTitle("确定要远程开窗吗？")
                        .setMessage("Model S/X车型暂不支持通过APP远程关窗。")
                        .show();
                // Returns so the direct send below does not also run; the dialog's positive button
                // sends instead.
                return;
            }
        }
        setProgressVisible(carWindowProgress, button_window);
        carWindowLinear.setClickable(false);
        CarManageHelper.carWindow(getActivity(), finalCommand, windowFlag, new CarCallBack<MsgBean>() {
            @Override
            public void onError(String msg) {
                windowFlag = false;
            }

            @Override
            public void onSuccess(MsgBean data) {
                windowFlag = true;
            }
        });
    }

    private void makeFrontBox() {
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        if (App.car.getCardata() == null) {
            ToastUtils.show("请先唤醒车辆");
            return;
        }
        // The helper receives the icon, spinner and container, so it manages the front-trunk UI
        // itself and the callbacks here are empty.
        CarManageHelper.FrontSpareBox(getActivity(), button_trunk_front, frontBoxProgress, frontBoxLinear, new CarCallBack<MsgBean>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(MsgBean data) {
            }
        });
    }

    private void makeBackBox() {
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        if (App.car.getCardata() == null) {
            ToastUtils.show("请先唤醒车辆");
            return;
        }
        // Same pattern as makeFrontBox, for the rear trunk.
        CarManageHelper.BackUpBox(getActivity(), button_trunk_rear, backBoxProgress, backBoxLinear, new CarCallBack<MsgBean>() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(MsgBean data) {

            }
        });
    }

    /**
     * Shows the icon and hides its spinner. This is the resting state each refresh restores.
     */
    private void setProgressGone(ProgressBar progressBar, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Swaps the icon for its spinner while a command is in flight.
     */
    private void setProgressVisible(ProgressBar progressBar, ImageView imageView) {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers every EventMsgBean to both subscriber methods, so each one ignores the
     * types it does not handle. "change_car" clears the waking state and redraws for the newly
     * selected car. "is_command" runs the message text as a command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean msg) {
        if (msg.getType().equals("change_car")) {
            mPresenter.isWakingUp = false;
            loadingWakeUp.setVisibility(View.INVISIBLE);
            showCar();
            initBottomSheet();
        } else if (msg.getType().equals("is_command")) {
            implementCommand(msg.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadLogin(EventMsgBean msg) {
        if (msg.getType().equals("dl_success")) {
            //去开启定时刷新
            isLogin = true;
            if (App.manager.isLogin() && App.manager.getIsTesla()) {
                initCarHandler();
                mPresenter.getCarStyleTitle();
            } else {
                initNoCar();
            }
            // Asks home-screen widgets to update when either scene widget preference is set.
            if (PreferenceUtil.getBoolean("scene_small_widget", false) || PreferenceUtil.getBoolean("scene_widget", false)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                getActivity().sendBroadcast(intent);
            }
            mPresenter.getChargerPile();
        } else if (msg.getType().equals("qt_login_finish")) {
            mPresenter.isWakingUp = false;
            ivChargingPile.setVisibility(View.GONE);
            loadingWakeUp.setVisibility(View.INVISIBLE);
            toLogin.setText(R.string.string_login);
            textHint.setVisibility(View.INVISIBLE);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            initNoCar();
        } else if (msg.getType().equals("change_backstage")) {
            clearTimer();
        } else if (msg.getType().equals("change_reception")) {
            // The cycle restarts in the foreground only for a logged-in, supported and valid
            // account, matching the condition in showAccountData.
            if (App.manager.isLogin() && App.manager.getIsTesla() && App.manager.getIsValid()) {
                initCarHandler();
            }
        } else if (msg.getType().equals("show_charging_pile")) {
            showIsShowChargingPile(true);
        } else if (msg.getType().equals("hide_charging_pile")) {
            showIsShowChargingPile(false);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected int attachLayoutRes() {
        // Sets the base class flag before returning the layout id.
        isViewPager2 = true;
        return R.layout.fragment_car_view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter.mTimer != null) {
            mPresenter.mTimer.cancel();
            mPresenter.mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.manager.isLogin()) {
            mPresenter.getChargingOrderList();
            mPresenter.loadAccountData();
        } else {
            initNoCar();
        }
    }

    @Override
    protected void initView() {
        // Every method that drives the sheet depends on this behavior having been created.
        mBottomSheetBehavior = BottomSheetBehavior.from(constraintLayout);
    }

    /**
     * Created in initData and shared by changeCarData, showCar and the presenter callbacks that
     * feed it station and order data.
     */
    private CarViewChargingDialog carViewChargingDialog;

    @Override
    protected void initData() {
        carViewChargingDialog = new CarViewChargingDialog(getActivity());
        initCarBottomFunction();

        String carData = PreferenceUtil.getString("car_data", "");
        if (!TextUtils.isEmpty(carData)) {
            mPresenter.showCarDateFlag = true;
            // The cached JSON has the same shape as a live CarDetailsBean, so it goes through the
            // normal showCarData path.
            CarDetailsBean carDetailsBean = new Gson().fromJson(carData, CarDetailsBean.class);
            if (carDetailsBean.getResults() == null) {
                return;
            }
            showCarData(carDetailsBean, true);
        }
        Glide.with(getContext()).load(R.mipmap.ic_connector_cover).centerInside().into(ivChargingPile);
    }

    @OnClick({R.id.menu_btn, R.id.car_setting, R.id.air_condition_linear, R.id.car_window_linear, R.id.back_box_linear,
            R.id.front_box_linear, R.id.flash_linear, R.id.horn_linear, R.id.tv_change_car_style, R.id.iv_charging_pile,
            R.id.tv_to_login, R.id.sheet_top_right_item, R.id.sheet_top_left_item})
    public void onClick(View v) {
        // Debounce shared by every button in the @OnClick list; a tap that comes too soon after
        // the last one is dropped.
        if (!Utils.isClickable()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            // Settings open only for an online car with detailed data; otherwise the tap does
            // nothing.
            case R.id.car_setting:
                if (App.car != null && App.car.getState().equals("online")) {
                    if (App.car.getCardata() != null) {
                        JumpIntent.jump(getActivity(), CarSettingActivity.class);
                    }
                }
                break;
            case R.id.air_condition_linear:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                // The AC button opens the scene editor with type "air" instead of sending a
                // command. The car type is passed only when non-empty.
                intent = new Intent(getContext(), CreateSceneActivity.class);
                intent.putExtra("type", "air");
                if (!TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())) {
                    intent.putExtra("car_type", App.car.getCardata().getData().getVehicle_config().getCar_type());
                }
                startActivity(intent);
                break;
            case R.id.menu_btn:
                // The side menu is opened through an event rather than a direct call on the
                // activity.
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("show_left_menu");
                EventBus.getDefault().post(eventMsgBean);
                break;
            case R.id.front_box_linear:
                makeFrontBox();
                break;
            case R.id.back_box_linear:
                makeBackBox();
                break;
            case R.id.flash_linear:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                // The spinner and disabled state last until the next refresh, because the
                // callbacks are empty.
                setProgressVisible(flashProgress, button_flash);
                flashLinear.setClickable(false);
                CarManageHelper.flashLamp(getActivity(), new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(MsgBean data) {

                    }
                });
                break;
            case R.id.car_window_linear:
                makeWindows();
                break;
            case R.id.sheet_top_left_item:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                // Opens the charging dialog that changeCarData keeps updated.
                carViewChargingDialog.showDialog();
                break;
            case R.id.sheet_top_right_item:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                JumpIntent.jump(getActivity(), SceneActivity.class);
                break;
            case R.id.horn_linear:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                setProgressVisible(hornProgress, button_honk);
                hornLinear.setClickable(false);
                CarManageHelper.whistle(getActivity(), new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(MsgBean data) {

                    }
                });
                break;
            case R.id.tv_to_login:
                // The link text set by initNoCar decides the action: the login string opens login,
                // and any other text, such as the exit string, asks to log out.
                if (toLogin.getText().toString().trim().equals(getString(R.string.string_login))) {
                    JumpIntent.jump(getActivity(), LoginActivity.class);
                } else {
                    dialogLogout(getActivity());
                }
                break;
            case R.id.tv_change_car_style:
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                // "model3" and "modely" get the skin picker with the fetched title list. Every
                // other type opens the custom skin screen with an empty "has_right" extra.
                if (App.car.getCardata().getData().getVehicle_config().getCar_type().equals("model3") || App.car.getCardata().getData().getVehicle_config().getCar_type().equals("modely")) {
                    intent = new Intent(getActivity(), ChangeCarSkinActivity.class);
                    intent.putExtra("titleList", titleBeanArrayList);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), CustomSkinActivity.class);
                    intent.putExtra("has_right", "");
                    startActivity(intent);
                }
                break;
            case R.id.iv_charging_pile:
                //跳转到帮助界面
                JumpIntent.jump(getActivity(), ChargingPileHelpActivity.class);
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected CarViewPresenter createPresenter() {
        return new CarViewPresenter();
    }

    @Override
    protected void lazyLoad() {
        // Asks the presenter for charger pile data when the page is first shown.
        mPresenter.getChargerPile();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Stops the fragment's refresh cycle. A message already queued on myHandler is not removed, so
     * at most one more refresh can still run.
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 退出登录强提醒
     *
     * @param activity 当前activity
     */
    public void dialogLogout(Activity activity) {
        new MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_BottomSheetDialog)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The session is cleared before the event is posted, so subscribers that
                        // check isLogin() already see the logged-out state.
                        App.manager.quitLogin();
                        EventMsgBean eventMsgBean = new EventMsgBean();
                        eventMsgBean.setType("qt_login_finish");
                        ivChargingPile.setVisibility(View.GONE);
                        EventBus.getDefault().post(eventMsgBean);
                        JPushInterface.cleanTags(App.getInstance(), 2);
                        toLogin.setText(R.string.string_login);
                        textHint.setVisibility(View.INVISIBLE);
                        initNoCar();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        //在后台线程清除网页数据
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CookieManager.getInstance().removeAllCookies(null);
                                CookieManager.getInstance().flush();
                                activity.deleteDatabase("webview.db");
                                activity.deleteDatabase("webviewCache.db");
                            }
                        }).start();
                    }
                })
                .setTitle("确定要退出登录吗？")
                .setMessage("")
                .show();
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void setupShortcuts() {
        if (Build.VERSION.SDK_INT >= 25) {
            if (mShortcutManager == null) {
                mShortcutManager = getContext().getSystemService(ShortcutManager.class);
            }
            // With no car, every dynamic shortcut is removed and the next call starts again with
            // setDynamicShortcuts.
            if (App.car == null) {
                mShortcutManager.removeAllDynamicShortcuts();
                isLoadShortcuts = false;
                return;
            }
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            ShortcutInfo shortcut = addShortcutInfo("close", getString(R.string.string_lock_car), R.drawable.shortcut_close);
            shortcuts.add(shortcut);
            ShortcutInfo shortcutTwo = addShortcutInfo("open", getString(R.string.string_un_lock), R.drawable.shortcut_open);
            shortcuts.add(shortcutTwo);
            if (App.car.getCardata() != null) {
                // A front trunk value of 0 (closed) offers "open"; any other value offers "close".
                if (App.car.getCardata().getData().getVehicle_state().getFt() == 0) {
                    ShortcutInfo shortcutThree = addShortcutInfo("frontOpen", "打开前备箱", R.drawable.shortcut_front_open);
                    shortcuts.add(shortcutThree);
                } else {
                    ShortcutInfo shortcutThree = addShortcutInfo("frontOpen", "关闭前备箱", R.drawable.shortcut_front_close);
                    shortcuts.add(shortcutThree);
                }
                if (App.car.getCardata().getData().getVehicle_state().getRt() == 0) {
                    ShortcutInfo shortcutThree = addShortcutInfo("rearOpen", "打开后备箱", R.drawable.shortcut_rear_open);
                    shortcuts.add(shortcutThree);
                } else {
                    ShortcutInfo shortcutThree = addShortcutInfo("rearOpen", "关闭后备箱", R.drawable.shortcut_rear_close);
                    shortcuts.add(shortcutThree);
                }
            }

            // The first call replaces the whole dynamic set; later calls update entries that
            // already share the same ids.
            if (isLoadShortcuts) {
                mShortcutManager.updateShortcuts(shortcuts);
            } else {
                mShortcutManager.setDynamicShortcuts(shortcuts);
            }
            isLoadShortcuts = true;
        }
    }

    @Override
    public void showAccountData(LoginBean bean) {
        if (bean == null) {
            return;
        }
        App.manager.saveUserInfo(bean);
        if (isFirstLoad) {
            isFirstLoad = false;
            if (App.manager.isLogin() && App.manager.getIsTesla() && App.manager.getIsValid()) {
                initCarHandler();
                mPresenter.getCarStyleTitle();
            } else if (App.manager.isLogin() && App.manager.getIsTesla() && !App.manager.getIsValid()) {
                mPresenter.getCarData("");
            } else {
                initNoCar();
            }
        }
    }

    @Override
    public void showCarData(CarDetailsBean carDetailsBean, boolean tempCar) {
        if (carDetailsBean.getResults().size() == 0) {
            // A peek of 1 keeps the sheet attached but effectively out of view.
            mBottomSheetBehavior.setPeekHeight(1);
            ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) carVersion.getLayoutParams();
            lineParams.bottomMargin = Utils.dpToPx(getResources(), 1);
            carVersion.setLayoutParams(lineParams);
            return;
        }
        carOutSideTemp.setVisibility(View.VISIBLE);
        watchImg.setVisibility(View.VISIBLE);
        carOutsideTempUnit.setVisibility(View.VISIBLE);
        loginRelatvie.setVisibility(View.GONE);
        carUpdated.setVisibility(View.VISIBLE);
        toLogin.setVisibility(View.GONE);
        textHint.setVisibility(View.INVISIBLE);
        runDistance.setVisibility(View.VISIBLE);
        carFSD.setVisibility(View.VISIBLE);
        carVersion.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
        // With no saved id, the first result becomes current and its id is saved. With a saved id,
        // the last result whose id matches wins; if none matches, App.car keeps its previous
        // value.
        if (TextUtils.isEmpty(App.manager.getCurrentCarId())) {
            App.manager.setCurrentCarId(String.valueOf((carDetailsBean.getResults().get(0).getId())));
            App.car = carDetailsBean.getResults().get(0);
        } else {
            for (int i = 0; i < carDetailsBean.getResults().size(); i++) {
                if (App.manager.getCurrentCarId().equals(String.valueOf(carDetailsBean.getResults().get(i).getId()))) {
                    App.car = carDetailsBean.getResults().get(i);
                }
            }
        }
        ((MainActivity) requireActivity()).loadLeftMenuCars(carDetailsBean.getResults());
        showCar();
        initBottomSheet();
        EventMsgBean eventMsgBean = new EventMsgBean();
        // A refresh requested as "refresh_map" by the wake flow marks the event so listeners
        // refresh the map.
        if (!TextUtils.isEmpty(carDetailsBean.getType())) {
            if (carDetailsBean.getType().equals("refresh_map")) {
                eventMsgBean.setRefreshMap("refreshMap");
            }
        }
        // The first list after login also forces a map refresh, and widgets are updated if any of
        // the three size preferences is set.
        if (isLogin) {
            eventMsgBean.setRefreshMap("refreshMap");
            if (PreferenceUtil.getBoolean("LargeWeight", false)
                    || PreferenceUtil.getBoolean("SmallWeight", false)
                    || PreferenceUtil.getBoolean("MediumWeight", false)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra("type", "car");
                getActivity().sendBroadcast(intent);
            }
            isLogin = false;
        }
        eventMsgBean.setType("refresh_car_10s");
        EventBus.getDefault().post(eventMsgBean);
        // This widget update runs on every list, but checks a different set of preferences from
        // the login-only one above.
        if (PreferenceUtil.getBoolean("LargeWeight", false)
                || PreferenceUtil.getBoolean("scene_small_widget", false)
                || PreferenceUtil.getBoolean("MediumWeight", false)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra("type", "car");
            getActivity().sendBroadcast(intent);
        }
        // An invalid account still gets its data drawn, then initNoCar overlays the partial state
        // while keeping App.car.
        if (!App.manager.getIsValid()) {
            initNoCar();
        }
        // Runs after App.car is set, so the command's car guards pass; clearing it keeps a later
        // refresh from repeating the action.
        implementCommand(command);
        command = "";
    }

    @Override
    public void showNoCar() {
        initNoCar();
    }

    @Override
    public void showIsShowChargingPile(boolean isShow) {
        if (isShow) {
            ivChargingPile.setVisibility(View.VISIBLE);
        } else {
            ivChargingPile.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStationToComment(ChargingStationBean bean) {
        carViewChargingDialog.setStationData(bean);
    }

    @Override
    public void getCarStyleTitleSuccess(ArrayList<CarStyleTitleBean> result) {
        titleBeanArrayList.clear();
        titleBeanArrayList.addAll(result);
    }

    @Override
    public void upDataOrder(ChargeOrderBean orderBeanPagedResultsBean) {
        carViewChargingDialog.setData(orderBeanPagedResultsBean);
    }
}
