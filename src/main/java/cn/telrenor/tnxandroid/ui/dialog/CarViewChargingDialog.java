/*
 * Builds a top-anchored charging dialog from a layout and binds its views once in the constructor,
 * reading live state from the shared App.car model. showDialog fills the views with charging
 * state, charge limit and charge current, and stops early when no car is bound. checkChargingState
 * repaints the charging views from the same model and can be called again while the dialog is
 * open. A seek bar sends a new charge current, and button clicks start network calls through
 * CarManageHelper. setData and setStationData attach charging-order and station data that change
 * the badge, the order panel and the comment button.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.CarManageHelper;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.ui.activity.MapHistoryActivity;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.TextThumbSeekBar;
import cn.telrenor.tnxandroid.widget.VerticalBatteryView;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义对话框
 */
public class CarViewChargingDialog {

    /**
     * Created once by getDialog during construction; every other method assumes it and the bound
     * views exist.
     */
    private Dialog dialog;
    private Activity activity;
    private TextView tvMaxElectric;
    /**
     * Package-private so ChargingFullCallBack can disable it and swap its background after a
     * successful full-charge request.
     */
    ImageView tvChargingFull;
    private TextThumbSeekBar electricSeek;
    private RelativeLayout relative;
    private ConstraintLayout electricConstLayout;
    private TextView tvUnLock;
    private TextView tvHistoryMap;
    private ImageView ivMore;
    private TextView tvChargingNum;
    private TextView tv_degree;
    private TextView tv_power;
    private ImageView myCarImg;

    private ConstraintLayout orderLayout;

    private TextView tv_time;

    private TextView tv_price;

    private TextView tv_su_du;

    private TextView tv_man;
    private TextView over_charging;

    private TextView tv_add;

    private ImageView imageView;

    private RelativeLayout charging_details_relative;

    private LinearLayout bottom_linear;

    private LinearLayout linear_layout;

    private TextView tv_charging_state;

    private ImageView chargingState;
    /**
     * Package-private for the same reason: ChargingFullCallBack raises its maximum charging mark
     * to 100 on success.
     */
    VerticalBatteryView battery_view;
    // 充电路订单信息
    private ChargeOrderBean order;
    // 充电桩信息
    private ChargingStationBean chargeStationBean;
    private TextView tvComment;


    /**
     * The clicked view is ignored; the over-charging confirmation dialog is shown as it is.
     */
    static void showOverChargingDialog(OverChargingDialog dialog, View view) {
        dialog.showDialog();
    }

