/*
 * Drives a car's climate controls live, or builds a saved scene and submits it, depending on the
 * "type" intent extra. attachLayoutRes works out carType from the "car_type" extra and App.car's
 * vehicle config, then chooses the layout. initView hides or swaps seat views to suit carType.
 * initData then takes one of two paths. In "air" mode each button posts a request to the car at
 * once through OkHttpUtils. In scene mode the buttons only toggle locally; the save button checks
 * the inputs and opens CreateSceneDialog, whose confirm calls scene() to pack every control's
 * state into a RequestBody map for the presenter. carType, isAC, isEditScene, sceneId and the
 * nullable Boolean choices for window, sentry and charging are shared across these steps.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.CreateSceneContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.mvp.presenter.CreateScenePresenter;
import cn.telrenor.tnxandroid.ui.dialog.CreateSceneDialog;
import cn.telrenor.tnxandroid.utils.SeatUtil;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.AirConditionView;
import cn.telrenor.tnxandroid.widget.TextThumbSeekBar;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound through ButterKnife. The presenter reports back through showCreateSuccess or
 * showEditSceneSuccess, and both close the screen.
 */
public class CreateSceneActivity extends BaseMvpActivity<CreateScenePresenter> implements CreateSceneContract.View {
    //空调
    @BindView(R.id.model3_btn_fan)
    ImageButton ac_power;
    @BindView(R.id.model3_btn_fan_progress)
    ProgressBar acPowerProgress;
    @BindView(R.id.ib_bioweapon_mode)
    ImageButton ibBioweaponMode;
    @BindView(R.id.ib_bioweapon_mode_progress)
    ProgressBar ibBioweaponModeProgress;
    @BindView(R.id.bt_steering_wheel)
    CheckBox btSteeringWheel;

    //座椅温度
    @BindView(R.id.model3_driver)
    ImageButton driverBtn;
    @BindView(R.id.model3_driver_temp)
    AirConditionView driverTemp;
    @BindView(R.id.model3_car_driver_temp_text)
    TextView driverTempText;
    @BindView(R.id.adjust_model3_car_driver_temp_up)
    ImageButton driverTempUp;
    @BindView(R.id.adjust_model3_car_driver_temp_down)
    ImageButton driverTempDown;

    //副驾驶座椅
    @BindView(R.id.model3_front)
    ImageButton frontBtn;
    @BindView(R.id.model3_front_temp)
    AirConditionView frontTemp;
    @BindView(R.id.model3_car_front_temp_text)
    TextView frontTempText;
    @BindView(R.id.adjust_model3_car_front_temp_up)
    ImageButton frontTempUp;
    @BindView(R.id.adjust_model3_car_front_temp_down)
    ImageButton frontTempDown;

    /**
     * These four are not annotated. initView assigns them with findViewById only when carType is
     * neither model3_s nor model3_2seat. The code reads them only when carType is model_x or
     * model_x_6.
     */
    ImageButton     seatBackLeft;
    ImageButton     seatBackRight;
    AirConditionView seatBackLeftTemp;
    AirConditionView seatBackRightTemp;

    @BindView(R.id.model3_seat_back1r_left)
    ImageButton seat1RLeftBtn;
    @BindView(R.id.model3_seat_back1r_left_temp)
    AirConditionView seat1RLeftTemp;
    @BindView(R.id.model3_seat_back1r_mid)
    ImageButton seat1RMidBtn;
    @BindView(R.id.model3_seat_back1r_mid_temp)
    AirConditionView seat1RMidTemp;
    @BindView(R.id.model3_seat_back1r_right)
    ImageButton seat1RRightBtn;
    @BindView(R.id.model3_seat_back1r_right_temp)
    AirConditionView seat1RRightTemp;

    @BindView(R.id.model3_wiper_blade_heater)
    ImageButton wiperBladeHeater;

    //底部
    @BindView(R.id.car_window_switch)
    Switch windowSwitch;
    @BindView(R.id.car_window_on_button)
    ImageButton onBtn;
    @BindView(R.id.car_window_off_button)
    ImageButton offBtn;

    @BindView(R.id.sentinel_switch)
    Switch sentinelSwitch;
    @BindView(R.id.sentinel_on_button)
    ImageButton on1Btn;
    @BindView(R.id.sentinel_off_button)
    ImageButton off1Btn;

    @BindView(R.id.car_electric_switch)
    Switch electricSwitch;
    @BindView(R.id.seek_electric_layout)
    ConstraintLayout electricLayout;
    @BindView(R.id.electric_progress)
    TextThumbSeekBar electricSeek;

    @BindView(R.id.stop_charge_switch)
    Switch chargeSwitch;
    @BindView(R.id.charging_on_button)
    ImageButton chargingOnButton;
    @BindView(R.id.charging_off_button)
    ImageButton chargingOffButton;
    @BindView(R.id.charging_const)
    ConstraintLayout chargingConst;

    @BindView(R.id.tv_max_electric)
    TextView tvMaxElectric;

    /**车窗的开关*/
    private Boolean windowParam = null;
    /**哨兵的开关*/
    private Boolean sentryParam = null;
    /**控制充电的参数*/
    private Boolean chargingFlag = null;
    /**充电电流*/
    private Boolean electricFlag = null;
    /**是否点击的是空调**/
    private boolean isAC = false;

    private boolean isCreate = false;

