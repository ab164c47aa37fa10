/*
 * Drives a home-screen widget that shows one car's name, range, charging rate, temperatures, door,
 * lock, window and climate icons and picture, and turns taps into main-activity launches that
 * carry a command. An update, either from the system or from a broadcast whose "type" is "car",
 * goes through preRefreshCar. That step reuses the app's cached data, or asks the server to
 * refresh and then downloads the car list. convertData then picks a car for each widget id, and
 * initMediumWeight fills a RemoteViews that is pushed once the picture load ends. Car choice lives
 * in the PreferenceUtil keys "tnx_widget_<id>" and "app_current_car_id", while noDate shows the
 * empty layout on every instance.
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
import android.view.View;
import android.widget.RemoteViews;

import cn.telrenor.tnxandroid.event.MediumWidgetService;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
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

public class MediumWidget extends AppWidgetProvider {

    /**
     * Car being rendered, written by preRefreshCar or convertData and read by initMediumWeight, so
     * a car must be chosen before each widget id is drawn.
     */
    private CarDetailsBean.ResultsBean carResult;
    /**
     * Ids the network callbacks loop over when data arrives.
     */
    private int[] appWidgetIds;
    /**
     * Whether any window was open at the last render; set in initMediumWeight and sent as the
     * state of the window tap command.
     */
    private boolean windowsFlag = false;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Stored before preRefreshCar because its asynchronous callbacks read this field, not the
        // parameter.
        this.appWidgetIds = appWidgetIds;
        preRefreshCar(context);
    }

    @Override
    public void onEnabled(Context context) {
        // Runs when the first instance is placed; the flag records that a medium widget exists,
        // and the service is started with it.
        PreferenceUtil.put("MediumWeight", true);
        context.startService(new Intent(context, MediumWidgetService.class));
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed and clears the flag set in onEnabled.
        PreferenceUtil.put("MediumWeight", false);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // super.onReceive already routes standard update broadcasts that carry widget ids to
        // onUpdate; the checks below handle the custom "type" extra sent with the same action.
        super.onReceive(context, intent);
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            if (intent.hasExtra("type") && intent.getStringExtra("type").equals("car")) {
                ComponentName componentName = new ComponentName(context, MediumWidget.class);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // A "car" broadcast carries no ids of its own, so the ids of every placed instance
                // are looked up and all are redrawn.
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
            if (intent.hasExtra("type") && intent.getExtras().getString("type").equals("qt_login")) {
                // A "qt_login" broadcast switches every instance to the empty layout.
                noDate(context);
            }
        }
    }

    public void setCarInfo(Context context, int appWidgetId) {
        initMediumWeight(context, appWidgetId);
    }

    private void preRefreshCar(Context context) {
        // Cached details from the running app are used directly; otherwise the server is contacted
        // only when both the "app_isLogin" and "is_tesla" preferences are true.
        if (App.carDetailsBean == null) {
            if (PreferenceUtil.getBoolean("app_isLogin", false) && PreferenceUtil.getBoolean("is_tesla", false)) {
                Map<String, Object> params = new HashMap<>();
                params.put("fetch", 1);
                // Asks the server to refresh with fetch=1, then downloads the car list whether the
                // refresh succeeded or failed, so a failed refresh still shows the last data the
                // server holds.
                OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", params, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onSuccess(MsgBean data) {
                        getDataFromServer(context);
                    }

                    @Override
                    public void onError(String msg) {
                        getDataFromServer(context);
                    }
                });
            } else {
                noDate(context);
            }
        } else {
            // Seeds carResult from the app's current car; convertData may still replace it for
            // each widget.
            carResult = App.car;
            for (int appWidgetId : appWidgetIds) {
                convertData(App.carDetailsBean, context, appWidgetId);
            }
        }
    }

    private void getDataFromServer(final Context context) {
        // On error nothing is drawn, so the widget keeps what it showed before.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {
            @Override
            public void onSuccess(CarDetailsBean data) {
                for (int appWidgetId : appWidgetIds) {
                    convertData(data, context, appWidgetId);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void convertData(CarDetailsBean data, Context context, int appWidgetId) {
        if (data != null) {
            // A car bound to this widget wins over the app-wide current car. For example, widget 5
            // with no "tnx_widget_5" entry and "app_current_car_id" of "42" looks for car 42.
            int req_car_id = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
            String id = PreferenceUtil.getString("app_current_car_id", "");
            if (req_car_id != -1) id = String.valueOf(req_car_id);
            if (!TextUtils.isEmpty(id)) {
                for (CarDetailsBean.ResultsBean resultsBean : data.getResults()) {
                    if (resultsBean.getId() == Integer.parseInt(id)) {
                        carResult = resultsBean;
                        if (req_car_id == -1)
                            PreferenceUtil.put("tnx_widget_" + appWidgetId, resultsBean.getId());
                        break;
                    }
                }
            } else {
                // With no id anywhere, the first car is chosen and becomes the app-wide current
                // car; the next update then finds it through that setting and binds the widget at
                // the step above.
                if (data.getResults() != null && data.getResults().size() > 0) {
                    carResult = data.getResults().get(0);
                    int id1 = carResult.getId();
                    PreferenceUtil.put("app_current_car_id", carResult.getId() + "");
                }
            }
            // Renders even when no car matched, in which case carResult keeps its earlier value;
            // if that is null, the empty layout is shown.
            setCarInfo(context, appWidgetId);
        }
    }

    private void initMediumWeight(final Context context, final int appWidgetId) {
        if (carResult != null && carResult.getCardata() != null) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A fresh RemoteViews replaces the whole widget, so setViewVisible must undo the
            // hidden state that noDate may have left.
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.medium_widget_news);
            setViewVisible(views);
            CarDetailsBean.ResultsBean.CardataBean cardata = carResult.getCardata();
            String gui_distance_units = cardata.getData().getGui_settings().getGui_distance_units();
            //设置车名称
            views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());
            //设置理想续航
            String distance = ConvertDistance(cardata.getData().getCharge_state().getIdeal_battery_range(), gui_distance_units);
            // The label uses the same test as ConvertDistance, so an empty unit string counts as
            // kilometres.
            views.setTextViewText(R.id.small_car_battery_range, distance + (TextUtils.isEmpty(gui_distance_units) || gui_distance_units.equals("km/hr") ? "KM" : "MI"));
            int battery_level = cardata.getData().getCharge_state().getBattery_level();
            boolean is_climate_on = carResult.getCardata().getData().getClimate_state().isIs_climate_on();
            boolean is = carResult.getCardata().getData().getClimate_state().isIs_climate_on();
            long timestamp = cardata.getData().getVehicle_state().getTimestamp();
            views.setViewVisibility(R.id.up_data_time, View.VISIBLE);
            // Chronometer base shifted back by the age of the vehicle state timestamp
            views.setChronometer(R.id.up_data_time, SystemClock.elapsedRealtime() - (System.currentTimeMillis() - Long.valueOf(timestamp)), "%s前更新", true);
            //车辆充电状态
            boolean isCh = ConvertChargingState(cardata.getData().getCharge_state().getCharging_state());
            // Only "Charging" counts. The rate is multiplied by 1.609344 (miles to km) and shown
            // with at most one decimal, so 10 becomes "16.1KM/H".
            if (isCh) {
                NumberFormat instance1 = NumberFormat.getNumberInstance();
                instance1.setMaximumFractionDigits(1);
                views.setTextViewCompoundDrawables(R.id.tv_charging_text, R.drawable.ic_small_charging_icon, 0, 0, 0);
                double charge_rate = cardata.getData().getCharge_state().getCharge_rate();
                views.setTextViewText(R.id.tv_charging_text, instance1.format(charge_rate * 1.609344) + "KM/H");
            } else {
                // When not charging, the icon and text are cleared so no earlier rate stays on
                // screen.
                views.setTextViewCompoundDrawables(R.id.tv_charging_text, 0, 0, 0, 0);
                views.setTextViewText(R.id.tv_charging_text, "");
            }
            int ft = cardata.getData().getVehicle_state().getFt();
            // 0 shows the closed front icon; any other value shows it open.
            if (ft == 0) {
                views.setImageViewResource(R.id.iv_widget_font_box, R.drawable.ic_icon_font_box_un);
            } else {
                views.setImageViewResource(R.id.iv_widget_font_box, R.drawable.ic_icon_font_box_on);
            }
            int rt = cardata.getData().getVehicle_state().getRt();
            if (rt != 0) {
                views.setImageViewResource(R.id.iv_widget_back_box, R.drawable.ic_icon_back_box_on);
            } else {
                views.setImageViewResource(R.id.iv_widget_back_box, R.drawable.ic_icon_back_box_un);
            }
            //车辆锁定状态
            boolean locked = cardata.getData().getVehicle_state().isLocked();

            if (locked) {
                views.setImageViewResource(R.id.iv_widget_lock, R.drawable.ic_icon_un_lock);
            } else {
                views.setImageViewResource(R.id.iv_widget_lock, R.drawable.ic_icon_on_lock);
            }

            // Any of the four windows equal to 1 shows the open icon; the driver-front value may
            // be null and is then skipped.
            if ((cardata.getData().getVehicle_state().getFd_window() != null && cardata.getData().getVehicle_state().getFd_window() == 1) || cardata.getData().getVehicle_state().getFp_window() == 1 || cardata.getData().getVehicle_state().getRd_window() == 1 || cardata.getData().getVehicle_state().getRp_window() == 1) {
                views.setImageViewResource(R.id.iv_widget_windows, R.drawable.ic_icon_windows_on);
                windowsFlag = true;
            } else {
                windowsFlag = false;
                views.setImageViewResource(R.id.iv_widget_windows, R.drawable.ic_icon_windows_un);
            }

            if (cardata.getData().getClimate_state().isIs_climate_on()) {
                views.setImageViewResource(R.id.iv_widget_air, R.drawable.ic_icon_air_on);
            } else {
                views.setImageViewResource(R.id.iv_widget_air, R.drawable.ic_icon_air_un);
            }
            //判断汽车是否在线／离线
            if (carResult.getState().equals("online")) {
                views.setTextViewText(R.id.small_on_line, "");
            } else {
                views.setTextViewText(R.id.small_on_line, "睡眠中");
                views.setTextViewText(R.id.small_car_name, "💤");
            }
            String gui_temperature_units = cardata.getData().getGui_settings().getGui_temperature_units();
            double inside_temp = cardata.getData().getClimate_state().getInside_temp();
            double outside_temp = cardata.getData().getClimate_state().getOutside_temp();
            // Values are taken as Celsius and converted only when the unit is non-empty and not
            // "C", rounded to one decimal: 21.3 gives 70.34, then 70.3.
            if (!TextUtils.isEmpty(gui_temperature_units) && !gui_temperature_units.equals("C")) {
                inside_temp = Math.round((inside_temp * 1.8 + 32) * 10) / 10.0;
                outside_temp = Math.round((outside_temp * 1.8 + 32) * 10) / 10.0;
                views.setTextViewText(R.id.medium_car_inside_temp_unit, "°F");
                views.setTextViewText(R.id.medium_car_outside_temp_unit, "°F");
            }
            views.setTextViewText(R.id.medium_car_inside_temp, inside_temp + "");
            views.setTextViewText(R.id.medium_car_outside_temp, outside_temp + "");
            final String imgPath = carResult.getPicture();

            // Each tap intent carries the current state of what it controls: true when the trunk
            // value is non-zero, the car is locked, a window is open or climate is on.
            boolean isOpen = false;
            if(cardata.getData().getVehicle_state().getFt() != 0){
                isOpen = true;
            }
            // The offsets 10000 to 50000 are added to the widget id to give five separate request
            // codes, for example 10007 to 50007 for widget 7.
            setOnClick(appWidgetId, R.id.iv_widget_font_box, "frontOpen", isOpen, context, views, 10000);

            isOpen = false;
            if(cardata.getData().getVehicle_state().getRt() != 0){
                isOpen = true;
            }
            setOnClick(appWidgetId, R.id.iv_widget_back_box, "rearOpen", isOpen, context, views, 20000);

            isOpen = false;
            if(cardata.getData().getVehicle_state().isLocked()){
                isOpen = true;
            }
            setOnClick(appWidgetId, R.id.iv_widget_lock, "open", isOpen, context, views, 30000);

            setOnClick(appWidgetId, R.id.iv_widget_windows, "command_windows", windowsFlag, context, views, 40000);

            isOpen = false;
            if(carResult.getCardata().getData().getClimate_state().isIs_climate_on()){
                isOpen = true;
            }
            setOnClick(appWidgetId, R.id.iv_widget_air, "command_ac", isOpen, context, views, 50000);

            // updateAppWidget is called only from these callbacks, so nothing from this pass
            // reaches the screen until the picture load finishes or fails.
            Glide.with(App.getInstance()).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure a placeholder image is shown, with the same whole-widget click as
                    // the success path.
                    Intent openMainActivity = new Intent().setComponent(
                            new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity")
                    );
                    int change_car_id = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (change_car_id != -1) openMainActivity.putExtra("change_car_command", change_car_id);
                    // Request code is the widget id plus 2000, and the intent carries the bound
                    // car id as "change_car_command" when one exists.
                    PendingIntent activity = PendingIntent.getActivity(context, appWidgetId + 2000, openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.medium_relative, activity);
                    views.setImageViewResource(R.id.small_car_img, R.mipmap.unknow);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    views.setImageViewBitmap(R.id.small_car_img, resource);
                    Intent openMainActivity = new Intent().setComponent(
                            new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity")
                    );
                    int change_car_id = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (change_car_id != -1) openMainActivity.putExtra("change_car_command", change_car_id);
                    PendingIntent activity = PendingIntent.getActivity(context, appWidgetId + 2000, openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                    views.setOnClickPendingIntent(R.id.medium_relative, activity);
                    // Pushes the filled views for this widget id only, unlike noDate, which
                    // updates all instances.
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            });
        } else {
            noDate(context);
        }
    }

    private boolean ConvertChargingState(String charging_state) {
        // Null or empty means not charging, and the comparison is case-sensitive.
        if (TextUtils.isEmpty(charging_state)) return false;
        return charging_state.equals("Charging") ? true : false;
    }

    private String ConvertDistance(Double ideal_battery_range, String gui_distance_units) {
        // The "#" pattern drops decimals using DecimalFormat's default half-even rounding. With
        // kilometres, 200 becomes 321.8688 and is shown as "322"; otherwise the value is only
        // rounded.
        DecimalFormat df = new DecimalFormat("#");
        if (TextUtils.isEmpty(gui_distance_units) || gui_distance_units.equals("km/hr")) {
            return df.format(ideal_battery_range * 1.609344);
        } else {
            return df.format(ideal_battery_range);
        }
    }

    private void noDate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.medium_widget_news);
        Intent openMainActivity = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid",
                "cn.telrenor.tnxandroid.ui.activity.MainActivity")
        );
        // A fixed request code 12345 keeps this launcher intent apart from the per-widget codes.
        PendingIntent activity = PendingIntent.getActivity(context, 12345, openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.medium_relative, activity);
        setViewGone(views);
        // Updating by ComponentName applies the empty layout to every instance at once.
        appWidgetManager.updateAppWidget(new ComponentName(context, MediumWidget.class), views);
    }

    private void setViewGone(RemoteViews views) {
        // INVISIBLE keeps each view's space in the layout while the logo and the no-car background
        // are shown.
        views.setViewVisibility(R.id.small_on_line, View.INVISIBLE);
        views.setViewVisibility(R.id.small_car_name, View.INVISIBLE);
        views.setViewVisibility(R.id.small_car_battery_range, View.INVISIBLE);
        views.setViewVisibility(R.id.small_car_img, View.INVISIBLE);
        views.setViewVisibility(R.id.medium_car_inside_temp, View.INVISIBLE);
        views.setViewVisibility(R.id.medium_car_outside_temp, View.INVISIBLE);
        views.setViewVisibility(R.id.tv_charging_text, View.INVISIBLE);
        views.setViewVisibility(R.id.up_data_time, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_bottom_linear, View.INVISIBLE);
        views.setViewVisibility(R.id.car_inside_relative, View.INVISIBLE);
        views.setViewVisibility(R.id.car_outside_relative, View.INVISIBLE);
        views.setViewVisibility(R.id.linear_logo, View.VISIBLE);
        views.setInt(R.id.medium_relative, "setBackgroundResource", R.drawable.shape_no_car_widget_bg);
    }

    private void setViewVisible(RemoteViews views) {
        views.setViewVisibility(R.id.small_on_line, View.VISIBLE);
        views.setViewVisibility(R.id.small_car_name, View.VISIBLE);
        views.setViewVisibility(R.id.small_car_battery_range, View.VISIBLE);
        views.setViewVisibility(R.id.small_car_img, View.VISIBLE);
        views.setViewVisibility(R.id.medium_car_inside_temp, View.VISIBLE);
        views.setViewVisibility(R.id.medium_car_outside_temp, View.VISIBLE);
        views.setViewVisibility(R.id.tv_charging_text, View.VISIBLE);
        views.setViewVisibility(R.id.widget_bottom_linear, View.VISIBLE);
        views.setViewVisibility(R.id.car_inside_relative, View.VISIBLE);
        views.setViewVisibility(R.id.car_outside_relative, View.VISIBLE);
        views.setViewVisibility(R.id.up_data_time, View.VISIBLE);
        // The logo is GONE rather than invisible, so it takes no space while car data is shown.
        views.setViewVisibility(R.id.linear_logo, View.GONE);
        views.setInt(R.id.medium_relative, "setBackgroundResource", R.drawable.weight_bg_news);
    }


    /**
     * Builds one tap action. Extras do not tell PendingIntents apart, so each control needs its
     * own request code; FLAG_UPDATE_CURRENT then replaces the extras of an existing matching
     * PendingIntent with the current state.
     */
    private void setOnClick(int appWidgetId, int id, String control, boolean isOpen, Context context, RemoteViews views, int request_code) {
        Intent openMainActivity = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid",
                "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
        // "widget_control" names the command and "widget_type" carries the state it was drawn
        // with.
        openMainActivity.putExtra("widget_control", control);
        openMainActivity.putExtra("widget_type", isOpen);
        // The widget's bound car, if any, goes in "control_change_car_command"; unbound widgets
        // send no car id.
        int card_id = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
        if (card_id != -1) {
            openMainActivity.putExtra("control_change_car_command", card_id);
        }
        PendingIntent activity = PendingIntent.getActivity(context, appWidgetId + request_code, openMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(id, activity);
    }
}