    /**
     * 检查充电状态并刷新界面
     */
    @SuppressLint("SetTextI18n")
    public void checkChargingState() {
        // Reads App.car and its nested charge state with no null checks, so call this only after
        // showDialog has confirmed a bound car with card data.
        Glide.with(activity).load(App.car.getPicture()).into(myCarImg);
        tvUnLock.setVisibility(View.GONE);
        //充电中和未充电状态判断
        if (Utils.convertChargingState(App.car.getCardata().getData().getCharge_state().getCharging_state())) {
            // Charging branch: shows the pulsing centre image, the bottom row and the detail
            // panel, and hides the plain status text.
            imageView.setVisibility(View.VISIBLE);
            linear_layout.setBackgroundResource(R.drawable.bg_style_dialog_left_right);
            tv_charging_state.setVisibility(View.GONE);
            bottom_linear.setVisibility(View.VISIBLE);
            charging_details_relative.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            AnimationSet animation1 = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.scale_battery);
            imageView.startAnimation(animation1);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            // Charge rate is scaled by 1.609344 and shown with at most one decimal in the default
            // locale, e.g. a rate of 10 becomes 16.09344 and is shown as "16.1".
            String format = numberFormat.format(App.car.getCardata().getData().getCharge_state().getCharge_rate() * 1.609344);
            tv_su_du.setText(format);
            // Badge order matters: first cleared, then set if the fast-charger brand matches the
            // literal, and a stored charging order overrides both.
            chargingState.setBackground(null);
            if (!TextUtils.isEmpty(App.car.getCardata().getData().getCharge_state().getFast_charger_brand()) && App.car.getCardata().getData().getCharge_state().getFast_charger_brand().equals("Tesla")) {
                chargingState.setBackgroundResource(R.mipmap.ic_super_chagring);
            }
            if (order != null) {
                chargingState.setBackgroundResource(R.mipmap.ic_xiao_ju_charging);
            }

            // Minutes to full are formatted as zero-padded hours:minutes, e.g. 5 becomes "00:05",
            // 45 becomes "00:45", 125 gives a=2, b=5 and becomes "02:05", and 600 becomes "10:00".
            int minutes = App.car.getCardata().getData().getCharge_state().getMinutes_to_full_charge();
            String str = "";
            if (minutes < 10) {
                str = "00:0" + minutes;
            } else if (minutes < 60) {
                str = "00:" + minutes;
            } else if (minutes >= 60) {
                int a = minutes / 60;
                int b = minutes - a * 60;
                if (a < 10) {
                    if (b < 10) {
                        str = "0" + a + ":0" + b;
                    } else {
                        str = "0" + a + ":" + b;
                    }
                } else if (a >= 10) {
                    if (b < 10) {
                        str = a + ":0" + b;
                    } else {
                        str = a + ":" + b;
                    }
                }
            }
            tv_man.setText(str);
            String unit = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
            String distance = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getCharge_miles_added_ideal(), unit);
            tv_add.setText(distance);
            // The same energy-added value is labelled as this session's energy while charging and
            // as the last session's energy otherwise.
            tvChargingNum.setText(String.format("本次充电耗能%s千瓦时", App.car.getCardata().getData().getCharge_state().getCharge_energy_added()));
        } else {
            tvChargingNum.setText(String.format("上次充电耗能%s千瓦时", App.car.getCardata().getData().getCharge_state().getCharge_energy_added()));
            imageView.setVisibility(View.GONE);

            linear_layout.setBackgroundResource(R.drawable.bg_style);
            tv_charging_state.setVisibility(View.VISIBLE);
            bottom_linear.setVisibility(View.GONE);
            charging_details_relative.setVisibility(View.GONE);
            // An empty charging state is written back into the shared model as "Disconnected", so
            // later readers see it that way too.
            if (TextUtils.isEmpty(App.car.getCardata().getData().getCharge_state().getCharging_state())) {
                App.car.getCardata().getData().getCharge_state().setCharging_state("Disconnected");
            }
            if (App.car.getCardata().getData().getCharge_state().getCharging_state().equals("Disconnected")) {
                tv_charging_state.setText("未连接充电器");
            } else if (App.car.getCardata().getData().getCharge_state().getCharging_state().equals("Complete")) {
                tv_charging_state.setText("充电完成");
            } else {
                // Scheduled start time is multiplied by 1000 before formatting as HH:mm, so the
                // model value is treated as seconds and the formatter gets milliseconds; zero
                // means nothing is scheduled.
                if (App.car.getCardata().getData().getCharge_state().getScheduled_charging_start_time() != 0) {
                    String data = Utils.getLongTimeToDate(App.car.getCardata().getData().getCharge_state().getScheduled_charging_start_time() * 1000L, "HH:mm");
                    tv_charging_state.setText(String.format("将于%s开始充电", data));
                } else {
                    // The unlock button appears only in the connected-but-idle, unscheduled case;
                    // it was hidden at the start of the method.
                    tvUnLock.setVisibility(View.VISIBLE);
                    tv_charging_state.setText("已连接充电器，未充电");
                }
            }
            // Clearing the animation before hiding stops the scale animation started in the
            // charging branch.
            imageView.setAnimation(null);
            imageView.setVisibility(View.GONE);
        }
        // Range and battery level are refreshed in both branches.
        String unit = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
        tv_power.setText(Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(), unit) + "km");
        battery_view.setBattery(App.car.getCardata().getData().getCharge_state().getBattery_level());
    }

    /**
     * Inflates the layout, sizes the window, binds every view and wires all listeners; the views
     * stay null until this has run.
     */
    private void getDialog(Activity context) {
        //填充对话框的布局
        View inflate = context.getLayoutInflater().inflate(R.layout.dialog_car_view_charging, null);
        //将布局设置给Dialog
        dialog = new Dialog(context, R.style.MyBaseDialog);
        dialog.setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //锁定宽度
            int screenWidth = getScreenWidth(context);
            // Width is seven eighths of the screen, e.g. 1080 px gives 1080 - 135 = 945 px.
            lp.width = screenWidth - screenWidth / 8;
            //设置位置 这里设置在顶部
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.setAttributes(lp);
        }
        electricSeek = (TextThumbSeekBar) inflate.findViewById(R.id.electric_progress);
        tvMaxElectric = (TextView) inflate.findViewById(R.id.tv_max_electric);
        relative = (RelativeLayout) inflate.findViewById(R.id.relative);
        electricConstLayout = (ConstraintLayout) inflate.findViewById(R.id.electric_const);
        tvUnLock = (TextView) inflate.findViewById(R.id.tv_un_lock);
        tvHistoryMap = (TextView) inflate.findViewById(R.id.tv_history_map);
        ivMore = (ImageView) inflate.findViewById(R.id.iv_more);

        tvChargingNum = (TextView) inflate.findViewById(R.id.tv_charging_num);
        tvChargingFull = (ImageView) inflate.findViewById(R.id.tv_charging_full);

        tv_degree = (TextView) inflate.findViewById(R.id.tv_degree);
        //加载的图
        chargingState = (ImageView) inflate.findViewById(R.id.img_charging_state);

        orderLayout = (ConstraintLayout) inflate.findViewById(R.id.order_layout);
        tv_power = (TextView) inflate.findViewById(R.id.tv_power);
        myCarImg = inflate.findViewById(R.id.my_car_bg);
        tv_time = (TextView) inflate.findViewById(R.id.tv_time);

        tv_price = (TextView) inflate.findViewById(R.id.tv_price);

        tv_su_du = (TextView) inflate.findViewById(R.id.tv_su_du);

        tv_man = (TextView) inflate.findViewById(R.id.tv_man);
        battery_view = (VerticalBatteryView) inflate.findViewById(R.id.battery_view);
        tv_add = (TextView) inflate.findViewById(R.id.tv_add);
        over_charging = (TextView) inflate.findViewById(R.id.over_charging);

        linear_layout = (LinearLayout) inflate.findViewById(R.id.linear_layout);
        tv_charging_state = (TextView) inflate.findViewById(R.id.tv_charging_state);
        bottom_linear = (LinearLayout) inflate.findViewById(R.id.bottom_linear);
        imageView = (ImageView) inflate.findViewById(R.id.bg_center_img);
        tvComment = inflate.findViewById(R.id.tv_comment);
        charging_details_relative = (RelativeLayout) inflate.findViewById(R.id.charging_details_relative);
        //获取按钮
        View bt_close = inflate.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(this::onCloseClick);

        tvComment.setOnClickListener(this::onCommentClick);

        // Built with the activity field, which the constructor assigns before calling this method;
        // confirming sends a stop-charging request.
        OverChargingDialog overDialog = new OverChargingDialog(activity) {
            @Override
            public void sureClick() {
                CarManageHelper.stopCarCharging(new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        ToastUtils.show("成功");
                    }

                });
            }
        };

        tvChargingFull.setOnClickListener(this::onChargingFullClick);
        over_charging.setOnClickListener((v) -> showOverChargingDialog(overDialog, v));

        battery_view.setIsShow(true);

        tvUnLock.setOnClickListener(this::onUnLockClick);
        ivMore.setOnClickListener(this::onToggleHistoryMapClick);
        relative.setOnClickListener(this::hideHistoryMap);
        tvHistoryMap.setOnClickListener((v) -> onHistoryMapClick(context, v));

        // Seek bar progress is offset by 5 from the charge current, so progress 0 means 5 A and
        // progress p means p + 5 A.
        electricSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No request is sent when the released position equals the current already in the
                // model.
                if (App.car.getCardata().getData().getCharge_state().getCharge_current_request() == seekBar.getProgress() + 5) {
                    return;
                }
                // The bar is disabled while the request runs so the user cannot start a second
                // change.
                electricSeek.setClickable(false);
                electricSeek.setEnabled(false);
                electricSeek.setSelected(false);
                electricSeek.setFocusable(false);
                CarManageHelper.changeCarElectric(seekBar.getProgress() + 5, new CarCallBack<MsgBean>() {
                    @Override
                    public void onAfter() {
                        // Re-enables the bar once the request ends, the same state that
                        // updateState restores.
                        super.onAfter();
                        electricSeek.setClickable(true);
                        electricSeek.setEnabled(true);
                        electricSeek.setSelected(true);
                        electricSeek.setFocusable(true);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show("修改失败");
                        // On failure the bar snaps back to the model's current, e.g. a request of
                        // 16 A puts progress at 11.
                        electricSeek.setProgress(App.car.getCardata().getData().getCharge_state().getCharge_current_request() - 5);
                    }

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        ToastUtils.show("修改成功");
                    }
                });
            }
        });
    }

    public void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * 点击充电路充电桩评论的按钮
     *
     * @param view view
     */
    public void onCommentClick(View view) {
        // With no station set, the click does nothing; otherwise the station is posted on the
        // default EventBus and the dialog closes.
        if (chargeStationBean != null) {
            EventBus.getDefault().post(new EventForumBean(chargeStationBean));
            dismissDialog();
        }
    }

    public void onChargingFullClick(View view) {
        CarManageHelper.carChargingFull(new ChargingFullCallBack(this));
    }

    public void onUnLockClick(View view) {
        CarManageHelper.unLockCar(new UnLockCallBack(this));
    }

    /**
     * Toggles the history-map entry; tapping the surrounding layout hides it again.
     */
    public void onToggleHistoryMapClick(View view) {
        if (tvHistoryMap.getVisibility() == View.VISIBLE) {
            tvHistoryMap.setVisibility(View.GONE);
        } else {
            tvHistoryMap.setVisibility(View.VISIBLE);
        }
    }

    public void hideHistoryMap(View view) {
        tvHistoryMap.setVisibility(View.GONE);
    }

    public void showHistoryMap(View view) {
        tvHistoryMap.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the entry before leaving so it is not shown when the user returns.
     */
    public void onHistoryMapClick(Activity activity, View view) {
        tvHistoryMap.setVisibility(View.GONE);
        JumpIntent.jump(activity, MapHistoryActivity.class);
    }

    /**
     * Returns the default display's width in pixels, from the window service of the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    /**
     * Converts dp to px with rounding, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which
     * truncates to 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CarViewChargingDialog(Activity activity) {
        this.activity = activity;
        // The field is still null at this point in construction, so the layout is always built
        // here.
        if (dialog == null) {
            getDialog(this.activity);
        }
    }

    public void dismissDialog() {
        // Dismisses only a dialog that is showing, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public CarViewChargingDialog setAdd(String add) {
        tv_add.setText(add);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public void setData(ChargeOrderBean data) {
        // A null order hides the order panel; a non-null one is stored so that later refreshes
        // keep the charging-order badge.
        if (data == null) {
            orderLayout.setVisibility(View.GONE);
        } else {
            //小桔充电桩
            chargingState.setBackgroundResource(R.mipmap.ic_xiao_ju_charging);
            chargingState.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
            this.order = data;
            // Fills the order panel with total power, duration and total money, each turned into
            // text.
            setDegree(data.totalPower + "");
            setTime(data.duration());
            setPrice(data.totalMoney + "");
        }
    }

    /**
     * 设置充电桩评论按钮的状态
     *
     * @param data 充电桩信息
     */
    public void setStationData(ChargingStationBean data) {
        this.chargeStationBean = data;
        // Without a station the comment button becomes unclickable and gets the gray background,
        // and onCommentClick ignores taps.
        if (data == null) {
            tvComment.setClickable(false);
            tvComment.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.pay_button_cap_gray));
        } else {
            tvComment.setClickable(true);
            tvComment.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.pay_button_cap));
        }
    }

    public CarViewChargingDialog setSuDu(String suDu) {
        tv_su_du.setText(suDu);
        return this;
    }

    public CarViewChargingDialog setDegree(String degree) {
        tv_degree.setText(degree);
        return this;
    }

    public CarViewChargingDialog setMan(String man) {
        tv_man.setText(man);
        return this;
    }

    public CarViewChargingDialog setPrice(String price) {
        tv_price.setText(price);
        return this;
    }

    public CarViewChargingDialog setTime(String time) {
        tv_time.setText(time);
        return this;
    }

    public CarViewChargingDialog showDialog() {
        // With no bound car only a toast is shown and the dialog stays hidden.
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return this;
        }
        // The dialog is shown before its views are filled; with no card data it shows whatever the
        // views already hold.
        dialog.show();
        tvUnLock.setVisibility(View.GONE);
        if (App.car.getCardata() != null) {
            //充电限制电量是否满
            if (App.car.getCardata().getData().getCharge_state().getCharge_limit_soc() == App.car.getCardata().getData().getCharge_state().getCharge_limit_soc_max()) {
                tvChargingFull.setClickable(false);
                battery_view.setIsShowLine(false);
                //设置最大充电电量
                battery_view.setMaxChargingPower(App.car.getCardata().getData().getCharge_state().getCharge_limit_soc());
                tvChargingFull.setBackgroundResource(R.drawable.ic_bt_charging_full_false);
            } else if (App.car.getCardata().getData().getCharge_state().getCharge_limit_soc() < App.car.getCardata().getData().getCharge_state().getCharge_limit_soc_max()) {
                tvChargingFull.setClickable(true);
                battery_view.setIsShow(true);
                //设置最大充电电量
                battery_view.setMaxChargingPower(App.car.getCardata().getData().getCharge_state().getCharge_limit_soc());
                tvChargingFull.setBackgroundResource(R.drawable.ic_bt_charging_full_true);
            }

            //充电中和未充电状态判断
            if (Utils.convertChargingState(App.car.getCardata().getData().getCharge_state().getCharging_state())) {

                // Same charging display as in checkChargingState, except the plain status text and
                // panel visibility are not changed here.
                imageView.setVisibility(View.VISIBLE);
                AnimationSet animation1 = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.scale_battery);
                imageView.startAnimation(animation1);
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                String format = numberFormat.format(App.car.getCardata().getData().getCharge_state().getCharge_rate() * 1.609344);
                tv_su_du.setText(format);
                chargingState.setBackground(null);
                if (!TextUtils.isEmpty(App.car.getCardata().getData().getCharge_state().getFast_charger_brand()) && App.car.getCardata().getData().getCharge_state().getFast_charger_brand().equals("Tesla")) {
                    chargingState.setBackgroundResource(R.mipmap.ic_super_chagring);
                }
                if (order != null) {
                    chargingState.setBackgroundResource(R.mipmap.ic_xiao_ju_charging);
                }

                int minutes = App.car.getCardata().getData().getCharge_state().getMinutes_to_full_charge();
                String str = "";

                if (minutes < 10) {
                    str = "00:0" + minutes;
                } else if (minutes < 60) {
                    str = "00:" + minutes;
                } else if (minutes >= 60) {
                    int a = minutes / 60;
                    int b = minutes - a * 60;
                    if (a < 10) {
                        if (b < 10) {
                            str = "0" + a + ":0" + b;
                        } else {
                            str = "0" + a + ":" + b;
                        }
                    } else if (a >= 10) {
                        if (b < 10) {
                            str = a + ":0" + b;
                        } else {
                            str = a + ":" + b;
                        }
                    }
                }
                tv_man.setText(str);
                String unit = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
                String distance = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getCharge_miles_added_ideal(), unit);
                tv_add.setText(distance);
            } else {
                // Empty state is normalized to "Disconnected" locally and in the shared model
                // before the text is chosen.
                String state = App.car.getCardata().getData().getCharge_state().getCharging_state();
                if (TextUtils.isEmpty(state)) {
                    App.car.getCardata().getData().getCharge_state().setCharging_state("Disconnected");
                    state = "Disconnected";
                }
                if (!TextUtils.isEmpty(state) && state.equals("Disconnected")) {
                    tv_charging_state.setText("未连接充电器");
                } else if (!TextUtils.isEmpty(state) && state.equals("Complete")) {
                    tv_charging_state.setText("充电完成");
                } else {
                    if (App.car.getCardata().getData().getCharge_state().getScheduled_charging_start_time() != 0) {
                        String data = Utils.getLongTimeToDate(App.car.getCardata().getData().getCharge_state().getScheduled_charging_start_time() * 1000L, "HH:mm");
                        tv_charging_state.setText(String.format("将于%s开始充电", data));
                    } else {
                        tvUnLock.setVisibility(View.VISIBLE);
                        tv_charging_state.setText("已连接充电器，未充电");
                    }
                }
                imageView.setAnimation(null);
                imageView.setVisibility(View.GONE);
            }

            //设置电流大小
            tvMaxElectric.setText(String.format("%sA", App.car.getCardata().getData().getCharge_state().getCharge_current_request_max()));
            // The seek bar's maximum is the maximum current minus the 5 A offset, e.g. a 32 A
            // maximum gives a range of 0 to 27.
            electricSeek.setMax(App.car.getCardata().getData().getCharge_state().getCharge_current_request_max() - 5);
            // The current control is hidden when the connected cable type ends with "DC" and shown
            // otherwise.
            if (App.car.getCardata().getData().getCharge_state().getConn_charge_cable().endsWith("DC")) {
                electricConstLayout.setVisibility(View.GONE);
            } else {
                electricConstLayout.setVisibility(View.VISIBLE);
            }
            electricSeek.setProgress(App.car.getCardata().getData().getCharge_state().getCharge_current_request() - 5);

        }
        return this;
    }

    /**
     * Re-enables the charge-current seek bar; it returns without effect if the views were never
     * bound.
     */
    public void updateState() {
        if (null == electricSeek) {
            return;
        }
        electricSeek.setClickable(true);
        electricSeek.setEnabled(true);
        electricSeek.setSelected(true);
        electricSeek.setFocusable(true);
    }
}
