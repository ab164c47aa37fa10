/*
 * Drives a home-screen widget that shows one car's name, range, battery level, climate icon,
 * update age, online state and picture, or an empty state that opens the app. Refreshes come in
 * through onReceive or onUpdate. preRefreshCar either reuses the cached App.carDetailsBean or asks
 * the server to refresh and then fetch the car list, and each widget id then goes through
 * convertData, which picks a car, and initSmallWeight, which builds the RemoteViews. The views are
 * pushed only from Glide's image callbacks. The ids stored by onUpdate are read later by the
 * network callbacks, and preference keys bind each widget instance to a car id.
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
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.telrenor.tnxandroid.event.SmallWidgetService;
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
import java.util.HashMap;
import java.util.Map;

public class SmallWeight extends AppWidgetProvider {

    /**
     * Set in onUpdate and read afterwards inside asynchronous network callbacks, so onUpdate must
     * run before any path that loops over it.
     */
    private int[] appWidgetIds;
    private CarDetailsBean.ResultsBean carResult;
    //转换充电状态
    private boolean ConvertChargingState(String state) {
        // Returns true only for the exact, case-sensitive string "Charging"; null, empty and every
        // other value give false.
        if (TextUtils.isEmpty(state)) {
            return false;
        } else {
            if (state.equals("Charging")) {
                return true;
            } else {
                return false;
            }
        }
    }

    //转换距离
    private String ConvertDistance(Double charge_miles_add_rated, String unit) {
        String afterMileage;
        // The pattern "#" prints no decimals, so the value is rounded to a whole number.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        // An empty unit or "km/hr" multiplies by the miles-to-kilometres factor, and any other
        // unit keeps the value as it is. For example, 100.0 with "km/hr" gives 160.9344, printed
        // as "161", and 100.0 with "mi/hr" gives "100".
        if (TextUtils.isEmpty(unit)) {
            afterMileage = decimalFormat.format(charge_miles_add_rated * 1.609344);
        } else if (!unit.equals("km/hr")) {
            afterMileage = decimalFormat.format(charge_miles_add_rated);
        } else {
            afterMileage = decimalFormat.format(charge_miles_add_rated * 1.609344);
        }
        return afterMileage;
    }

    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        // Only update broadcasts carrying a "type" extra are handled here; the super call has
        // already run the standard provider handling.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // "car" refreshes every instance of this provider, found through its component name,
            // not only the ids the intent may carry.
            if (intent.hasExtra("type") && intent.getExtras().getString("type").equals("car")) {
                ComponentName instance = new ComponentName(context, SmallWeight.class);
                AppWidgetManager instance1 = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = instance1.getAppWidgetIds(instance);
                onUpdate(context, instance1, appWidgetIds);
            }
            // "qt_login" switches every instance to the empty state without any network call.
            if (intent.hasExtra("type") && intent.getExtras().getString("type").equals("qt_login")) {
                noDate(context);
            }
        }
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Kept so the asynchronous refresh in preRefreshCar can later update each of these
        // instances.
        this.appWidgetIds = appWidgetIds;
        preRefreshCar(context);
    }

    private void convertData(CarDetailsBean carDetailsBean, Context context, int appWidgetId) {
        if (carDetailsBean != null) {
            CarDetailsBean.ResultsBean currentCar = null;
            // A car bound to this widget instance under "tnx_widget_<id>" takes priority over the
            // app-wide current car id, which is stored as a string.
            int appWidgetValue = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
            String currentCarData = PreferenceUtil.getString("app_current_car_id", "");
            if (appWidgetValue != -1) {
                currentCarData = String.valueOf(appWidgetValue);
            }
            if (!TextUtils.isEmpty(currentCarData)) {
                // If no car in the list matches the chosen id, currentCar stays null and the
                // instance falls back to the empty state.
                for (CarDetailsBean.ResultsBean item : carDetailsBean.getResults()) {
                    if (item.getId() == Integer.parseInt(currentCarData)) {
                        currentCar = item;
                        // The first successful match binds this instance to the car, so later
                        // changes to the app-wide current car no longer move it.
                        if (appWidgetValue == -1) {
                            PreferenceUtil.put("tnx_widget_" + appWidgetId, item.getId());
                        }
                        break;
                    }
                }
            } else {
                // With no current car chosen, the first car in the list becomes the app-wide
                // choice. The instance is not bound yet, but the next refresh binds it through the
                // branch above.
                if (carDetailsBean.getResults() != null && carDetailsBean.getResults().size() > 0) {
                    currentCar = carDetailsBean.getResults().get(0);
                    int id = currentCar.getId();
                    PreferenceUtil.put("app_current_car_id", currentCar.getId() + "");
                }
            }
            // A null car is passed on as well, and initSmallWeight turns it into the empty state.
            setCarInfo(context, appWidgetId, currentCar);
        }
    }


    /**
     * Fetches the car list without query parameters and feeds it through convertData for every
     * stored widget id.
     */
    private void getDataFromServer(final Context context) {
        //获取车辆数据
        OkHttpUtils.getInstace()
                .get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {

                    // Errors are ignored, so the widgets keep whatever views they showed before.
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess(CarDetailsBean response) {
                        for (int appWidgetId : appWidgetIds) {
                            convertData(response, context, appWidgetId);
                        }
                    }
                });
    }

    /**
     * Replaces the views of all instances at once, addressed by the provider's component rather
     * than by id.
     */
    private void noDate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(new ComponentName(context, SmallWeight.class), noDateViews(context));
    }

    /** The empty state: the car's views hidden, and a tap opens MainActivity. */
    private RemoteViews noDateViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.small_weight_news);
        setViewGone(remoteViews);
        // Uses a fixed request code and an intent without extras, so a tap only opens MainActivity
        // and does not select a car.
        remoteViews.setOnClickPendingIntent(R.id.samll_relative, PendingIntent.getActivity(context, 12345, new Intent()
                .setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity")), PendingIntent.FLAG_UPDATE_CURRENT));
        return remoteViews;
    }

    @Override
    public void onDisabled(Context context) {
        // onDisabled runs when the last instance is removed, so this flag records whether any
        // instance of this widget exists.
        PreferenceUtil.put("SmallWeight", false);
    }

    @Override
    public void onEnabled(Context context) {
        // onEnabled runs when the first instance is added; the flag is set and SmallWidgetService
        // is started then.
        PreferenceUtil.put("SmallWeight", true);
        context.startService(new Intent(context, SmallWidgetService.class));
    }

    public void setCarInfo(Context context, int appWidgetId, CarDetailsBean.ResultsBean carResult) {
        initSmallWeight(context, appWidgetId, carResult);
    }

    private void initSmallWeight(Context context, int appWidgetId, CarDetailsBean.ResultsBean carResult) {

        // A missing car or missing cardata switches this instance to the empty state.
        if (carResult == null || carResult.getCardata() == null) {
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, noDateViews(context));
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.small_weight_news);
            setViewVisible(remoteViews);
            CarDetailsBean.ResultsBean.CardataBean data = carResult.getCardata();
            String distance_units = data.getData().getGui_settings().getGui_distance_units();
            remoteViews.setTextViewText(R.id.small_car_name, carResult.getDisplay_name());

            String battery_range = ConvertDistance(data.getData().getCharge_state().getIdeal_battery_range(), distance_units);
            // The suffix follows the same branch as ConvertDistance: "MI" only when a unit is set
            // and is not "km/hr", so null gives "KM" and "mi/hr" gives "MI".
            remoteViews.setTextViewText(R.id.small_car_battery_range, battery_range + (!TextUtils.isEmpty(distance_units) && !distance_units.equals("km/hr") ? "MI" : "KM"));
            // The battery level is shown on a 0–100 progress bar.
            remoteViews.setProgressBar(R.id.small_car_power, 100, data.getData().getCharge_state().getBattery_level(), false);
            if (carResult.getCardata().getData().getClimate_state().isIs_climate_on()) {
                remoteViews.setImageViewResource(R.id.small_ac, R.mipmap.weight_small_ac);
            } else {
                // An empty Uri clears the climate icon instead of hiding its view.
                remoteViews.setImageViewUri(R.id.small_ac, Uri.parse(""));
            }
            remoteViews.setViewVisibility(R.id.up_data_time, View.VISIBLE);
            long timestamp = data.getData().getVehicle_state().getTimestamp();
            // The chronometer base is set back by the age of the vehicle timestamp (epoch
            // milliseconds) and then counts up. For a timestamp 90 seconds old, the base is
            // elapsedRealtime() − 90000, so it starts at 01:30 inside the given format.
            remoteViews.setChronometer(R.id.up_data_time, SystemClock.elapsedRealtime() - (System.currentTimeMillis() - timestamp), "%s前更新", true);
            String img_url = carResult.getPicture();
            // Only the exact state "online" clears both labels; any other state fills them with
            // the sleeping text and icon.
            if (carResult.getState().equals("online")) {
                remoteViews.setTextViewText(R.id.small_on_line, "");
                remoteViews.setTextViewText(R.id.tv_zzz_text, "");
            } else {
                remoteViews.setTextViewText(R.id.small_on_line, "睡眠中");
                remoteViews.setTextViewText(R.id.tv_zzz_text, "\uD83D\uDCA4");
            }
            //获取车辆图片 并设置。
            Glide.with(context).asBitmap().load(img_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Intent intent = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    // When this instance is bound to a car, the tap intent carries that id as
                    // "change_car_command".
                    int appWidgetValue = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (appWidgetValue != -1) {
                        intent.putExtra("change_car_command", appWidgetValue);
                    }
                    // The request code differs per instance. PendingIntents that differ only in
                    // extras count as equal, so a shared code with FLAG_UPDATE_CURRENT would
                    // overwrite another instance's car id.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.samll_relative, pendingIntent);
                    // A failed load shows the bundled placeholder image in place of the car
                    // picture.
                    remoteViews.setImageViewResource(R.id.small_car_img, R.mipmap.unknow);

                    ComponentName smallWights = new ComponentName(context, SmallWeight.class);
                    // Only this instance is updated, with the views built above plus the tap
                    // target.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The same tap setup as the failure path, with the loaded bitmap in place of
                    // the placeholder.
                    remoteViews.setImageViewBitmap(R.id.small_car_img, resource);
                    Intent intent = new Intent().setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    int appWidgetValue = PreferenceUtil.getInt("tnx_widget_" + appWidgetId, -1);
                    if (appWidgetValue != -1) {
                        intent.putExtra("change_car_command", appWidgetValue);
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.samll_relative, pendingIntent);
                    ComponentName smallWights = new ComponentName(App.getInstance().getApplicationContext(), SmallWeight.class);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            });

        }
    }

    /**
     * 刷新后台车辆数据
     * 1.如果应用进程中已经存在车辆数据，则直接刷新
     * 2.应用进程中没有，则更新车辆列表
     */
    private void preRefreshCar(final Context context) {
        // The static cache App.carDetailsBean decides whether a network round trip is needed at
        // all.
        if (App.carDetailsBean == null) {
            Map<String, Object> map = new HashMap<>();
            // Sent as the "fetch" query parameter to the refresh endpoint.
            map.put("fetch", 1);
            // Both the login flag and the "is_tesla" flag must be true before anything is
            // requested; otherwise the empty state is shown.
            if (PreferenceUtil.getBoolean("app_isLogin", false) && PreferenceUtil.getBoolean("is_tesla", false)) {
                OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/", map, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String error) {
                        // The car list is fetched even when the refresh call fails, so the widget
                        // can still show the last stored data.
                        getDataFromServer(context);
                    }

                    @Override
                    public void onSuccess(MsgBean response) {
                        getDataFromServer(context);
                    }
                });
            } else {
                noDate(context);
            }
        } else {
            carResult = App.car;
            // Cached data is converted for each stored id directly, without a network call.
            for (int appWidgetId : appWidgetIds) {
                convertData(App.carDetailsBean, context, appWidgetId);
            }
        }
    }

    /**
     * The car views become INVISIBLE and keep their layout space, while the logo and the
     * empty-state background are shown. setViewVisible toggles the same views back, so a view
     * added to one method needs the other too.
     */
    private void setViewGone(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.small_on_line, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_name, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_battery_range, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_img, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.small_ac, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.up_data_time, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.tv_zzz_text, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_logo, View.VISIBLE);
        remoteViews.setInt(R.id.samll_relative, "setBackgroundResource", R.drawable.shape_no_car_widget_bg);
    }

    private void setViewVisible(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.small_on_line, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_name, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_battery_range, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_car_img, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.small_ac, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.up_data_time, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_zzz_text, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_logo, View.GONE);
        // Here the logo becomes GONE rather than INVISIBLE, so it gives up its space while car
        // data is shown.
        remoteViews.setInt(R.id.samll_relative, "setBackgroundResource", R.drawable.weight_bg_news);
    }
}
