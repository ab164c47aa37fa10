/*
 * Drives a home-screen widget that shows one car's status and offers shortcut buttons into the
 * main activity. An update comes either from the system or from a broadcast whose type extra is
 * "car". It records the widget ids, then either reuses the car data cached on App or asks the
 * server to refresh and fetch the car list. For each widget id, convertData picks a car from
 * preferences and initLargeWeight fills a RemoteViews for it. The chosen car lives in the shared
 * field mCarResult and the ids in mAppWidgetIds, so onUpdate must store the ids before any fetch
 * callback reads them. Without login or car data, noDate shows a layout with the car views hidden
 * that only opens the main activity.
 */
package cn.telrenor.tnxandroid.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.telrenor.tnxandroid.event.LargeWidgetService;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.PreferenceUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class LargeWidget extends AppWidgetProvider {
    /**
     * Ids from the latest onUpdate; preRefreshCar and the network callbacks loop over them, so
     * this must be set before preRefreshCar runs.
     */
    private int[] mAppWidgetIds;
    /**
     * Car drawn by initLargeWeight, taken from App.car or chosen per widget in convertData; one
     * field serves all ids in a pass, so each convertData call may replace the value left by the
     * previous id.
     */
    private CarDetailsBean.ResultsBean mCarResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard lifecycle callbacks; the checks below only
        // add custom cases on top of that.
        super.onReceive(context, intent);
        //接收到该广播后Update widget
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // A "car" type extra refreshes every instance of this provider, with ids looked up
            // through its ComponentName rather than read from the broadcast.
            if (intent.hasExtra("type") && intent.getStringExtra("type").equals("car")) {
                //得到一个指向LargeWidget类的ComponentName(组件名)对象
                ComponentName thisWidget = new ComponentName(context, LargeWidget.class);
                //更新该组件的全部appWidgetId
                AppWidgetManager gm = AppWidgetManager.getInstance(context);
                onUpdate(context, gm, gm.getAppWidgetIds(thisWidget));
            }
            // A "qt_login" type extra resets all instances to the no-car layout through noDate,
            // with no network call.
            if (intent.hasExtra("type") && intent.getExtras().getString("type").equals("qt_login")) {
                //更新
                noDate(context);
            }
        }
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Stored first because preRefreshCar and the asynchronous callbacks it starts iterate this
        // array.
        mAppWidgetIds = appWidgetIds;
        preRefreshCar(context);
    }

    /**
     * Fetches the car list and, on success, redraws each stored widget id in turn; on error
     * nothing is redrawn, so the widgets keep their last content.
     */
    private void getDataFromServer(final Context context) {
        //调用车辆信息接口
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {

            @Override
            public void onSuccess(CarDetailsBean myGarageListBean) {
                for (int appWidgetId : mAppWidgetIds) {
                    convertData(myGarageListBean, context, appWidgetId);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * A per-widget preference tnx_widget_<id> wins over the app-wide app_current_car_id. Example:
     * widget 7 has no stored car and the app-wide id is "12"; the loop finds car 12 and stores
     * tnx_widget_7 = 12, so widget 7 keeps car 12 even if the app-wide choice later changes. A
     * null response draws nothing.
     */
    private void convertData(CarDetailsBean responseBean, Context context, int appWidgetId) {
        if (responseBean != null) {
            //获取到小组件设置的车辆
            int widgetCarId = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
            String currentId = PreferenceUtil.getString("app_current_car_id", "");
            if (widgetCarId != -1) {
                currentId = String.valueOf(widgetCarId);
            }
            if (!TextUtils.isEmpty(currentId)) {
                for (CarDetailsBean.ResultsBean resultsBean : responseBean.getResults()) {
                    //找到对应数据的车辆
                    if (resultsBean.getId() == Integer.parseInt(currentId)) {
                        mCarResult = resultsBean;
                        // Pins the car only when the widget had no choice of its own, so an
                        // explicit per-widget choice is never overwritten here.
                        if (widgetCarId == -1) PreferenceUtil.put("tnx_widget_" + appWidgetId, mCarResult.getId());
                        break;
                    }
                }
            } else {
                // With no stored id in either preference, the first car becomes the app-wide
                // choice but is not written to the per-widget key; an empty or null list leaves
                // mCarResult as it was.
                if (responseBean.getResults() != null && responseBean.getResults().size() > 0) {
                    //默认选择第一辆车
                    mCarResult = responseBean.getResults().get(0);
                    mCarResult.getId();
                    PreferenceUtil.put("app_current_car_id", mCarResult.getId() + "");
                }
            }
            // Runs even when no car matched; mCarResult then holds whatever an earlier call left,
            // and initLargeWeight falls back to noDate if that is null.
            setCarInfo(context, appWidgetId);
        }
    }

    /**
     * Builds the no-car layout and pushes it to every instance at once, because updateAppWidget
     * with a ComponentName targets all ids of this provider. A tap anywhere opens the main
     * activity with no extras; request code 12345 keeps this PendingIntent apart from the
     * per-widget ones.
     */
    private void noDate(Context context) {
        Intent intent1 = new Intent();
        //定义PendingIntent对象，当用户单击Button按钮时候则激活ComponentName
        ComponentName cn = new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity");
        intent1.setComponent(cn);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 12345, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        //初始化App Widget布局
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.large_widget_news);
        //为按钮绑定事件
        remoteViews.setOnClickPendingIntent(R.id.large_relative, pendingIntent);
        setViewGone(remoteViews);
        //得到一个指向AppWidget类的ComponentName(组件名)对象
        ComponentName thisWidget = new ComponentName(context, LargeWidget.class);
        //这种方式进行全部的appWidgetId更新
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        gm.updateAppWidget(thisWidget, remoteViews);
    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance is added: the LargeWeight flag records that one exists, and
        // the service is started alongside it.
        PreferenceUtil.put("LargeWeight", true);
        context.startService(new Intent(context, LargeWidgetService.class));
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed; only the flag is cleared here.
        PreferenceUtil.put("LargeWeight", false);
    }

    /**
     * Public entry that only delegates to initLargeWeight for one widget id, using whatever
     * mCarResult currently holds.
     */
    public void setCarInfo(Context context, int appWidgetId) {
        initLargeWeight(context, appWidgetId);
    }

    /**
     * 大组件样式
     */
    private void initLargeWeight(final Context context, final int appWidgetId) {
        // With no car or no cardata, the no-car layout is shown, and noDate applies it to all
        // instances, not just this id.
        if (mCarResult == null || mCarResult.getCardata() == null) {
            //设置默认样式
            noDate(context);
        } else {
            // The progress rings and icons are inflated off-screen and later drawn into a Bitmap,
            // because RemoteViews can only carry a fixed set of framework views.
            View car_progress_view = LayoutInflater.from(context).inflate(R.layout.include_car_progress_view, null);
            CircularProgressView batteryProgress = car_progress_view.findViewById(R.id.car_battery_progress);
            CircularProgressView chargingProgress = car_progress_view.findViewById(R.id.car_charging_progress);
            ImageView car_icon = car_progress_view.findViewById(R.id.iv_car_icon);
            ImageView car_charging = car_progress_view.findViewById(R.id.iv_car_charging);
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            //初始化App Widget布局
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.large_widget_news);
            setViewVisible(remoteViews);
            CarDetailsBean.ResultsBean.CardataBean cardata = mCarResult.getCardata();
            //计算设置充电功率
            int chargingPower;
            // Chooses the divisor for the charge-progress ring: a matching fast-charger brand
            // gives 1700, a cable name ending in DC gives 750, one ending in AC gives 90, and
            // anything else gives 500.
            if (!TextUtils.isEmpty(cardata.getData().getCharge_state().getFast_charger_brand()) && cardata.getData().getCharge_state().getFast_charger_brand().equals("Tesla")) {
                //特斯拉超级充电
                chargingPower = 1700;
            } else {
                //交流电 or 直流电
                if (cardata.getData().getCharge_state().getConn_charge_cable().endsWith("DC")) {
                    chargingPower = 750;
                } else if (cardata.getData().getCharge_state().getConn_charge_cable().endsWith("AC")) {
                    chargingPower = 90;
                } else {
                    chargingPower = 500;
                }
            }
            //充电进度（转换成百分比）
            double chargeRate = cardata.getData().getCharge_state().getCharge_rate() * 1.609344;
            DecimalFormat df = new DecimalFormat("0");
            // Example: rate 50 on an AC cable gives 50 × 1.609344 = 80.47, then 80.47 / 90 × 100 =
            // 89.4, which is formatted as "89" and parsed to 89.
            int percentageRate = Integer.parseInt(df.format(chargeRate / chargingPower * 100));
            //获取距离单位
            String distanceUnits = cardata.getData().getGui_settings().getGui_distance_units();
            //获取时间戳
            long timestamp = cardata.getData().getVehicle_state().getTimestamp();
            remoteViews.setViewVisibility(R.id.up_data_time, View.VISIBLE);
            //设置时间格式
            remoteViews.setChronometer(R.id.up_data_time, SystemClock.elapsedRealtime() - (System.currentTimeMillis() - Long.valueOf(timestamp)), "%s前更新", true);
            remoteViews.setTextViewText(R.id.small_car_name, mCarResult.getDisplay_name()); //设置车辆名称
            //续航距离
            String available_battery_range = ConvertDistance(cardata.getData().getCharge_state().getIdeal_battery_range(), distanceUnits);
            // The unit label uses the same test as ConvertDistance, so the scaled value always
            // gets "KM" and the unscaled one "MI".
            remoteViews.setTextViewText(R.id.small_car_battery_range, available_battery_range + (TextUtils.isEmpty(distanceUnits) || distanceUnits.equals("km/hr") ? "KM" : "MI"));
            // This sets the off-screen ring view, not the RemoteViews; it only reaches the widget
            // through the Bitmap made below.
            batteryProgress.setProgress(cardata.getData().getCharge_state().getBattery_level());//电池进度条
            //空调开关状态
            if (mCarResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
                remoteViews.setImageViewResource(R.id.iv_widget_air, R.drawable.ic_large_widget_ac_on);
            } else {
                remoteViews.setImageViewResource(R.id.iv_widget_air, R.drawable.ic_large_widget_ac_un);
            }
            //获取充电状态
            boolean chargingState = ConvertChargingState(cardata.getData().getCharge_state().getCharging_state());
            // Only the exact state "Charging" shows the charging ring and icon; every other state
            // brings back the car icon and blanks both charging texts.
            if (chargingState) {
                chargingProgress.setVisibility(View.VISIBLE);
                chargingProgress.setProgress(percentageRate);//充电进度
                car_charging.setVisibility(View.VISIBLE);
                car_icon.setVisibility(View.GONE);
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                //充电时速
                String chargingRate = numberFormat.format(cardata.getData().getCharge_state().getCharge_rate() * 1.609344) + "KM/H";
                remoteViews.setTextViewText(R.id.medium_charging_rate, chargingRate);
                remoteViews.setTextViewText(R.id.medium_charging_bottom, "充电时速");
            } else {
                chargingProgress.setVisibility(View.GONE);
                car_icon.setVisibility(View.VISIBLE);
                car_charging.setVisibility(View.GONE);
                remoteViews.setTextViewText(R.id.medium_charging_rate, "");
                remoteViews.setTextViewText(R.id.medium_charging_bottom, "");
            }
            //将View转换成Bitmap并设置
            Bitmap bitmap = Utils.convertViewToBitmap(car_progress_view);
            remoteViews.setImageViewBitmap(R.id.progress_image, bitmap);
            //车辆睡眠状态
            if (mCarResult.getState().equals("online")) {
                remoteViews.setTextViewText(R.id.small_on_line, "");
                remoteViews.setTextViewText(R.id.car_zzz_icon, "");
            } else {
                //车辆睡眠状态所需动画
                remoteViews.setTextViewText(R.id.small_on_line, "睡眠中");
                remoteViews.setTextViewText(R.id.car_zzz_icon, "\uD83D\uDCA4");
            }
            //车内外温度处理
            String temperatureUnits = cardata.getData().getGui_settings().getGui_temperature_units();
            double in_temperature = cardata.getData().getClimate_state().getInside_temp();
            double out_temperature = cardata.getData().getClimate_state().getOutside_temp();
            String temperatureStyle;
            // Temperatures arrive in Celsius and are converted unless the unit is "C" or empty.
            // For example, 20 becomes 68.0, rounded to one decimal.
            if (TextUtils.isEmpty(temperatureUnits) || temperatureUnits.equals("C")) {
                temperatureStyle = "°C";
            } else {
                temperatureStyle = "°F";
                //摄氏度到华伦海威的换算
                in_temperature = Math.round(((1.8 * in_temperature) + 32) * 10) / 10.0;
                out_temperature = Math.round(((1.8 * out_temperature) + 32) * 10) / 10.0;
            }
            // The double is appended in Java's default text form, so 20 shows as "20.0°C".
            remoteViews.setTextViewText(R.id.medium_car_inside_temp, in_temperature + temperatureStyle);
            remoteViews.setTextViewText(R.id.medium_car_outside_temp, out_temperature + temperatureStyle);
            //车锁图片
            if (cardata.getData().getVehicle_state().isLocked()) {
                remoteViews.setImageViewResource(R.id.iv_widget_lock, R.drawable.ic_large_widget_lock_un);
            } else {
                remoteViews.setImageViewResource(R.id.iv_widget_lock, R.drawable.ic_large_widget_lock_on);
            }
            //前备箱
            if (cardata.getData().getVehicle_state().getFt() != 0) {
                remoteViews.setImageViewResource(R.id.iv_widget_font_box, R.drawable.ic_large_widget_font_on);
            } else {
                remoteViews.setImageViewResource(R.id.iv_widget_font_box, R.drawable.ic_large_widget_font_un);
            }
            //后备厢
            if (cardata.getData().getVehicle_state().getRt() != 0) {
                remoteViews.setImageViewResource(R.id.iv_widget_back_box, R.drawable.ic_large_widget_back_on);
            } else {
                remoteViews.setImageViewResource(R.id.iv_widget_back_box, R.drawable.ic_large_widget_back_un);
            }
            //充电口盖
            if (!TextUtils.isEmpty(cardata.getData().getCharge_state().getCharge_port_latch()) && cardata.getData().getCharge_state().getCharge_port_latch().equals("Disengaged")) {
                remoteViews.setImageViewResource(R.id.iv_widget_charging, R.drawable.ic_large_widget_charging_cover_on);
            } else {
                remoteViews.setImageViewResource(R.id.iv_widget_charging, R.drawable.ic_large_widget_charging_cover_un);
            }
            CarDetailsBean.ResultsBean.CardataBean.DataBean.VehicleStateBean vehicle_state = cardata.getData().getVehicle_state();
            // The front driver window value can be null, and then its label keeps whatever the
            // layout defines; the other three windows are compared directly.
            if (vehicle_state.getFd_window() != null) {
                setWindowStateText(remoteViews, R.id.large_fd, vehicle_state.getFd_window() == 1);
            }
            setWindowStateText(remoteViews, R.id.large_rd, vehicle_state.getRd_window() == 1);
            setWindowStateText(remoteViews, R.id.large_fp, vehicle_state.getFp_window() == 1);
            setWindowStateText(remoteViews, R.id.large_rp, vehicle_state.getRp_window() == 1);
            //车窗状态
            if ((cardata.getData().getVehicle_state().getFd_window() != null && cardata.getData().getVehicle_state().getFd_window() == 1)
                    || cardata.getData().getVehicle_state().getFp_window() == 1 || cardata.getData().getVehicle_state().getRd_window() == 1 || cardata.getData().getVehicle_state().getRp_window() == 1) {
                // A window equal to 1 counts as open; windowsFlag carries that result into the
                // windows button below.
                windowsFlag = true;
                //有车窗打开 显示车窗打开样式
                remoteViews.setImageViewResource(R.id.iv_widget_windows, R.drawable.ic_large_widget_windows_on);
            } else {
                windowsFlag = false;
                //显示车窗关闭样式
                remoteViews.setImageViewResource(R.id.iv_widget_windows, R.drawable.ic_large_widget_windows_un);
            }
            //设置各按钮点击事件
            setOnClick(appWidgetId, R.id.iv_widget_font_box, "frontOpen", cardata.getData().getVehicle_state().getFt() != 0, context, remoteViews, 100);
            // Each button adds its own offset, 100 to 600, to the widget id for the request code.
            // PendingIntents whose intents differ only in extras are matched as the same, so a
            // shared code would let FLAG_UPDATE_CURRENT overwrite one button's command with
            // another's.
            setOnClick(appWidgetId, R.id.iv_widget_back_box, "rearOpen", cardata.getData().getVehicle_state().getRt() != 0, context, remoteViews, 200);
            setOnClick(appWidgetId, R.id.iv_widget_lock, "open", cardata.getData().getVehicle_state().isLocked(), context, remoteViews, 300);
            setOnClick(appWidgetId, R.id.iv_widget_windows, "command_windows", windowsFlag, context, remoteViews, 400);
            setOnClick(appWidgetId, R.id.iv_widget_air, "command_ac", mCarResult.getCardata().getData().getClimate_state().isIs_climate_on(), context, remoteViews, 500);
            // The charging button always reports true as its state, whatever the car's charging
            // state is.
            setOnClick(appWidgetId, R.id.iv_widget_charging, "command_charging", true, context, remoteViews, 600);
            // The picture loads asynchronously, and the widget is pushed to appWidgetManager only
            // from the two callbacks below, so nothing set above appears until loading ends one
            // way or the other.
            String url = mCarResult.getPicture();
            /**
             * 上面是车辆信息样式 下面是图片加载与点击事件设置
             */
            Glide.with(App.getInstance()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    //加载失败设置事件
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity");
                    intent.setComponent(cn);
                    // The whole-widget tap carries the pinned car id, when there is one, so the
                    // activity can switch to that car; request code id + 3000 sets it apart from
                    // the button intents.
                    int carId = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (carId != -1) {
                        intent.putExtra("change_car_command", carId);
                    }
                    //定义PendingIntent对象，当用户单击Button按钮时候则激活ComponentName
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId + 3000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //加载失败设置默认图片
                    remoteViews.setOnClickPendingIntent(R.id.large_relative, pendingIntent);
                    remoteViews.setImageViewResource(R.id.small_car_img, R.mipmap.unknow);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    //设置图片
                    remoteViews.setImageViewBitmap(R.id.small_car_img, bitmap);
                    //加载成功后单击接收事件
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity");
                    intent.setComponent(cn);
                    // Same intent as in the failure path; keep the two in step if the extras
                    // change.
                    int carId = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (carId != -1) {
                        intent.putExtra("change_car_command", carId);
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId + 3000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.large_relative, pendingIntent);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            });
        }

    }

    /**
     * Writes the open (开) or closed (关) label for one window view.
     */
    private void setWindowStateText(RemoteViews remoteViews, int resId, boolean flag) {
        if (flag) {
            remoteViews.setTextViewText(resId, "开");
        } else {
            remoteViews.setTextViewText(resId, "关");
        }
    }

    /**
     * Binds one button to open the main activity by explicit component. It carries the command
     * name, the feature's current state as widget_type, and the widget's pinned car id if there is
     * one. Example: widget id 5 with offset 300 uses request code 305.
     */
    private void setOnClick(int appWidgetId, int resId, String command, boolean flag, Context context, RemoteViews remoteViews, int requestCode) {
        Intent intent = new Intent();
        //定义PendingIntent对象，当用户单击Button按钮时候则激活ComponentName
        ComponentName cn = new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity");
        intent.setComponent(cn);
        intent.putExtra("widget_control", command);
        intent.putExtra("widget_type", flag);
        int carId = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
        if (carId != -1) {
            intent.putExtra("control_change_car_command", carId);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId + requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(resId, pendingIntent);
    }


    /**
     * 无车辆数据时显示的UI样式
     *
     * @param remoteViews 布局
     */
    private void setViewGone(RemoteViews remoteViews) {
        // Hides every view that setViewVisible shows, plus up_data_time, which setViewVisible
        // leaves alone because initLargeWeight makes it visible itself; keep the two lists in
        // step.
        remoteViews.setViewVisibility(R.id.small_car_name, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_battery_range, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_ac, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.medium_charging_rate, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.medium_charging_bottom, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.up_data_time, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.progress_image, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.line_horizontal, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.vertical_line, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.car_power_linear, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.car_button_linear, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.right_relative, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.linear_logo, View.VISIBLE);
        // setInt calls setBackgroundResource on the root view by name, swapping in the no-car
        // background.
        remoteViews.setInt(R.id.large_relative, "setBackgroundResource", R.drawable.shape_no_car_widget_bg);
    }

    /**
     * 有车辆数据时的车辆样式
     *
     * @param remoteViews 布局
     */
    private void setViewVisible(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.small_car_name, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_battery_range, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_ac, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.medium_charging_rate, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.medium_charging_bottom, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progress_image, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.line_horizontal, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.vertical_line, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.car_power_linear, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.car_button_linear, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.right_relative, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_logo, View.GONE);
        // Restores the car background that setViewGone replaced.
        remoteViews.setInt(R.id.large_relative, "setBackgroundResource", R.drawable.weight_bg_news);
    }


    /**
     * Written by the window check in initLargeWeight and read right after as the windows button's
     * state; as a field it keeps its value between calls.
     */
    private boolean windowsFlag = false;

    private boolean ConvertChargingState(String input) {
        // Null or empty counts as not charging; otherwise only an exact, case-sensitive "Charging"
        // returns true.
        if (TextUtils.isEmpty(input)) return false;
        return input.equals("Charging");
    }

    /**
     * If the unit is set and is not "km/hr", the value is returned unscaled. Otherwise it is
     * multiplied by 1.609344, which the "KM" label marks ("MI" otherwise). For example, 200 becomes "322".
     */
    private String ConvertDistance(Double input, String standard) {
        // The "#" pattern drops all decimals with half-even rounding, so 321.5 and 322.5 both give
        // "322".
        DecimalFormat df = new DecimalFormat("#");
        if (!TextUtils.isEmpty(standard) && !standard.equals("km/hr")) {
            return df.format(input);
        }
        return df.format(input * 1.609344);
    }

    /**
     * If car data is cached on App, mCarResult is seeded from App.car before each widget's
     * convertData may replace it. With no cache and both login flags set, it first asks the server
     * to refresh the account's cars (fetch = 1), then fetches the list whether that refresh
     * succeeds or fails. Otherwise every instance gets the no-car layout.
     */
    private void preRefreshCar(Context context) {
        if (App.carDetailsBean == null) {
            if (PreferenceUtil.getBoolean("app_isLogin", false) && PreferenceUtil.getBoolean("is_tesla", false)) {
                //登录成功调用车辆更新接口
                Map<String, Object> params = new HashMap<>();
                params.put("fetch", 1);
                OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", params, new AbstractNetWorkCallback<MsgBean>() {

                    @Override
                    public void onSuccess(MsgBean myGarageListBean) {
                        getDataFromServer(context);
                    }

                    @Override
                    public void onError(String msg) {
                        getDataFromServer(context);
                    }
                });
            } else {
                //更新
                noDate(context);
            }
        } else {
            mCarResult = App.car;
            for (int appWidgetId : mAppWidgetIds) {
                convertData(App.carDetailsBean, context, appWidgetId);
            }
        }
    }
}
