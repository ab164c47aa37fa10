/*
 * Fills the small home-screen widget's RemoteViews from one car's details and pushes them to the
 * AppWidgetManager. Every method shares state kept in static fields: views, aContext, the manager,
 * the widget ids and the chosen carResult. On one path, preRefreshCar asks the server to refresh
 * cars, getDataFromServer then fetches the car list, convertData picks the current car, and
 * setCarInfo writes the fields before the push. refreshSmallWeight instead takes a car already in
 * hand and updates every SmallWeight widget at once.
 */
package cn.telrenor.tnxandroid.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RefrshCarManager {

    /**
     * Created once in refreshSmallWeight and then reused, so each refresh rewrites the same
     * RemoteViews object.
     */
    public static RemoteViews views;
    public static Context aContext;
    public static AppWidgetManager aAppWidgetManager;
    /**
     * Widget ids that convertData pushes to; they must hold values before the car list reply
     * arrives.
     */
    public static int[] aAppWidgetId;
    /**
     * The car being shown; convertData replaces it only when it finds a match, so it can keep a
     * value from an earlier call.
     */
    public static CarDetailsBean.ResultsBean carResult;

    /**
     * Needs views, aContext and carResult to be set; it writes every widget field from carResult
     * but does not push them.
     */
    static void setCarInfo() {
        CarDetailsBean.ResultsBean.CardataBean carInfo = carResult.getCardata();
        String dis = carInfo.getData().getGui_settings().getGui_distance_units();
        views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());
        String distance = ConvertDistance(carInfo.getData().getCharge_state().getIdeal_battery_range(), dis);
        views.setTextViewText(R.id.small_car_battery_range, distance);
        int powerLevel = carInfo.getData().getCharge_state().getBattery_level();
        views.setProgressBar(R.id.small_car_power, 100, powerLevel, false);
        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else {
            views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }
        if (ConvertChargingState(carInfo.getData().getCharge_state().getCharging_state())) {
            views.setImageViewResource(R.id.small_charging, R.mipmap.weight_small_charging);
        } else {
            views.setImageViewUri(R.id.small_charging, Uri.parse(""));
        }

        String img = carResult.getPicture();
        // Glide loads asynchronously, so the bitmap reaches the shared views only when loading
        // ends and is shown by whichever updateAppWidget call comes after that.
        Glide.with(aContext)
                .asBitmap()
                .load(img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.small_car_img, resource);
            }
        });
        // Runs after the name was set above, so for any state other than exactly online the name
        // is overwritten and a fixed status label is shown.
        if (carResult.getState().equals("online")) {
            views.setTextViewText(R.id.small_on_line, "");
        } else {
            views.setTextViewText(R.id.small_on_line, "睡眠中");
            views.setTextViewText(R.id.small_car_name, "\uD83D\uDCA4");
        }
    }

    /**
     * With a stored current car id, searches the results for that id; without one, takes the first
     * result and stores its id as current. Example: stored id 7 and results with ids 3 and 7
     * select the second.
     */
    static void convertData(CarDetailsBean carDetailsBean) {
        if (carDetailsBean != null) {
            if (!TextUtils.isEmpty(App.manager.getCurrentCarId())) {
                for (CarDetailsBean.ResultsBean r : carDetailsBean.getResults()) {
                    if (r.getId() == Integer.parseInt(App.manager.getCurrentCarId())) {
                        carResult = r;
                        break;
                    }
                }
            } else {
                if (carDetailsBean.getResults() != null && carDetailsBean.getResults().size() > 0) {
                    carResult = carDetailsBean.getResults().get(0);
                    App.manager.setCurrentCarId(carResult.getId() + "");
                }
            }
            // Null only if no car was ever chosen, for example an empty list on first run; nothing
            // is pushed then.
            if (carResult == null) {
                return;
            }
            setCarInfo();
            // The click intent is attached before the push, so it takes effect with this
            // updateAppWidget call.
            Intent intent = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
            // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity
            // and refreshes its intent on each call.
            PendingIntent main1_pi = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.samll_relative, main1_pi);
            aAppWidgetManager.updateAppWidget(aAppWidgetId, views);
        }
    }

    /**
     * Case-sensitive exact match: Charging gives true, while charging or Complete give false.
     */
    static boolean ConvertChargingState(String data) {
        boolean result = false;
        if (data.equals("Charging")) {
            result = true;
        }
        return result;
    }

    /**
     * The pattern # rounds to a whole number. Example: 100 with km/hr gives 160.9344, printed as
     * 161, while 100 with mi/hr stays 100.
     */
    static String ConvertDistance(Double data, String dis) {
        DecimalFormat df = new DecimalFormat("#");
        double resu;
        // miles to kilometres unless another unit is set explicitly
        if (TextUtils.isEmpty(dis) || dis.equals("km/hr")) {
            resu = data * 1.609344;
        } else {
            resu = data;
        }
        return df.format(resu);
    }

    /**
     * Updates by ComponentName, so every placed instance of the SmallWeight widget gets the same
     * views.
     */
    public static void refreshSmallWeight(CarDetailsBean.ResultsBean resultsBean, Context context) {
        carResult = resultsBean;
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.small_weight);
        }
        if (aAppWidgetManager == null) {
            aAppWidgetManager = AppWidgetManager.getInstance(context);
        }
        ComponentName thisWidget = new ComponentName(context, SmallWeight.class);
        setCarInfo();
        aAppWidgetManager.updateAppWidget(thisWidget, views);
    }

    static void getDataFromServer() {
        // onError is empty, so a failed fetch leaves the widget showing its last content.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null,
                new AbstractNetWorkCallback<CarDetailsBean>() {
                    @Override
                    public void onSuccess(CarDetailsBean data) {
                        convertData(data);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Sends two requests in order: the refresh call with fetch set to 1, and then, only if it
     * succeeds, the car list fetch that redraws the widget.
     */
    public static void preRefreshCar() {
        Map<String, Object> params = new HashMap<>();
        params.put("fetch", 1);
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", params,
                new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onSuccess(MsgBean data) {
                        getDataFromServer();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }


}
