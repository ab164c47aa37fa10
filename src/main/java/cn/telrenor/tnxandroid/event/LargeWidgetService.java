/*
 * Keeps a home-screen widget showing one car's status by polling a server on a timer. Each tick
 * builds a fresh RemoteViews from the large layout and asks the server to refresh the cars. Then,
 * whether that request succeeds or fails, it fetches the car list and picks the car whose id is
 * saved in preferences, or else the first car. It fills the views with range, battery, climate,
 * charging, online, temperature, lock, trunk and window state. The views are pushed to the
 * LargeWidget provider only after the car picture has loaded, and the chosen car is held in a
 * field between these asynchronous steps.
 */
package cn.telrenor.tnxandroid.event;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.widget.LargeWidget;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.PreferenceUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LargeWidgetService extends Service {
    /**
     * Car chosen by convertData and read by initLargeWeight; it survives across timer ticks, so a
     * later list that lacks the saved id leaves the previously chosen car in place.
     */
    private CarDetailsBean.ResultsBean carResult;
    /**
     * The one polling timer: created on the first start command, then cancelled and cleared in
     * onDestroy so a later start builds a new one.
     */
    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("service", "onCreate");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.e("service", "onStartCommand");
        // The null check keeps repeated start commands from stacking timers; the first tick runs
        // at once (delay 0), then every 1000 * 60 * 20 = 1,200,000 ms, which is 20 minutes.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.schedule(new MyTimerTask(), 0, 1000 * 60 * 20);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and, with mTimer null in the new instance, restarts polling.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused with null.
        return null;
    }

    @Override
    public void onDestroy() {
        if (null != mTimer) {
            // Cancelling stops further ticks from this timer; clearing the field lets a later
            // onStartCommand schedule afresh.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 将后台的车辆信息 和 小部件绑定
     */
    public void setCarInfo(AppWidgetManager appWidgetManager, RemoteViews views) {
        // Stores false under the "LargeWeight" preference key before each render; rendering reads
        // carResult, so convertData must have set it first.
        PreferenceUtil.put("LargeWeight", false);
        initLargeWeight(appWidgetManager, views);

    }

    /**
     * 此处计算车辆行驶距离
     */
    private String ConvertDistance(Double iDistance, String uint) {
        // When the unit string is null, empty or exactly "km/hr", the value is multiplied by
        // 1.609344, which turns miles into kilometres; any other unit is shown unchanged. The "#"
        // pattern drops decimals with DecimalFormat's half-even rounding: 200.0 with "km/hr" gives
        // 321.8688, shown as "322".
        String disString;
        DecimalFormat Length = new DecimalFormat("#");
        if (!TextUtils.isEmpty(uint) && !uint.equals("km/hr")) {
            disString = Length.format(iDistance);
        } else {
            disString = Length.format(iDistance * 1.609344);
        }
        return disString;
    }

    private boolean ConvertChargingState(String iState) {
        // Only the exact, case-sensitive "Charging" counts; null or any other state gives false.
        if ("Charging".equals(iState)) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the Timer's background thread. Each run starts a new RemoteViews for the large
     * layout, so nothing set on an earlier tick carries into the next push.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            MyLog.e("service", "MyTimerTask_run");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.large_widget);
            preRefreshCar(appWidgetManager, views);
        }
    }


    /**
     * With a saved id, the results are scanned for the first one whose id equals that id parsed as
     * an int. Without a saved id, the first result is taken and its id is saved as a string for
     * later ticks. The method returns without touching the widget if the bean is null or no car
     * has been chosen.
     */
    private void convertData(CarDetailsBean bean, AppWidgetManager appWidgetManager, RemoteViews views) {
        if (null == bean) {
            return;
        }
        final String carId = PreferenceUtil.getString("app_current_car_id", "");
        if (!TextUtils.isEmpty(carId)) {
            for (CarDetailsBean.ResultsBean resultBean : bean.getResults()) {
                if (resultBean.getId() == Integer.parseInt(carId)) {
                    carResult = resultBean;
                    break;
                }
            }
        } else {
            if (null != bean.getResults() && bean.getResults().size() > 0) {
                carResult = bean.getResults().get(0);
                PreferenceUtil.put("app_current_car_id", carResult.getId() + "");
            }
        }
        // On the first tick, carResult is still null here if the saved id matched nothing or the
        // list was empty.
        if (carResult == null) {
            return;
        }
        setCarInfo(appWidgetManager, views);
    }

    private void getDataFromServer(AppWidgetManager appWidgetManager, RemoteViews views) {
        // Errors are ignored, so after a failed fetch nothing is pushed and the widget keeps its
        // last content until the next tick.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {
            @Override
            public void onError(String mErrorMessage) {

            }

            @Override
            public void onSuccess(CarDetailsBean bean) {
                convertData(bean, appWidgetManager, views);
            }
        });
    }

    /**
     * 大控件的页面，具体操作
     */
    private void initLargeWeight(final AppWidgetManager appWidgetManager, final RemoteViews views) {
        // Needs a non-null carResult. All fields are written into the shared views, and the Glide
        // callback, the only place the widget is updated, captures the manager and views.
        CarDetailsBean.ResultsBean.CardataBean resultCarBean = carResult.getCardata();
        String uint = resultCarBean.getData().getGui_settings().getGui_distance_units();
        //车辆名称
        views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());
        //采用ideal_battery_range 理想续航里程
        views.setTextViewText(R.id.small_car_battery_range, ConvertDistance(resultCarBean.getData().getCharge_state().getIdeal_battery_range(), uint));
        //当前电量
        views.setProgressBar(R.id.small_car_power, 100, resultCarBean.getData().getCharge_state().getBattery_level(), false);
        //空调是否打开
        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else {
            views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }
        //充电状态
        if (ConvertChargingState(resultCarBean.getData().getCharge_state().getCharging_state())) {
            // When not charging, the rate and both captions are set to empty strings and the
            // charging icon gets an empty URI in place of the resource.
            views.setImageViewResource(R.id.small_charging, R.mipmap.weight_small_charging);
            views.setTextViewText(R.id.medium_charging_rate, resultCarBean.getData().getCharge_state().getCharge_rate() + "");
            views.setTextViewText(R.id.medium_charging_top, "km/h");
            views.setTextViewText(R.id.medium_charging_bottom, "充电速度");
        } else {
            views.setTextViewText(R.id.medium_charging_rate, "");
            views.setTextViewText(R.id.medium_charging_top, "");
            views.setTextViewText(R.id.medium_charging_bottom, "");
            views.setImageViewUri(R.id.small_charging, Uri.parse(""));
        }
        // Any state but exactly "online", null included, marks the car as sleeping and overwrites
        // the name set above with the sleep emoji, so this has to run after the name is set.
        if ("online".equals(carResult.getState())) {
            views.setTextViewText(R.id.small_on_line, "");
        } else {
            views.setTextViewText(R.id.small_on_line, "睡眠中");
            views.setTextViewText(R.id.small_car_name, "💤");
        }
        //室内温度
        String temp_uint = resultCarBean.getData().getGui_settings().getGui_temperature_units();
        double fInside_temp = resultCarBean.getData().getClimate_state().getInside_temp();
        double fOut_side_temp = resultCarBean.getData().getClimate_state().getOutside_temp();
        // The formula turns Celsius into Fahrenheit when the unit is non-empty and not "C"; the °F
        // labels are written only in this branch, so otherwise the layout's own labels stay.
        // Values are rounded to one decimal: 21.5 gives 70.7, times 10 is 707, divided by 10.0 is
        // 70.7.
        if (!TextUtils.isEmpty(temp_uint) && !temp_uint.equals("C")) {
            fInside_temp = Math.round((fInside_temp * 1.8 + 32) * 10) / 10.0;
            fOut_side_temp = Math.round((fOut_side_temp * 1.8 + 32) * 10) / 10.0;
            views.setTextViewText(R.id.medium_car_inside_temp_unit, "°F");
            views.setTextViewText(R.id.medium_car_outside_temp_unit, "°F");
        }
        views.setTextViewText(R.id.medium_car_inside_temp, fInside_temp + "");
        //户外温度
        views.setTextViewText(R.id.medium_car_outside_temp, fOut_side_temp + "");
        //是否锁车
        if (resultCarBean.getData().getVehicle_state().isLocked()) {
            views.setImageViewResource(R.id.small_lock, R.mipmap.large_lock);
        } else {
            views.setImageViewUri(R.id.small_lock, Uri.parse(""));
        }
        //前备箱
        if (resultCarBean.getData().getVehicle_state().getFt() != 0) {
            // Any non-zero front trunk value shows as open, and the rear trunk below follows the
            // same rule.
            views.setTextViewText(R.id.large_ft, "开");
        } else {
            views.setTextViewText(R.id.large_ft, "关");
        }
        //后备箱
        if (resultCarBean.getData().getVehicle_state().getRt() != 0) {
            views.setTextViewText(R.id.large_rt, "开");
        } else views.setTextViewText(R.id.large_rt, "关");

        CarDetailsBean.ResultsBean.CardataBean.DataBean.VehicleStateBean vehicleState = resultCarBean.getData().getVehicle_state();
        // A window shows as open only when its value is exactly 1; when the front-driver value is
        // null its label is not written, so the layout default remains.
        if (vehicleState.getFd_window() != null) {
            setWindowStateText(views, R.id.large_fd, vehicleState.getFd_window() == 1);
        }
        setWindowStateText(views, R.id.large_rd, vehicleState.getRd_window() == 1);
        setWindowStateText(views, R.id.large_fp, vehicleState.getFp_window() == 1);
        setWindowStateText(views, R.id.large_rp, vehicleState.getRp_window() == 1);

        //加载车辆图片
        String carImgUrl = carResult.getPicture();
        // Every setting above reaches the home screen only once the bitmap is ready, since the
        // update and the click handler are both done inside this callback.
        Glide.with(App.getInstance()).
                asBitmap().
                load(carImgUrl).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        views.setImageViewBitmap(R.id.small_car_img, resource);
                        // Request code 2 with FLAG_UPDATE_CURRENT makes matching PendingIntents
                        // for this explicit MainActivity intent resolve to the same one, updating
                        // its extras instead of adding new ones on each tick.
                        Intent intent2 = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                        PendingIntent openActivityPendingIntent2 = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                        views.setOnClickPendingIntent(R.id.large_relative, openActivityPendingIntent2);
                        ComponentName componentName = new ComponentName(App.getInstance().getApplicationContext(), LargeWidget.class);
                        // Updating by ComponentName applies these views to every placed instance
                        // of the LargeWidget provider at once.
                        appWidgetManager.updateAppWidget(componentName, views);
                    }
                });
    }

    /**
     * 设置车窗的显示
     *
     * @param views    Remote
     * @param position 车窗位置
     * @param isOpen   车窗是否打开
     */
    private void setWindowStateText(RemoteViews views, int position, boolean isOpen) {
        // Writes open or closed text into the text view whose id is passed as position.
        if (isOpen) {
            views.setTextViewText(position, "开");
        } else {
            views.setTextViewText(position, "关");
        }
    }


    /**
     * Asks the server to refresh the cars with query fetch=1, then reads the car list; both
     * callbacks continue to getDataFromServer, so the list is fetched even when this refresh
     * fails.
     */
    private void preRefreshCar(final AppWidgetManager appWidgetManager, final RemoteViews views) {
        Map params = new HashMap<>();
        params.put("fetch", 1);
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", params, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String mErrorMessage) {
                getDataFromServer(appWidgetManager, views);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                getDataFromServer(appWidgetManager, views);
            }
        });
    }


}
