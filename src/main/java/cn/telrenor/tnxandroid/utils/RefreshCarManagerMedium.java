/*
 * Does for the medium widget what RefreshCarManagerLarge does for the large one, with the same
 * static shared state and the same two paths. refreshSmallWeight fills fresh medium_widget views
 * from a car already in hand and pushes them to every MediumWidget. preRefreshCar,
 * getDataFromServer and convertData instead fetch the car list and push to the id in aAppWidgetId.
 * setCarInfo here writes only the name, range, battery, climate, charging, picture, sleep state
 * and temperatures. Its image callback only puts the bitmap into views without pushing, so the
 * picture appears only when those views are pushed again.
 */
package cn.telrenor.tnxandroid.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RefreshCarManagerMedium{
    public static AppWidgetManager aAppWidgetManager;
    public static RemoteViews views;
    public static int aAppWidgetId;
    public static Context aContext;

    public static CarDetailsBean.ResultsBean carResult;

    /**
     * Whole-number rounding with "#". An empty or "km/hr" unit multiplies by 1.609344 first, so
     * 100.0 gives 160.9344 and shows "161"; other units show the value unchanged.
     */
    static String ConvertDistance(Double meter, String distanceUnit) {
        DecimalFormat df = new DecimalFormat("#");
        if (TextUtils.isEmpty(distanceUnit) || distanceUnit.equals("km/hr")) {
            double kilometer = meter * 1.609344;
            return df.format(kilometer);
        }
        return df.format(meter);
    }

    /**
     * True only for exactly "Charging"; a null state throws.
     */
    static boolean ConvertChargingState(String str) {
        if (str.equals("Charging")) {
            return true;
        }
        return false;
    }



    /**
     * carResult, views and the nested data, settings, charge and climate beans must be non-null,
     * since each is read without a check. Only the RemoteViews are filled here; the caller pushes
     * them.
     */
    static void setCarInfo() {

        CarDetailsBean.ResultsBean.CardataBean cardataBean = carResult.getCardata();

        String gui_distance_units = cardataBean.getData().getGui_settings().getGui_distance_units();
        // Written first so the sleep branch below can overwrite it with an emoji.
        views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());

        String battery_range = ConvertDistance(cardataBean.getData().getCharge_state().getIdeal_battery_range(), gui_distance_units);
        views.setTextViewText(R.id.small_car_battery_range, battery_range);



        int batteryPercent = cardataBean.getData().getCharge_state().getBattery_level();
        // Fixed 0-100 scale: a battery_level of 40 fills 40 percent of the bar.
        views.setProgressBar(R.id.small_car_power, 100, batteryPercent, false);
        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else {
            views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }

        // When charging, the rate text is the number appended to "" beside a fixed unit label.
        // Otherwise all three labels are blanked and the icon is replaced with an empty URI.
        if (ConvertChargingState(cardataBean.getData().getCharge_state().getCharging_state())) {
            views.setImageViewResource(R.id.small_charging, R.mipmap.weight_small_charging);

            String charge_rate = cardataBean.getData().getCharge_state().getCharge_rate() + "";
            views.setTextViewText(R.id.medium_charging_rate, charge_rate);
            views.setTextViewText(R.id.medium_charging_top, "km/h");
            views.setTextViewText(R.id.medium_charging_bottom, "充电速度");

        } else {
            views.setTextViewText(R.id.medium_charging_rate, "");
            views.setTextViewText(R.id.medium_charging_top, "");
            views.setTextViewText(R.id.medium_charging_bottom, "");

            views.setImageViewUri(R.id.small_charging, Uri.parse(""));
        }


        String url = carResult.getPicture();
        // The bitmap arrives later and is written into whatever views object is current then.
        // Nothing is pushed here, so the image reaches the widget only with the next
        // updateAppWidget on those views.
        Glide.with(App.getInstance()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.small_car_img, resource);
            }


        });

        //设置在线/睡眠状态
        if (carResult.getState().equals("online")) {
            // Any state other than exactly "online" counts as asleep.
            views.setTextViewText(R.id.small_on_line, "");
        } else {
            views.setTextViewText(R.id.small_on_line, "睡眠中");
            views.setTextViewText(R.id.small_car_name, "💤");
        }

        //设置温度状态
        String gui_temperature_units = cardataBean.getData().getGui_settings().getGui_temperature_units();

        double inside_temp = cardataBean.getData().getClimate_state().getInside_temp();
        double out_temp = cardataBean.getData().getClimate_state().getOutside_temp();
        // Any unit other than exactly "C" converts with F = C × 1.8 + 32, so 25 becomes 77.0, and
        // only then are the °F labels written.
        if (!gui_temperature_units.equals("C")) {
            inside_temp = inside_temp * 1.8 + 32;

            out_temp = out_temp * 1.8 + 32;

            views.setTextViewText(R.id.medium_car_inside_temp_unit, "°F");
            views.setTextViewText(R.id.medium_car_outside_temp_unit, "°F");

        }
        // Plain concatenation with no rounding: 77.0 shows as "77.0".
        views.setTextViewText(R.id.medium_car_inside_temp, inside_temp + "");
        views.setTextViewText(R.id.medium_car_outside_temp, out_temp + "");



    }

    /**
     * With a stored id, the first car whose id equals the parsed id is taken; a non-numeric id
     * throws, and no match keeps the previous carResult. Without a stored id, the first car is
     * taken and its id stored for later refreshes. setCarInfo runs for every non-null response, so
     * carResult must hold a car by then.
     */
    static void convertData(CarDetailsBean carDetailsBean) {
        if (carDetailsBean != null) {
            if (!TextUtils.isEmpty(App.manager.getCurrentCarId())) {

                for (CarDetailsBean.ResultsBean car : carDetailsBean.getResults()) {
                    if (car.getId() == Integer.parseInt(App.manager.getCurrentCarId())) {
                        carResult = car;
                        break;
                    }
                }

            } else {

                if (carDetailsBean.getResults() != null && carDetailsBean.getResults().size() > 0) {
                    carResult = carDetailsBean.getResults().get(0);
                    App.manager.setCurrentCarId(carResult.getId() + "");
                }
            }

            setCarInfo();
            aAppWidgetManager.updateAppWidget(aAppWidgetId, views);
        }
    }


    static void getDataFromServer() {
        Map<String, Object> map = null;


        // An error is dropped, leaving the widget as it was.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", map, new AbstractNetWorkCallback<CarDetailsBean>() {

            @Override
            public void onSuccess(CarDetailsBean carDetailsBean) {
                convertData(carDetailsBean);
            }

            @Override
            public void onError(String msg) {
            }
        });


    }

    public static void preRefreshCar() {
        Map<String, Object> map = new HashMap<>();
        map.put("fetch", 1);
        // The car list is requested only after this call succeeds.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", map, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean bean) {
                getDataFromServer();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * carResult and fresh views must be in place before setCarInfo reads them; the push by
     * ComponentName reaches every MediumWidget.
     */
    public static void refreshSmallWeight(CarDetailsBean.ResultsBean carResults, Context context) {
        carResult = carResults;
        views = new RemoteViews(context.getPackageName(), R.layout.medium_widget);
        aAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, MediumWidget.class);
        setCarInfo();
        aAppWidgetManager.updateAppWidget(widget, views);
    }

}