    /**
     * Set only in attachLayoutRes, to one of model3_s, model3_2seat, model_x, model_x_6 or
     * model_x_5. initView, initTemp, initScene, initEditSceneTemp and scene() all branch on it, so
     * it must be set before they run.
     */
    private String carType;

    /**
     * Set only in the editScene branch of initData. It decides both the setup path and whether
     * scene() calls editSceneModel or createSceneModel.
     */
    private boolean isEditScene = false;
    //编辑scene需要的sceneId；
    private Integer sceneId;

    //创建场景对话框
    private CreateSceneDialog createSceneDialog;

    /**
     * Returns true so this activity takes part in the base class's event-bus handling;
     * onEventMainThread below is the subscriber that depends on it.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Maps the "car_type" extra and the car's config to carType. For example, "model3" with
     * getRear_seat_heaters() == 0 becomes model3_2seat. That choice then selects the layout: the
     * first three types share activity_model3, and model_x and model_x_6 use activity_modelx_base.
     */
    @Override
    protected int attachLayoutRes() {
        if(App.car != null && !TextUtils.isEmpty(getIntent().getExtras().getString("car_type"))){
            String temp = getIntent().getExtras().getString("car_type");
            switch (temp){
                case "models":
                case "models2":
                    carType = "model3_s";
                    break;
                case "model3":
                    // Model 3: no rear seat heaters means only the two front seats are shown;
                    // otherwise it is treated like the S.
                    if(App.car.getCardata().getData().getVehicle_config().getRear_seat_heaters() == 0 ){
                        carType = "model3_2seat";
                    }else{
                        carType = "model3_s";
                    }
                    break;
                case "modelx":
                    // Model X: a FuturisFoldFlat third row with a rear-center heater value above 0
                    // gives model_x, and the same row without one gives model_x_6. Any other third
                    // row gives the five-seat model_x_5.
                    if(App.car.getCardata().getData().getVehicle_config().getThird_row_seats().equals("FuturisFoldFlat")){
                        if(App.car.getCardata().getData().getClimate_state().getSeat_heater_rear_center() > 0){
                            carType = "model_x";
                        }else{
                            carType = "model_x_6";
                        }
                    }else{
                        carType = "model_x_5";
                    }
                    break;
                case "modely":
                    // Model Y: either of the two listed third-row values counts as no third row
                    // (model_x_5); any other value gives the seven-seat model_x.
                    if(App.car.getCardata().getData().getVehicle_config().getThird_row_seats().equals("<invalid>") || App.car.getCardata().getData().getVehicle_config().getThird_row_seats().equals("None")){
                        carType = "model_x_5";
                    }else{
                        carType = "model_x";
                    }
                    break;
                // An unmatched car_type ends the screen here with 0, just as the branches further
                // down do, so carType stays unset.
                default:
                    ToastUtils.show("未知车型");
                    finish();
                    return 0;
            }

            // Everything except model_x and model_x_6 falls into the first three checks, so only
            // those two reach activity_modelx_base.
            if(carType.equals("model3_s")){
                return R.layout.activity_model3;
            }else if(carType.equals("model3_2seat")){
                return R.layout.activity_model3;
            }else if(carType.equals("model_x_5")){
                return R.layout.activity_model3;
            }else{
                return R.layout.activity_modelx_base;
            }
        }else if(App.car != null && App.car.getCardata() == null){
            // 0 tells the base class that the screen finished, so no view is set up.
            ToastUtils.show("请先唤醒车辆");
            finish();
            return 0;
        }else{
            ToastUtils.show("未知车型");
            finish();
            return 0;
        }
    }

    @Override
    protected CreateScenePresenter createPresenter() {
        return new CreateScenePresenter();
    }

    @Override
    protected void initData() {
        // The dialog's confirm sends the scene. sceneId is read at click time, so it holds
        // whatever initSaveScene stored, which is null when creating.
        createSceneDialog = new CreateSceneDialog(this) {
            //点击确定回调
            @Override
            public void sureClick(String sceneName) {
                //发送请求的scene
                scene(sceneName,sceneId);
            }
        };

        //获取当前类型
        String type = getIntent().getStringExtra("type");
        // With no type, nothing is wired and the views keep their layout defaults; the bottom
        // section is not configured either.
        if (type == null){
            return;
        }
        //设置基本ui控件
        if (type.equals("air")){
            isAC = true;
            initTitleBar("空调");
        }
        SceneBean sceneBean = null;
        // The scene being edited comes in as a Serializable extra under "current".
        // configSceneBottomView reads it again later for the window, sentry and charging values.
        if (type.equals("editScene")){
            sceneBean = (SceneBean) getIntent().getSerializableExtra("current");
            isEditScene = true;
            initTitleBar("编辑" + sceneBean.getName());

            setRightTextVisibility("存储", View.VISIBLE);
        }
        // Only "air" and "editScene" are handled as special cases. Any other non-null type takes
        // the create path further down.
        if (type.equals("create")){
            isCreate = true;
            initTitleBar("创建情景模式");
            setRightTextVisibility("存储", View.VISIBLE);
        }
        // The seek bar counts from zero while amps start at 5, so progress is amps minus 5; a 16 A
        // request shows as progress 11.
        if (App.car.getCardata().getData().getCharge_state() != null){
            electricSeek.setProgress(App.car.getCardata().getData().getCharge_state().getCharge_current_request()-5);
        }
        // In "air" mode the buttons send commands to the car at once. In the other modes they only
        // change local selection, which scene() reads on save.
        if (isAC){
            adjustACPower();
            initTemp();// init click function
            adjustSeatTemp();
        }else {
            // Editing pre-fills the controls from the saved scene and passes its id to the save
            // button, so the request goes to that scene's URL.
            if (isEditScene){
                if (sceneBean == null){
                    return;
                }
                initEditSceneTemp(sceneBean);
                initSaveScene(sceneBean.getId());
                adjustSeatTemp();
            }else {
                // The create path wires local toggles with no pre-filled values and uses a null
                // sceneId.
                initScene();
                initSaveScene(null);
                adjustSeatTemp();
            }
        }
        // Runs after isAC and isEditScene are settled, because configSceneBottomView hides the
        // bottom block in air mode and pre-fills it when editing.
        configSceneBottomView();

        // The bioweapon button is shown only when the car reports a value for that mode. scene()
        // includes bioweapon_mode only while the button is visible.
        if (App.car.getCardata().getData().getClimate_state().getBioweapon_mode() != null){
            ibBioweaponMode.setVisibility(View.VISIBLE);
        }else {
            ibBioweaponMode.setVisibility(View.GONE);
        }

        // Same 5 A offset as the progress: a 32 A maximum gives a seek range of 0..27, and the
        // label shows "32A".
        if (App.car.getCardata().getData().getCharge_state() != null){
            electricSeek.setMax(App.car.getCardata().getData().getCharge_state().getCharge_current_request_max() - 5);
            tvMaxElectric.setText(String.format("%sA", App.car.getCardata().getData().getCharge_state().getCharge_current_request_max()));
        }
    }

