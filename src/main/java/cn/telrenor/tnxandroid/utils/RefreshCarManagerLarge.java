/*
 * Fills the large home-screen widget with one car's status and pushes it to the launcher. The
 * widget manager, RemoteViews, widget id and chosen car live in static fields that every method
 * shares. refreshSmallWeight takes a car the caller already has, builds fresh views for the
 * large_widget layout, fills them in setCarInfo and pushes them to every LargeWidget.
 * preRefreshCar instead sends a request with fetch=1; only if it succeeds does getDataFromServer
 * load the car list, after which convertData picks the car, fills views and pushes them to the id
 * in aAppWidgetId. That second path writes into whatever views and aAppWidgetManager already hold,
 * so they must have been set first, and a failed request leaves the widget as it was.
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
import cn.telrenor.tnxandroid.widget.LargeWidget;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cxz.baselibs.bean.MsgBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class RefreshCarManagerLarge{
    public static AppWidgetManager aAppWidgetManager;
    /**
     * One object reused across calls. setCarInfo writes into it now, and the image callback writes
     * into it later. If refreshSmallWeight swaps in new views in between, the image lands in the
     * new ones.
     */
    public static RemoteViews views;
    public static int aAppWidgetId;
    public static Context aContext;

    public static CarDetailsBean.ResultsBean carResult;

    /**
     * Rounds to a whole number with the "#" pattern. When the unit is empty or exactly "km/hr",
     * the value is first multiplied by 1.609344: 200.0 becomes 321.8688 and shows as "322". Any
     * other unit shows the value as given, so 200.4 shows as "200".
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
     * Exact, case-sensitive match, so "charging" in lower case counts as not charging, and a null
     * state throws.
     */
    static boolean ConvertChargingState(String str) {
        if (str.equals("Charging")) {
            return true;
        }
        return false;
    }

    /**
     * Sets the text view id in the shared views to "开" for true and "关" otherwise; views must
     * already exist.
     */
    static void setWindowStateText(int id, boolean isOpen) {
        if (isOpen) {
            views.setTextViewText(id, "开");
        } else {
            views.setTextViewText(id, "关");
        }
    }

    /**
     * Writes carResult into views. carResult, views and the nested data and state beans must all
     * be non-null. This fills the RemoteViews, and the caller pushes them with updateAppWidget;
     * the car image is pushed again once it has loaded.
     */
    static void setCarInfo() {

        CarDetailsBean.ResultsBean.CardataBean cardataBean = carResult.getCardata();

        String gui_distance_units = cardataBean.getData().getGui_settings().getGui_distance_units();
        // The name is written here first so that the sleep branch further down can replace it with
        // an emoji.
        views.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());

        String battery_range = ConvertDistance(cardataBean.getData().getCharge_state().getIdeal_battery_range(), gui_distance_units);
        views.setTextViewText(R.id.small_car_battery_range, battery_range);



        int batteryPercent = cardataBean.getData().getCharge_state().getBattery_level();
        // Progress on a fixed 0-100 scale, not indeterminate, so a battery_level of 73 fills 73
        // percent of the bar.
        views.setProgressBar(R.id.small_car_power, 100, batteryPercent, false);
        if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
            views.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
        } else {
            // Writes an empty URI in place of the icon, so that when the same views are filled
            // again, an icon from an earlier state is replaced rather than kept.
            views.setImageViewUri(R.id.small_ac, Uri.parse(""));
        }

        if (ConvertChargingState(cardataBean.getData().getCharge_state().getCharging_state())) {
            views.setImageViewResource(R.id.small_charging, R.mipmap.weight_small_charging);

            // The rate goes out as the plain number appended to "", beside a fixed unit label.
            // When not charging, all three labels are blanked and the icon is replaced with an
            // empty URI.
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
        // Glide delivers the bitmap later, possibly after this method returns, writes it into
        // the shared views object and pushes those views to every LargeWidget again.
        Glide.with(App.getInstance()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.small_car_img, resource);
                AppWidgetManager.getInstance(App.getInstance()).updateAppWidget(
                        new ComponentName(App.getInstance(), LargeWidget.class), views);
            }


        });

        //设置在线/睡眠状态
        if (carResult.getState().equals("online")) {
            // Any state other than exactly "online" counts as asleep, and the display name written
            // above is overwritten with an emoji.
            views.setTextViewText(R.id.small_on_line, "");
        } else {
            views.setTextViewText(R.id.small_on_line, "睡眠中");
            views.setTextViewText(R.id.small_car_name, "💤");
        }

        //设置温度状态
        String gui_temperature_units = cardataBean.getData().getGui_settings().getGui_temperature_units();

        double inside_temp = cardataBean.getData().getClimate_state().getInside_temp();
        double out_temp = cardataBean.getData().getClimate_state().getOutside_temp();
        // Any unit other than exactly "C" converts both readings with F = C × 1.8 + 32, so 20
        // becomes 68.0. The °F labels are written only in this branch, and a null unit setting
        // throws.
        if (!gui_temperature_units.equals("C")) {
            inside_temp = inside_temp * 1.8 + 32;

            out_temp = out_temp * 1.8 + 32;

            views.setTextViewText(R.id.medium_car_inside_temp_unit, "°F");
            views.setTextViewText(R.id.medium_car_outside_temp_unit, "°F");

        }
        // Written with plain string concatenation and no rounding, so a converted 68.0 keeps its
        // ".0".
        views.setTextViewText(R.id.medium_car_inside_temp, inside_temp + "");
        views.setTextViewText(R.id.medium_car_outside_temp, out_temp + "");

        //车锁状态
        if (cardataBean.getData().getVehicle_state().isLocked()) {

            views.setImageViewResource(R.id.small_lock, R.mipmap.large_lock);

        } else {
            views.setImageViewUri(R.id.small_lock, Uri.parse(""));
        }


        //前备箱状态
        if (cardataBean.getData().getVehicle_state().getFt() != 0) {
            views.setTextViewText(R.id.large_ft, "开");

        } else {
            views.setTextViewText(R.id.large_ft, "关");
        }
        //后备箱状态
        if (cardataBean.getData().getVehicle_state().getRt() != 0) {
            views.setTextViewText(R.id.large_rt, "开");

        } else {
            views.setTextViewText(R.id.large_rt, "关");
        }


        //窗户状态
        CarDetailsBean.ResultsBean.CardataBean.DataBean.VehicleStateBean vehicle_state = cardataBean.getData().getVehicle_state();

        // Only fd is checked for null, and when it is null its label is left as it was; the other
        // three windows are compared without a check. Only the value 1 counts as open, so 0 or 2
        // show "关".
        if (vehicle_state.getFd_window() != null) {
            boolean fdState = vehicle_state.getFd_window() == 1 ? true : false;
            setWindowStateText(R.id.large_fd, fdState);
        }

        boolean rdState = vehicle_state.getRd_window() == 1 ? true : false;
        setWindowStateText(R.id.large_rd, rdState);

        boolean fpState = vehicle_state.getFp_window() == 1 ? true : false;
        setWindowStateText(R.id.large_fp, fpState);

        boolean rpState = vehicle_state.getRp_window() == 1 ? true : false;
        setWindowStateText(R.id.large_rp, rpState);

    }

    /**
     * Chooses which car to show. With a stored car id, the first result whose id equals the parsed
     * id wins. The stored id must be numeric, and when nothing matches, carResult keeps its
     * previous value. With no stored id, the first result is taken and its id saved, so later
     * refreshes follow that car. setCarInfo runs either way, so carResult must already hold a car
     * when the list yields none.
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


        // The response goes to convertData, while an error is dropped and the widget keeps its
        // last content.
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
        // The list request is sent only after this one succeeds, so the two calls run in order; if
        // this fails, nothing further happens.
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
     * Sets carResult and a fresh RemoteViews before setCarInfo, which reads both. Fresh views mean
     * nothing from an earlier fill is carried over. The push by ComponentName reaches every
     * LargeWidget instance at once.
     */
    public static void refreshSmallWeight(CarDetailsBean.ResultsBean carResults, Context context) {
        carResult = carResults;
        views = new RemoteViews(context.getPackageName(), R.layout.large_widget);
        aAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, LargeWidget.class);
        setCarInfo();
        aAppWidgetManager.updateAppWidget(widget, views);
    }

}
