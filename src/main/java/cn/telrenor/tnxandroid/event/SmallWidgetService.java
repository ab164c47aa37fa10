/*
 * Keeps a home-screen widget showing the current car's name, range, battery, climate, charging and
 * online state, refreshed by a repeating timer. Each timer run builds fresh RemoteViews, asks the
 * server to refresh the cars, then fetches the car list and fills the views. The two requests are
 * chained: the car list is only fetched after the refresh call succeeds. The chosen car is kept in
 * carResult between runs, and the widget is pushed only once the car picture has loaded.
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
import cn.telrenor.tnxandroid.widget.SmallWeight;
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

public class SmallWidgetService extends Service {

    /**
     * The last car picked by convertData; initSmallWeight reads it and assumes it is not null.
     */
    private CarDetailsBean.ResultsBean carResult;
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("service","onCreate");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further timer runs, so no widget refresh is started after the service
        // ends.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.e("service","onStartCommand");
        // The timer is created and scheduled once; a later start command adds no second task.
        if (mTimer == null) {
            mTimer = new Timer();
            // refresh every 20 minutes
            mTimer.schedule(new MyTimerTask(), 0, 1200 * 1000);
        }
        // START_STICKY lets the system recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    /**
     * Only the exact text "Charging" counts as charging; any other state shows no charging icon.
     */
    private boolean ConvertChargingState( String state ) {
        return state.equals("Charging");
    }
    private String ConvertDistance(Double distance, String distanceUnits) {

        // The "#" pattern drops all decimals by rounding, e.g. 200.0 with "km/hr" gives 321.8688,
        // shown as "322".
        DecimalFormat df = new DecimalFormat("#");
        if (distanceUnits.equals("km/hr")){
            // miles to kilometres
            return df.format(distance*1.609344);
        } else {
            return df.format(distance);
        }
    }

    public void setCarInfo(AppWidgetManager appWidgetManager,RemoteViews remoteViews){
        initSmallWeight(appWidgetManager,remoteViews);
    }

    /**
     * Uses the car id stored in preferences when there is one and looks it up in the results; with
     * no stored id it takes the first result and stores its id, so later runs stay on that car.
     */
    private void convertData(CarDetailsBean carDetailsBean, AppWidgetManager appWidgetManager, RemoteViews remoteViews) {
        if (carDetailsBean != null ) {
            String carId = PreferenceUtil.getString( "app_current_car_id", "");
            if (!TextUtils.isEmpty(carId) ) {
                for ( CarDetailsBean.ResultsBean item : carDetailsBean.getResults()) {
                    if (item.getId() == Integer.parseInt(carId)) {
                        carResult = item;
                        break;
                    }
                }
            } else if (carDetailsBean.getResults() != null && carDetailsBean.getResults().size() > 0) {
                carResult = carDetailsBean.getResults().get(0);
                PreferenceUtil.put( "app_current_car_id", carResult.getId() + "");
            }
            // When a stored id matches nothing in a first run, carResult stays null and the widget
            // is left untouched.
            if (carResult != null) {
                setCarInfo(appWidgetManager,remoteViews);
            }
        }
    }

    private void initSmallWeight(AppWidgetManager appWidgetManager,RemoteViews remoteViews) {
        CarDetailsBean.ResultsBean.CardataBean data = carResult.getCardata();
        String gui_distance_units = data.getData().getGui_settings().getGui_distance_units();
        remoteViews.setTextViewText(R.id.small_car_name,carResult.getDisplay_name());
        remoteViews.setTextViewText(R.id.small_car_battery_range,ConvertDistance(data.getData().getCharge_state().getIdeal_battery_range(),gui_distance_units));
        // The progress bar has a maximum of 100, so the battery level is used directly as a
        // percentage.
        remoteViews.setProgressBar(R.id.small_car_power, 100, data.getData().getCharge_state().getBattery_level(), false);
        boolean isAc = carResult.getCardata().getData().getClimate_state().isIs_climate_on();
        if (isAc){
            remoteViews.setImageViewResource(R.id.small_ac,R.mipmap.weight_small_ac);
        } else {
            remoteViews.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }

        boolean isCharging = ConvertChargingState(data.getData().getCharge_state().getCharging_state());
        if (isCharging){
            remoteViews.setImageViewResource(R.id.small_charging,R.mipmap.weight_small_charging);
        } else {
            remoteViews.setImageViewUri(R.id.small_charging, Uri.parse(""));
        }
        String carPicUrl = carResult.getPicture();
        // Any state other than "online" shows a fixed status text and replaces the car name with a
        // fixed symbol.
        if (carResult.getState().equals("online")){
            remoteViews.setTextViewText(R.id.small_on_line,"");
        } else {
            remoteViews.setTextViewText(R.id.small_on_line,"睡眠中");
            remoteViews.setTextViewText(R.id.small_car_name,"\uD83D\uDCA4");
        }

        // The application context is used because the service has no activity for Glide to follow.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(carPicUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {

                        // The views set above reach the screen only from here, so if the picture
                        // fails to load this refresh never updates the widget.
                        remoteViews.setImageViewBitmap(R.id.small_car_img,resource);

                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                        // refreshes; tapping the widget opens the main activity through an
                        // explicit component.
                        PendingIntent intentPending = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        remoteViews.setOnClickPendingIntent(R.id.samll_relative, intentPending);
                        ComponentName thisWidget = new ComponentName(App.getInstance().getApplicationContext(), SmallWeight.class);
                        // Updating by provider component applies the same views to every placed
                        // instance of the small widget.
                        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
                    }
                });
    }

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer's own thread, not the main thread.
            MyLog.e("service","MyTimerTask_run");
            AppWidgetManager appWidgetManager;
            RemoteViews remoteViews;
            appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            // New RemoteViews on each run, so each refresh starts from the layout and not from the
            // previous run's changes.
            remoteViews = new RemoteViews( getPackageName(), R.layout.small_weight );
            preRefreshCar(appWidgetManager,remoteViews);
        }
    }
    private void getDataFromServer(AppWidgetManager appWidgetManager,RemoteViews remoteViews) {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {

            // A failed car list request is ignored, leaving the widget as it was until the next
            // timer run.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(CarDetailsBean t) {
                convertData(t,appWidgetManager,remoteViews);
            }
        });
    }

    private void preRefreshCar(AppWidgetManager appWidgetManager, RemoteViews remoteViews) {
        Map map = new HashMap<>();
        // The parameter fetch=1 is sent with the refresh request.
        map.put("fetch", 1);
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", map, new AbstractNetWorkCallback<MsgBean>() {

            // A failed refresh request ends this run without fetching the car list.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(MsgBean t) {
                getDataFromServer(appWidgetManager,remoteViews);
            }
        });
    }
}