    //调整空调,用于空调按钮点击
    private void adjustACPower() {
        // Starts the button's selected state from the car's reported bioweapon mode; selected
        // means on.
        if (App.car.getCardata().getData().getClimate_state().getBioweapon_mode() != null){
            ibBioweaponMode.setSelected(App.car.getCardata().getData().getClimate_state().getBioweapon_mode());
        }
        // Sends the opposite of the current selection. The button is hidden behind a spinner and
        // made unclickable until the call comes back.
        ibBioweaponMode.setOnClickListener(view -> {
            String action = "bioweapon_mode/";
            Map<String,Object> map = new HashMap<>();
            if (ibBioweaponMode.isSelected()){
                map.put("on",false);
                ToastUtils.show("正在关闭生化模式");
            }else {
                map.put("on",true);
                ToastUtils.show("正在开启开启生化模式");
            }

            ibBioweaponModeProgress.setVisibility(View.VISIBLE);
            ibBioweaponMode.setVisibility(View.GONE);
            ibBioweaponMode.setClickable(false);

            // Posts {"on": true or false} to the car's bioweapon_mode/ action under Api.BASE_HOST.
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/" + action,map,true, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public void onSuccess(MsgBean data) {
                    // The null check skips the UI update if the view field has been cleared by the
                    // time the callback arrives. On success the selection is flipped to match the
                    // new state.
                    if(ibBioweaponMode != null) {
                        ibBioweaponModeProgress.setVisibility(View.GONE);
                        ibBioweaponMode.setVisibility(View.VISIBLE);
                        ibBioweaponMode.setSelected(!ibBioweaponMode.isSelected());
                    }
                }
            });
        });

        // The action name comes from the current selection: selected (climate on) sends
        // auto_conditioning_stop, and otherwise auto_conditioning_start.
        ac_power.setOnClickListener(view -> {
            String action = "";
            if(ac_power.isSelected()){
                action = "auto_conditioning_stop";
                ToastUtils.show("正在关闭空调");
            }else{
                action = "auto_conditioning_start";
                ToastUtils.show("正在开启空调");
            }
            ac_power.setVisibility(View.GONE);

            acPowerProgress.setVisibility(View.VISIBLE);
            ac_power.setClickable(false);
            // No body is sent; the action name alone picks the command. Unlike the bioweapon URL,
            // the action string lacks a slash, so one is appended here.
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/" + action + "/",null, true, new AbstractNetWorkCallback<MsgBean>() {
                // Nothing is restored on error. onEventMainThread is the shown code that brings
                // the button back and hides the spinner.
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onSuccess(MsgBean data) {
                    if(ac_power != null){
                        // The selection is flipped only after the car accepts the command, so the
                        // icon follows the confirmed state.
                        ac_power.setSelected(!ac_power.isSelected());
                        ac_power.setVisibility(View.VISIBLE);
                        acPowerProgress.setVisibility(View.GONE);
                    }
                }
            });
        });

    }

    //调整座椅温度
    private void adjustSeatTemp() {
        // The temperature labels hold the values. Each button parses the label text, moves it by
        // 0.5 and writes it back, which keeps the values within 15.5..28.0.
        driverTempUp.setOnClickListener(view -> {
            double temp = Double.parseDouble(driverTempText.getText().toString());
            // The bound check uses the old value: 27.5 passes and becomes 28.0, while 28.0 is
            // refused, so 28.0 is the ceiling.
            if(temp < 28){
                driverTempText.setText((temp+0.5)+"");
                // start set climatekeeper temp
                if(isAC){
                    // Only in air mode is the change sent straight away, and it sends both seats'
                    // current labels together. Scene modes read the labels only in scene().
                    set_temps(driverTempText.getText().toString(), frontTempText.getText().toString());
                }

            }
        });
        driverTempDown.setOnClickListener(view -> {
            double temp = Double.parseDouble(driverTempText.getText().toString());
            // 16.0 steps down to 15.5, and 15.5 is refused, so 15.5 is the floor.
            if(temp > 15.5){
                driverTempText.setText((temp-0.5)+"");
                // start set climatekeeper temp
                if(isAC) {
                    set_temps(driverTempText.getText().toString(), frontTempText.getText().toString());
                }
            }
        });
        frontTempUp.setOnClickListener(view -> {
            double temp = Double.parseDouble(frontTempText.getText().toString());
            if(temp < 28){
                frontTempText.setText((temp+0.5)+"");
                // start set climatekeeper temp
                if(isAC) {
                    set_temps(driverTempText.getText().toString(), frontTempText.getText().toString());
                }
            }
        });
        frontTempDown.setOnClickListener(view -> {
            double temp = Double.parseDouble(frontTempText.getText().toString());
            if(temp > 15.5){
                frontTempText.setText((temp-0.5)+"");
                // start set climatekeeper temp
                if(isAC) {
                    set_temps(driverTempText.getText().toString(), frontTempText.getText().toString());
                }
            }
        });
    }

    //编辑scene temps
    private void initEditSceneTemp(SceneBean sceneBean){
        //设置场景温度
        ac_power.setOnClickListener(view->{
            if (ac_power.isSelected()){
                ac_power.setSelected(false);
            }else {
                ac_power.setSelected(true);
            }
        });
        ibBioweaponMode.setOnClickListener(view->{
            if (ibBioweaponMode.isSelected()){
                ibBioweaponMode.setSelected(false);
            }else {
                ibBioweaponMode.setSelected(true);
            }
        });
        btSteeringWheel.setOnClickListener(view->{
            btSteeringWheel.setChecked(!btSteeringWheel.isChecked());
        });
        // The saved scene's values overwrite the defaults. The temperature strings are shown as
        // stored, and the ± buttons later parse them as doubles.
        ibBioweaponMode.setSelected(sceneBean.isBioweapon_mode());
        ac_power.setSelected(sceneBean.isAuto_climate());
        driverTempText.setText(sceneBean.getDriver_temp());
        frontTempText.setText(sceneBean.getPassenger_temp());
        // Each seat button gets its heat level from the scene through Utils. The back-row pair is
        // handled only for the two types that have it.
        Utils.setEditSceneSeatTempLevel(this,driverBtn,sceneBean);
        Utils.setEditSceneSeatTempLevel(this,frontBtn,sceneBean);
        Utils.setEditSceneSeatTempLevel(this,seat1RLeftBtn,sceneBean);
        Utils.setEditSceneSeatTempLevel(this,seat1RMidBtn,sceneBean);
        Utils.setEditSceneSeatTempLevel(this,seat1RRightBtn,sceneBean);
        if(carType.equals("model_x") || carType.equals("model_x_6") ){
            Utils.setEditSceneSeatTempLevel(this,seatBackLeft,sceneBean);
            Utils.setEditSceneSeatTempLevel(this,seatBackRight,sceneBean);
            seatBackLeft.setOnClickListener(new SeatUtil(this,false));
            seatBackRight.setOnClickListener(new SeatUtil(this,false));
        }

        // Pre-fills the dialog with the current name, so saving without changes keeps it.
        if (!TextUtils.isEmpty(sceneBean.getName())){
            createSceneDialog.setEditSceneName(sceneBean.getName());
        }
        // SeatUtil is built with false here, as on the create path; initTemp's live mode passes
        // true.
        driverBtn.setOnClickListener(new SeatUtil(this,false));
        frontBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RLeftBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RMidBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RRightBtn.setOnClickListener(new SeatUtil(this,false));
        driverTempText.setText(sceneBean.getDriver_temp());
        frontTempText.setText(sceneBean.getPassenger_temp());
        // initView has already decided visibility from the car's steering-wheel-heater state; a
        // hidden checkbox keeps its default.
        if (btSteeringWheel.getVisibility()==View.VISIBLE){
            btSteeringWheel.setChecked(sceneBean.isSteering_wheel_heater());
        }
        // A stored charging_amps of 0 means no amp setting. Any other value reopens the slider
        // with progress amps minus 5; for example, 20 becomes 15.
        if (sceneBean.getCharging_amps() == 0){
            electricSwitch.setChecked(false);
            electricLayout.setVisibility(View.GONE);
        }else {
            electricSwitch.setChecked(true);
            electricLayout.setVisibility(View.VISIBLE);
            electricSeek.setProgress(sceneBean.getCharging_amps()-5);
        }
    }

    //保存部分
    private void initSaveScene(Integer id){
        // Stores the id that the dialog's confirm passes to scene(); it is null when creating.
        sceneId = id;
        // tvRight is the title bar's right-hand "存储" text, made visible in initData.
        tvRight.setOnClickListener(view -> {
            // A switch that is on but has no choice (null) blocks saving. A switch that is off
            // needs no choice, because scene() sends "null" for it.
            if (windowParam == null && windowSwitch.isChecked()){
                Toast.makeText(this, "请选择车窗控制", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sentryParam == null && sentinelSwitch.isChecked()){
                Toast.makeText(this, "请选择哨兵模式", Toast.LENGTH_SHORT).show();
                return;
            }
            if (chargingFlag == null && chargeSwitch.isChecked()){
                ToastUtils.show("请选择充电控制");
                return;
            }
            // Saving continues only through the dialog's sureClick. Nothing is sent before the
            // user confirms a name.
            createSceneDialog.showDialog();
        });
    }

    //创建scene
    private void initScene(){
        //空调
        ac_power.setOnClickListener(view->{
            if (ac_power.isSelected()){
                ac_power.setSelected(false);
            }else {
                ac_power.setSelected(true);
            }
        });
        ibBioweaponMode.setOnClickListener(view->{
            if (ibBioweaponMode.isSelected()){
                ibBioweaponMode.setSelected(false);
            }else {
                ibBioweaponMode.setSelected(true);
            }
        });
        btSteeringWheel.setOnClickListener(view->{
            btSteeringWheel.setChecked(!btSteeringWheel.isChecked());
        });
        //座椅按钮点击展开
        driverBtn.setOnClickListener(new SeatUtil(this,false));
        frontBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RLeftBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RMidBtn.setOnClickListener(new SeatUtil(this,false));
        seat1RRightBtn.setOnClickListener(new SeatUtil(this,false));
        // The two back-row seats exist only in these layouts; for other types seatBackLeft and
        // seatBackRight are never assigned.
        if(carType.equals("model_x") || carType.equals("model_x_6") ){
            seatBackLeft.setOnClickListener(new SeatUtil(this,false));
            seatBackRight.setOnClickListener(new SeatUtil(this,false));
        }
    }

    //初始化空调的状态
    private void initTemp() {
        // Live mode starts every control from the last car data held in App.car, not from a fresh
        // request.
        CarDetailsBean.ResultsBean.CardataBean.DataBean.ClimateStateBean info = App.car.getCardata().getData().getClimate_state();
        ac_power.setSelected(info.isIs_climate_on());
        // Temperatures come straight from the car's settings as text; the ± buttons then parse and
        // step them.
        driverTempText.setText(String.valueOf(info.getDriver_temp_setting()));
        frontTempText.setText(String.valueOf(info.getPassenger_temp_setting()));
        // Each seat button's displayed level is set from the car's climate state through Utils.
        Utils.setSeatTempLevel(this,driverBtn,info);
        Utils.setSeatTempLevel(this,frontBtn,info);
        Utils.setSeatTempLevel(this,seat1RLeftBtn,info);
        Utils.setSeatTempLevel(this,seat1RMidBtn,info);
        Utils.setSeatTempLevel(this,seat1RRightBtn,info);
        if(carType.equals( "model_x") || carType.equals( "model_x_6") ){
            Utils.setSeatTempLevel(this,seatBackLeft,info);
            Utils.setSeatTempLevel(this,seatBackRight,info);
            seatBackLeft.setOnClickListener(new SeatUtil(this,true));
            seatBackRight.setOnClickListener(new SeatUtil(this,true));
        }
        // Seat buttons get SeatUtil with true in live mode, against false in the scene paths.
        driverBtn.setOnClickListener(new SeatUtil(this,true));
        frontBtn.setOnClickListener(new SeatUtil(this,true));
        seat1RLeftBtn.setOnClickListener(new SeatUtil(this,true));
        seat1RMidBtn.setOnClickListener(new SeatUtil(this,true));
        seat1RRightBtn.setOnClickListener(new SeatUtil(this,true));

        // Shows the checkbox and sets it to the car's heater state only when the car reports one.
        if (App.car.getCardata().getData().getClimate_state().getSteering_wheel_heater() != null){
            btSteeringWheel.setVisibility(View.VISIBLE);
            btSteeringWheel.setChecked(App.car.getCardata().getData().getClimate_state().getSteering_wheel_heater());
        }
        btSteeringWheel.setOnClickListener(view -> {
            // a CheckBox toggles itself before its listener runs: undo that until the car answers
            btSteeringWheel.setChecked(!btSteeringWheel.isChecked());
            Map<String, Object> param = new HashMap<>();
            // The checkbox now shows the old state, so the request asks for its opposite. For
            // example: unchecked, tap, reverted to unchecked, "on" sent as true, and success then
            // checks it.
            param.put("on", !btSteeringWheel.isChecked());
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/" + "steering_wheel_heater/", param, true, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onSuccess(MsgBean data) {
                    // Flips the checkbox once the car confirms; on error it stays at the old
                    // state.
                    if(btSteeringWheel != null){
                        if (btSteeringWheel.isChecked()){
                            btSteeringWheel.setChecked(false);
                        }else {
                            btSteeringWheel.setChecked(true);
                        }
                    }
                }
            });
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before initData's branches. It uses carType, which attachLayoutRes has already set.
        super.initView(savedInstanceState);
        // The seek bar's thumb text is drawn in black.
        electricSeek.setTextColor(R.color.black);
        // The steering-wheel checkbox appears only if the car reports that heater. scene() sends
        // steering_wheel_heater only while it is visible.
        if (App.car.getCardata().getData().getClimate_state().getSteering_wheel_heater() != null){
            btSteeringWheel.setVisibility(View.VISIBLE);
        }else {
            btSteeringWheel.setVisibility(View.GONE);
        }
        // The wiper blade heater button only mirrors the car's state here; no click handling is
        // wired for it.
        if (App.car.getCardata().getData().getClimate_state().isWiper_blade_heater()){
            wiperBladeHeater.setSelected(true);
        }else {
            wiperBladeHeater.setSelected(false);
        }
        // model3_s keeps the full layout. model3_2seat hides the whole rear row as INVISIBLE, so
        // scene() skips those seats. The other types need the second back row looked up.
        if(!carType.equals("model3_s")){
            if(carType.equals("model3_2seat")){
                seat1RLeftBtn.setVisibility(View.INVISIBLE);
                seat1RMidBtn.setVisibility(View.INVISIBLE);
                seat1RRightBtn.setVisibility(View.INVISIBLE);
                seat1RLeftTemp.setVisibility(View.INVISIBLE);
                seat1RMidTemp.setVisibility(View.INVISIBLE);
                seat1RRightTemp.setVisibility(View.INVISIBLE);
            }else{
                // The back-row views are found by id rather than bound, because only some layouts
                // contain them.
                seatBackLeft = findViewById(R.id.model3_seat_back2r_left);
                seatBackRight = findViewById(R.id.model3_seat_back2r_right);
                seatBackLeftTemp = findViewById(R.id.model3_seat_back2r_left_temp);
                seatBackRightTemp = findViewById(R.id.model3_seat_back2r_right_temp);

                // The six-seat X shows the outer rear seats with the front-seat icon and hides the
                // middle one, so no middle-seat heater is sent.
                if(carType.equals("model_x_6")){
                    seat1RLeftBtn.setImageResource(R.mipmap.seat_front);
                    seat1RRightBtn.setImageResource(R.mipmap.seat_front);
                    seat1RMidBtn.setVisibility(View.INVISIBLE);
                    seat1RMidTemp.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void showCreateSuccess() {
        // When either scene widget preference is on, an ACTION_APPWIDGET_UPDATE broadcast is sent
        // so widgets can reload scenes.
        if(PreferenceUtil.getBoolean("scene_small_widget", false) || PreferenceUtil.getBoolean("scene_widget", false)){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            sendBroadcast(intent);
        }
        // Closing the screen hands control back to the screen that opened it.
        ToastUtils.show("创建成功");
        finish();
    }

    @Override
    public void showEditSceneSuccess() {
        // Same widget refresh as after creating, here sent after finish() has been called.
        ToastUtils.show("编辑成功");
        finish();
        if(PreferenceUtil.getBoolean("scene_small_widget", false) || PreferenceUtil.getBoolean("scene_widget", false)){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            sendBroadcast(intent);
        }
    }

    /**
     * 提交创建或编辑的情景
     * */
    private void scene(String name,Integer id)
    {

        // Called from the dialog confirm. It reads every control's current state and packs each
        // value as a RequestBody keyed by its request field name.
        boolean climate = ac_power.isSelected();
        // Seat keys come from each button's view tag; a tag of "left" would give
        // "seat_heater_left". The level comes from the paired AirConditionView.
        String driverId = driverBtn.getTag().toString();
        String frontId =frontBtn.getTag().toString();

        HashMap<String, RequestBody> map = new HashMap<>();

        // The front two seats are always sent. Rear seats follow below only if their buttons are
        // visible.
        map.put("seat_heater_" +driverId , Utils.toRequestBody(String.valueOf(driverTemp.getTempLevel())));
        map.put("seat_heater_" +frontId , Utils.toRequestBody(String.valueOf(frontTemp.getTempLevel())));
        // Visibility doubles as "this seat exists": seats hidden as INVISIBLE by initView are left
        // out of the request.
        if(seat1RLeftBtn.getVisibility() == View.VISIBLE){
            map.put("seat_heater_" +seat1RLeftBtn.getTag().toString(), Utils.toRequestBody(String.valueOf(seat1RLeftTemp.getTempLevel())));
        }
        if(seat1RMidBtn.getVisibility() == View.VISIBLE){
            map.put("seat_heater_" +seat1RMidBtn.getTag().toString(), Utils.toRequestBody(String.valueOf(seat1RMidTemp.getTempLevel())));
        }
        if(seat1RRightBtn.getVisibility() == View.VISIBLE){
            map.put("seat_heater_" +seat1RRightBtn.getTag().toString(), Utils.toRequestBody(String.valueOf(seat1RRightTemp.getTempLevel())));
        }
        // Second-row rear seats exist only for model_x and model_x_6.
        if(carType.equals("model_x") || carType.equals("model_x_6")){
            if(seatBackLeft.getVisibility() == View.VISIBLE){
                map.put("seat_heater_" +seatBackLeft.getTag(), Utils.toRequestBody(String.valueOf(seatBackLeftTemp.getTempLevel())));
            }
            if(seatBackRight.getVisibility() == View.VISIBLE){
                map.put("seat_heater_" +seatBackRight.getTag(), Utils.toRequestBody(String.valueOf(seatBackRightTemp.getTempLevel())));
            }
        }
        // The optional heaters are sent only when initView or initData showed them, that is, when
        // the car reported them.
        if(btSteeringWheel.getVisibility() == View.VISIBLE){
            map.put("steering_wheel_heater",Utils.toRequestBody(String.valueOf(btSteeringWheel.isChecked())));
        }
        if (ibBioweaponMode.getVisibility()==View.VISIBLE){
            map.put("bioweapon_mode",Utils.toRequestBody(String.valueOf(ibBioweaponMode.isSelected())));
        }
        map.put("seat_heater_" +driverId , Utils.toRequestBody(String.valueOf(driverTemp.getTempLevel())));

        // auto_climate is the AC button's selection, captured at the start of the method.
        map.put("auto_climate",Utils.toRequestBody(String.valueOf(climate)));
        map.put("car", Utils.toRequestBody(String.valueOf(App.car.getId())));
        map.put("name",Utils.toRequestBody(String.valueOf(name)));
        map.put("driver_temp", Utils.toRequestBody(driverTempText.getText().toString()));
        map.put("passenger_temp",Utils.toRequestBody(frontTempText.getText().toString()));

        // A switch that is off sends the literal text "null". One that is on sends true or false,
        // which initSaveScene has already checked is chosen.
        if(windowSwitch.isChecked()){
            map.put("window", Utils.toRequestBody(String.valueOf(windowParam)));
        }else{
            map.put("window",Utils.toRequestBody("null"));
        }

        if(sentinelSwitch.isChecked()){
            map.put("sentry",Utils.toRequestBody(String.valueOf(sentryParam)));
        }else{
            map.put("sentry",Utils.toRequestBody("null"));
        }

        // Amps are the slider progress plus 5, so progress 11 sends "16". A switch that is off
        // sends "0", which initEditSceneTemp reads back as no amp setting.
        if(electricSwitch.isChecked()){
            map.put("charging_amps",Utils.toRequestBody((electricSeek.getProgress() + 5) + ""));
        }else {
            map.put("charging_amps",Utils.toRequestBody("0"));
        }
        // Charging follows the same pattern as the window and sentry fields: the flag as text when
        // the switch is on, "null" otherwise.
        if (chargeSwitch.isChecked()){
            map.put("charging",Utils.toRequestBody(chargingFlag + ""));
        }else {
            map.put("charging",Utils.toRequestBody("null"));
        }
        // The endpoint is chosen by isEditScene, not by id. Editing posts to api/scene/<id>/, and
        // creating goes through the presenter's default.
        if (isEditScene){
            mPresenter.editSceneModel(Api.BASE_HOST + "api/scene/"+id+"/",map);
        }else {
            mPresenter.createSceneModel(map);
        }
    }

    /**
     * 底部控制区域的配置
     * */
    private void configSceneBottomView() {
        //车窗控制
        View windowContent = findViewById(R.id.car_window_content);

        //监听电流控制器的开关
        electricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The amp slider is shown only while its switch is on; scene() reads the switch, not
            // the slider's visibility.
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
                if(paramBoolean){
                    electricLayout.setVisibility(View.VISIBLE);
                }else{
                    electricLayout.setVisibility(View.GONE);
                }
            }
        });
        chargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chargingConst.setVisibility(View.VISIBLE);
                }else {
                    // Unlike the window and sentry switches, turning this one off sets
                    // chargingFlag to false rather than null.
                    chargingFlag = false;
                    chargingConst.setVisibility(View.GONE);
                }
            }
        });

        // Turning the window switch off clears the choice to null, so the save check requires a
        // new pick once it is turned back on.
        windowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
                if(paramBoolean){
                    windowContent.setVisibility(View.VISIBLE);
                }else{
                    windowParam = null;
                    windowContent.setVisibility(View.GONE);
                }
            }
        });

