/*
 * Keeps a medium-size home-screen widget showing one car's status by polling a server every 20
 * minutes. Each tick builds a RemoteViews from the medium layout, asks the server to refresh the
 * cars and, only if that succeeds, fetches the car list. It picks the car matching the saved id,
 * or else the first car, and fills in range, battery, climate, charging, online state and
 * temperatures. The views are pushed to the MediumWidget provider once the car picture has loaded,
 * with the chosen car held in a field between the asynchronous steps.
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
import cn.telrenor.tnxandroid.widget.MediumWidget;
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

public class MediumWidgetService extends Service {
    /**
     * Set by convertData and read by initMediumWeight; kept across ticks, so a list without the
     * saved id keeps showing the earlier car.
     */
    private CarDetailsBean.ResultsBean carResult;
    /**
     * Created on the first start command and cleared in onDestroy, so at most one timer polls per
     * service instance.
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
        // Guards against extra timers from repeated starts; the first tick fires immediately
        // (delay 0), then repeats every 1,200,000 ms, which is 20 minutes.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.schedule(new MyTimerTask(), 0, 1000 * 60 * 20);
        }
        // START_STICKY lets the system recreate the service after it is killed, and the new
        // instance starts a fresh timer in onStartCommand.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (null != mTimer) {
            // Cancelling stops further ticks, and clearing the field lets a later start schedule
            // again.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 将后台的车辆信息 和 小部件绑定
     */
    public void setCarInfo(AppWidgetManager appWidgetManager, RemoteViews views) {
        // Rendering reads carResult, so this must follow a successful selection in convertData.
        initMediumWeight(appWidgetManager, views);
    }

    /**
     * 此处计算车辆行驶距离
     */
    private String ConvertDistance(Double iDistance, String uint) {
        // Null, empty or exactly "km/hr" units multiply by 1.609344, which turns miles into
        // kilometres, while other units pass through. The "#" pattern rounds half-even to a whole
        // number, so 100.0 with "km/hr" becomes 160.9344 and shows "161".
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
        // iState must be non-null here, since equals is called on it; only the exact "Charging"
        // returns true.
        if (iState.equals("Charging")) {
            return true;
        }
        return false;
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.medium_widget);
            preRefreshCar(appWidgetManager, views);
        }
    }


    /**
     * A saved id is parsed as an int and matched against each result's id, stopping at the first
     * match. With no saved id, the first result is used and its id is saved for later ticks. A
     * null bean, or no chosen car, ends without updating the widget.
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
        // Still null on the first tick when the saved id matches nothing or the list is empty.
        if (carResult == null) {
            return;
        }
        setCarInfo(appWidgetManager, views);
    }

    private void getDataFromServer(AppWidgetManager appWidgetManager, RemoteViews views) {
        // Failures are ignored, so the widget keeps its last pushed content until the next tick.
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
     * 中控件的页面，具体操作
     */
    private void initMediumWeight(final AppWidgetManager appWidgetManager, final RemoteViews views) {
        // carResult must be non-null. The widget itself is updated only from the Glide callback
        // below, which captures these views.
        CarDetailsBean.ResultsBean.CardataBean resultCarBean = carResult.getCardata();
        String uint = resultCarBean.getData().getGui_settings().getGui_distance_units();
        //车辆名称
        views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());
        //采用ideal_battery_range 理想续航里程
        views.setTextViewText(R.id.small_car_battery_range, ConvertDistance(resultCarBean.getData().getCharge_state().getIdeal_battery_range(), uint));
        //当前电量
        views.setProgressBar(R.id.small_car_power, 100, resultCarBean.getData().getCharge_state().getBattery_level(), false);

        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else {
            views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }
        //空调是否打开
        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        //充电
        if (ConvertChargingState(resultCarBean.getData().getCharge_state().getCharging_state())) {
            // When not charging, the rate and caption texts become empty strings and the charging
            // icon gets an empty URI.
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
        //在线/离线
        if (carResult.getState().equals("online")) {
            views.setTextViewText(R.id.small_on_line, "");
        } else {
            views.setTextViewText(R.id.small_on_line, "睡眠中");
            views.setTextViewText(R.id.small_car_name, "💤");
        }
        /**
         * 获取的温度需要根据设置的单位进行识别
         * C：摄氏度
         * F：华氏度
         */
        String temp_uint = resultCarBean.getData().getGui_settings().getGui_temperature_units();
        double fInside_temp = resultCarBean.getData().getClimate_state().getInside_temp();
        double fOut_side_temp = resultCarBean.getData().getClimate_state().getOutside_temp();
        // temp_uint must be non-null; any value other than "C", including empty, converts to
        // Fahrenheit and sets the °F labels. For example 20.0 gives 20*1.8+32 = 68.0, times 10 is
        // 680, divided by 10.0 shows "68.0".
        if (!temp_uint.equals("C")) {
            fInside_temp = Math.round((fInside_temp * 1.8 + 32) * 10) / 10.0;
            fOut_side_temp = Math.round((fOut_side_temp * 1.8 + 32) * 10) / 10.0;
            views.setTextViewText(R.id.medium_car_inside_temp_unit, "°F");
            views.setTextViewText(R.id.medium_car_outside_temp_unit, "°F");
        }
        //室内温度
        views.setTextViewText(R.id.medium_car_inside_temp, fInside_temp + "");
        //户外温度
        views.setTextViewText(R.id.medium_car_outside_temp, fOut_side_temp + "");

        //加载车辆图片
        String carImgUrl = carResult.getPicture();
        Glide.with(App.getInstance()).
                asBitmap().
                load(carImgUrl).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Picture, click handler and widget update all happen here, so nothing
                        // reaches the home screen until the bitmap loads.
                        views.setImageViewBitmap(R.id.small_car_img, resource);
                        Intent intent2 = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                        // Request code 2 with FLAG_UPDATE_CURRENT makes matching PendingIntents
                        // for this explicit MainActivity intent resolve to the same one, updating
                        // it rather than piling up new ones.
                        PendingIntent openActivityPendingIntent2 = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                        views.setOnClickPendingIntent(R.id.medium_relative, openActivityPendingIntent2);
                        ComponentName componentName = new ComponentName(App.getInstance().getApplicationContext(), MediumWidget.class);
                        // Updating by ComponentName pushes these views to every placed instance of
                        // the MediumWidget provider.
                        appWidgetManager.updateAppWidget(componentName, views);
                    }
                });
    }


    /**
     * 尝试从服务器刷新车辆状态
     */
    private void preRefreshCar(final AppWidgetManager appWidgetManager, final RemoteViews views) {
        // Sends query fetch=1. The car list is fetched only from onSuccess, so a failed refresh
        // skips this tick's update entirely.
        Map params = new HashMap<>();
        params.put("fetch", 1);
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", params, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String mErrorMessage) {
            }

            @Override
            public void onSuccess(MsgBean bean) {
                getDataFromServer(appWidgetManager, views);
            }
        });
    }
}