//哨兵模式
        View sentinelContent = findViewById(R.id.sentinel_content);

        // Same show/clear pattern as the window switch, for sentry mode.
        sentinelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
                if(paramBoolean){
                    sentinelContent.setVisibility(View.VISIBLE);
                }else{
                    sentryParam = null;
                    sentinelContent.setVisibility(View.GONE);
                }
            }
        });
        // The whole bottom block, holding the window, sentry and charging controls, is included
        // through this view and hidden in air mode.
        View constLayoutInclude = findViewById(R.id.const_layout_include);

//如果是从空调点进来，进行一个隐藏
        if(isAC){
            constLayoutInclude.setVisibility(View.GONE);
        }else {
            // Editing restores the three nullable choices from the saved scene, where null means
            // the scene leaves that feature alone.
            if (isEditScene){
                SceneBean sceneBean = (SceneBean) getIntent().getSerializableExtra("current");
                windowParam = sceneBean.window;
                sentryParam = sceneBean.sentry;
                chargingFlag = sceneBean.charging;
                // The listeners above are already registered, so setChecked here also shows the
                // content panels and runs the clear-to-null logic.
                if (sceneBean.window == null){
                    windowContent.setVisibility(View.GONE);
                    windowSwitch.setChecked(false);
                }else {
                    windowContent.setVisibility(View.VISIBLE);
                    windowSwitch.setChecked(true);
                    // callOnClick runs the @OnClick handler, which sets windowParam and the button
                    // selection again to the same values.
                    if (sceneBean.window){
                        onBtn.callOnClick();
                        onBtn.setSelected(true);
                        offBtn.setSelected(false);
                    }else {
                        onBtn.setSelected(false);
                        offBtn.setSelected(true);
                        offBtn.callOnClick();
                    }
                }
                if (sceneBean.sentry ==  null){
                    sentinelSwitch.setChecked(false);
                    sentinelContent.setVisibility(View.GONE);
                }else {
                    sentinelSwitch.setChecked(true);
                    sentinelContent.setVisibility(View.VISIBLE);
                    if (sceneBean.sentry){
                        on1Btn.callOnClick();
                        on1Btn.setSelected(true);
                        off1Btn.setSelected(false);
                    }else {
                        on1Btn.setSelected(false);
                        off1Btn.setSelected(true);
                        off1Btn.callOnClick();
                    }
                }
                // Charging has no callOnClick; chargingFlag was already assigned from the scene,
                // and only the button selection is set here.
                if (sceneBean.charging == null){
                    chargeSwitch.setChecked(false);
                    chargingConst.setVisibility(View.GONE);
                }else {
                    chargeSwitch.setChecked(true);
                    chargingConst.setVisibility(View.VISIBLE);
                    if (sceneBean.charging){
                        chargingOnButton.setSelected(true);
                        chargingOffButton.setSelected(false);
                    }else {
                        chargingOnButton.setSelected(false);
                        chargingOffButton.setSelected(true);
                    }
                }
            }else {
                // When creating, window and sentry start switched off with their panels hidden.
                windowSwitch.setChecked(false);
                sentinelSwitch.setChecked(false);
                sentinelContent.setVisibility(View.GONE);
                windowContent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Listeners are wired in initData and its helpers instead.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Each choice has three tappable views: a label, a centered text and an image button. All
     * three map to the same case.
     */
    @OnClick({R.id.car_window_off, R.id.car_window_on, R.id.car_window_off_button, R.id.car_window_on_button, R.id.sentinel_on, R.id.sentinel_off, R.id.sentinel_on_button, R.id.sentinel_off_button, R.id.charging_on, R.id.charging_off, R.id.charging_on_button, R.id.charging_off_button, R.id.p_textview_center, R.id.p_textview_center_r, R.id.s_textview_center, R.id.s_textview_center_r,R.id.tv_charging_on,R.id.tv_charging_off})
    public void onClick(View paramView) {
        // Each case marks its own button selected and the opposite one unselected, then stores the
        // choice that scene() and the save check read.
        switch (paramView.getId()) {

//开窗
            case R.id.car_window_on:
            case R.id. p_textview_center:
            case R.id.car_window_on_button: {
                onBtn.setSelected(true);
                offBtn.setSelected(false);
                windowParam = true;
                break;
            }
//关窗
            case R.id.car_window_off:
            case R.id. p_textview_center_r:
            case R.id.car_window_off_button: {
                onBtn.setSelected(false);
                offBtn.setSelected(true);
                windowParam = false;
                break;
            }
//哨兵模式开启
            case R.id.sentinel_on:
            case R.id. s_textview_center:
            case R.id.sentinel_on_button:{
                on1Btn.setSelected(true);
                off1Btn.setSelected(false);
                sentryParam = true;
                break;
            }
//哨兵模式关闭
            case R.id.sentinel_off:
            case R.id. s_textview_center_r:
            case R.id.sentinel_off_button:{
                on1Btn.setSelected(false);
                off1Btn.setSelected(true);
                sentryParam = false;
                break;
            }
            // Charging on/off sets chargingFlag, which matters only while chargeSwitch is on.
            case R.id.charging_on:
            case R.id.tv_charging_on:
            case R.id.charging_on_button:{
                chargingFlag = true;
                chargingOnButton.setSelected(true);
                chargingOffButton.setSelected(false);
                break;
            }
            case R.id.charging_off:
            case R.id.tv_charging_off:
            case R.id.charging_off_button:{
                chargingFlag = false;
                chargingOnButton.setSelected(false);
                chargingOffButton.setSelected(true);
                break;
            }

        }
    }


    /**
     * Reacts to any EventMsgBean on the main thread, but only in air mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean bean) {
      //获取当前类型
        String type = getIntent().getStringExtra("type");
        if (type == null){
            return;
        }
        // The request handlers make the AC and bioweapon buttons unclickable, and their onSuccess
        // does not undo that. This is where clickability, icons and spinner visibility are reset.
        if (type.equals("air")){
            ac_power.setClickable(true);
            ac_power.setImageResource(R.drawable.ac_power);
            ibBioweaponMode.setClickable(true);
            ibBioweaponMode.setImageResource(R.drawable.selector_bioweapon_mode);
            ibBioweaponModeProgress.setVisibility(View.GONE);
            // Rechecks the car data so the bioweapon button stays hidden for cars that don't
            // report the mode.
            if (App.car.getCardata().getData().getClimate_state().getBioweapon_mode() != null){
                ibBioweaponMode.setVisibility(View.VISIBLE);
            }else {
                ibBioweaponMode.setVisibility(View.GONE);
            }

            ac_power.setVisibility(View.VISIBLE);
            acPowerProgress.setVisibility(View.GONE);
        }
    }
    /**
     * Posts both front temperatures together as strings; it is called from the ± buttons only in
     * air mode.
     */
    private void set_temps(String driverTemp,String passengerTemp){
        Map<String, Object> map = new HashMap<>();
        map.put("driver_temp", driverTemp);
        map.put("passenger_temp", passengerTemp);
        // Each tap sends its own request; pressing the button quickly sends one request per step.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/set_temps/", map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String msg) {
                // Failure only shows a toast and logs; the label keeps the stepped value either
                // way.
                ToastUtils.show("调节座椅温度失败");
                MyLog.e("tag__调节座椅温度失败","____");
            }

            @Override
            public void onSuccess(MsgBean data) {
                MyLog.e("tag__调节座椅温度成功","____");
            }
        });
    }
}
