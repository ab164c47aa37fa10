/*
 * Runs a widget that lists up to two scenes fetched from the server, or an add button when there
 * are none. onEnabled, onUpdate and an APPWIDGET_UPDATE broadcast without a type extra all call
 * updateWidget. updateWidget requests the list through OkHttpUtils, then fills one RemoteViews and
 * pushes it to every instance. A failed request, or an update broadcast whose type is qt_login,
 * calls noDate for the empty state. Slot and add buttons set by updateWidget open MainActivity
 * with a remote extra of scene_add or active. onEnabled and onDisabled keep a scene_small_widget
 * preference flag matching whether the widget is placed.
 */
package cn.telrenor.tnxandroid.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.utils.PreferenceUtil;

import java.util.ArrayList;

/**
 * 桌面小部件
 */

public class SceneSmallWidget extends AppWidgetProvider {

    /**
     * Builds the slot subtitle from two null checks only, not the field values: window non-null
     * and sentry null gives 车窗控制：开｜哨兵模式：关.
     */
    private String getSubTitle(SceneBean sceneBean) {
        String text = "";
        if (sceneBean.window == null) {
            text += "车窗控制：关";
        } else {
            text += "车窗控制：开";
        }
        text += "｜";
        if (sceneBean.sentry == null) {
            text += "哨兵模式：关";
        } else {
            text += "哨兵模式：开";
        }
        return text;
    }

    /**
     * Empty state: both scene slots hidden, add button shown. Both the widget body and the add button
     * open MainActivity with no extras.
     */
    private void noDate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 从此处获取布局对象
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_scene_small_weight);
        remoteView.setViewVisibility(R.id.scene_layout1, View.GONE);
        remoteView.setViewVisibility(R.id.scene_layout2, View.GONE);
        remoteView.setViewVisibility(R.id.scene_add2, View.GONE);
        remoteView.setViewVisibility(R.id.scene_add1, View.VISIBLE);
        // Request code 150 keeps this PendingIntent apart from those updateWidget creates for the
        // same activity with codes 100 to 140.
        PendingIntent pi4 = PendingIntent.getActivity(context, 150, new Intent()
                .setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity")), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.samll_relative, pi4);
        remoteView.setOnClickPendingIntent(R.id.scene_add1, pi4);
        ComponentName componentName = new ComponentName(context, SceneSmallWidget.class);
        // Updating through the provider's ComponentName applies this view to every placed instance
        // of the widget.
        appWidgetManager.updateAppWidget(componentName, remoteView);
    }

    /**
     * Fills scene slot one with the subtitle, the name, either the climate temperatures or hidden
     * climate views, the timer icon and two seat-heater rows. setData2 does the same using the
     * slot-two view ids.
     */
    private void setData1(Context context, RemoteViews remoteView, SceneBean sceneBean) {
        //名称状态改变
        remoteView.setTextViewText(R.id.scene_item_subtitle1, getSubTitle(sceneBean));

        //名称
        remoteView.setTextViewText(R.id.scene_item_name1, sceneBean.getName());

        //气候控制
        if (sceneBean.isAuto_climate()) {
            // 气候设置
            remoteView.setViewVisibility(R.id.scene_item_left_ac1, View.VISIBLE);
            remoteView.setViewVisibility(R.id.scene_item_ac1, View.VISIBLE);
            remoteView.setViewVisibility(R.id.scene_item_right_ac1, View.VISIBLE);
            //左边温度
            remoteView.setTextViewText(R.id.scene_item_left_ac1, String.format("%s℃", sceneBean.getDriver_temp()));
            //右边温度
            remoteView.setTextViewText(R.id.scene_item_right_ac1, String.format("%s℃", sceneBean.getPassenger_temp()));
        } else {
            // All three climate views are hidden together when auto climate is off.
            remoteView.setViewVisibility(R.id.scene_item_left_ac1, View.GONE);
            remoteView.setViewVisibility(R.id.scene_item_ac1, View.GONE);
            remoteView.setViewVisibility(R.id.scene_item_right_ac1, View.GONE);
        }

        //定时任务
        if (sceneBean.getTask() != null) {
            // The timer icon is drawn selected whenever the scene has any task, whatever the task
            // holds.
            remoteView.setImageViewResource(R.id.scene_item_time1, R.mipmap.scene_item_time_selected);
        } else {
            remoteView.setImageViewResource(R.id.scene_item_time1, R.mipmap.scene_item_time);
        }

        // Seat heater 0 drives row seat_1 and heater 1 drives row seat_2. Slot two uses rows
        // seat_3 and seat_4 for the same two heaters.
        setSeat(R.id.seat_1_1, R.id.seat_1_2, R.id.seat_1_3, sceneBean.getSeat_heater_0(), remoteView);
        setSeat(R.id.seat_2_1, R.id.seat_2_2, R.id.seat_2_3, sceneBean.getSeat_heater_1(), remoteView);

    }

    private void setData2(Context context, RemoteViews remoteView, SceneBean sceneBean) {
        //名称状态改变
        remoteView.setTextViewText(R.id.scene_item_subtitle2, getSubTitle(sceneBean));

        //名称
        remoteView.setTextViewText(R.id.scene_item_name2, sceneBean.getName());

        //气候控制
        if (sceneBean.isAuto_climate()) {
            // 气候设置
            remoteView.setViewVisibility(R.id.scene_item_left_ac2, View.VISIBLE);
            remoteView.setViewVisibility(R.id.scene_item_ac2, View.VISIBLE);
            remoteView.setViewVisibility(R.id.scene_item_right_ac2, View.VISIBLE);
            //左边温度
            remoteView.setTextViewText(R.id.scene_item_left_ac2, String.format("%s℃", sceneBean.getDriver_temp()));
            //右边温度
            remoteView.setTextViewText(R.id.scene_item_right_ac2, String.format("%s℃", sceneBean.getPassenger_temp()));
        } else {
            remoteView.setViewVisibility(R.id.scene_item_left_ac2, View.GONE);
            remoteView.setViewVisibility(R.id.scene_item_ac2, View.GONE);
            remoteView.setViewVisibility(R.id.scene_item_right_ac2, View.GONE);
        }

        //定时任务
        if (sceneBean.getTask() != null) {
            remoteView.setImageViewResource(R.id.scene_item_time2, R.mipmap.scene_item_time_selected);
        } else {
            remoteView.setImageViewResource(R.id.scene_item_time2, R.mipmap.scene_item_time);
        }

        setSeat(R.id.seat_3_1, R.id.seat_3_2, R.id.seat_3_3, sceneBean.getSeat_heater_0(), remoteView);
        setSeat(R.id.seat_4_1, R.id.seat_4_2, R.id.seat_4_3, sceneBean.getSeat_heater_1(), remoteView);
    }

    /**
     * Shows a heater level as three images. All three are first reset to the unlit shape, then the
     * first level of them are lit. Level 2 lights viewId1 and viewId2 and leaves viewId3 unlit.
     * Level 0, or any value outside 1 to 3, leaves all three unlit.
     */
    private void setSeat(int viewId1, int viewId2, int viewId3, int level, RemoteViews remoteView) {
        remoteView.setImageViewResource(viewId1, R.drawable.shape_temp_view_nor_bg);
        remoteView.setImageViewResource(viewId2, R.drawable.shape_temp_view_nor_bg);
        remoteView.setImageViewResource(viewId3, R.drawable.shape_temp_view_nor_bg);
        // 座椅加热
        if (level == 1) {
            remoteView.setImageViewResource(viewId1, R.drawable.shape_temp_view_bg);
        } else if (level == 2) {
            remoteView.setImageViewResource(viewId1, R.drawable.shape_temp_view_bg);
            remoteView.setImageViewResource(viewId2, R.drawable.shape_temp_view_bg);
        } else if (level == 3) {
            remoteView.setImageViewResource(viewId1, R.drawable.shape_temp_view_bg);
            remoteView.setImageViewResource(viewId2, R.drawable.shape_temp_view_bg);
            remoteView.setImageViewResource(viewId3, R.drawable.shape_temp_view_bg);
        }
    }


    /**
     * Fetches the scene list and rebuilds the whole widget. The RemoteViews is created before the
     * request and captured by the callback. The callback fills it and pushes it only once the
     * response arrives, so the widget keeps its current look until then.
     */
    private void updateWidget(Context context) {

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        // 从此处获取布局对象
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_scene_small_weight);

        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/scene/", null, new AbstractNetWorkCallback<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(ArrayList<SceneBean> responseBodyDatas) {
                // An empty list hides both slots and shows add button one, which opens
                // MainActivity with remote=scene_add. noDate shows the same layout but without
                // that extra.
                if (responseBodyDatas.size() == 0) {
                    remoteView.setViewVisibility(R.id.scene_layout1, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_layout2, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_add2, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_add1, View.VISIBLE);
                    Intent intent = new Intent()
                            .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent.putExtra("remote", "scene_add");
                    PendingIntent pi3 = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteView.setOnClickPendingIntent(R.id.scene_add1, pi3);
                } else if (responseBodyDatas.size() == 1) {
                    remoteView.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.scene_add1, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_add2, View.VISIBLE);
                    Intent intent = new Intent()
                            .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent.putExtra("remote", "scene_add");
                    PendingIntent pi3 = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteView.setOnClickPendingIntent(R.id.scene_add2, pi3);
                    //场景数据1
                    SceneBean sceneBean1 = responseBodyDatas.get(0);
                    setData1(context, remoteView, sceneBean1);
                    Intent intent1 = new Intent()
                            .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent1.putExtra("remote", "active");
                    intent1.putExtra("remote_id", sceneBean1.getId());
                    intent1.putExtra("remote_name", sceneBean1.getName());
                    PendingIntent pi1 = PendingIntent.getActivity(context, 102, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteView.setOnClickPendingIntent(R.id.scene_layout1, pi1);

                } else {
                    remoteView.setViewVisibility(R.id.scene_add1, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_add2, View.GONE);
                    remoteView.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                    //场景数据1
                    SceneBean sceneBean1 = responseBodyDatas.get(0);
                    //场景数据2
                    SceneBean sceneBean2 = responseBodyDatas.get(1);
                    //设置数据
                    setData1(context, remoteView, sceneBean1);
                    setData2(context, remoteView, sceneBean2);
                    //第一个场景
                    Intent intent1 = new Intent()
                            .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent1.putExtra("remote", "active");
                    intent1.putExtra("remote_id", sceneBean1.getId());
                    intent1.putExtra("remote_name", sceneBean1.getName());
                    PendingIntent pi1 = PendingIntent.getActivity(context, 102, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteView.setOnClickPendingIntent(R.id.scene_layout1, pi1);
                    //第二个场景
                    Intent intent2 = new Intent()
                            .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                    "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent2.putExtra("remote", "active");
                    intent2.putExtra("remote_id", sceneBean2.getId());
                    intent2.putExtra("remote_name", sceneBean2.getName());
                    // Request codes 102 and 103 must differ because PendingIntent matching ignores
                    // extras. With one code, FLAG_UPDATE_CURRENT would give both slots the second
                    // scene's id and name.
                    PendingIntent pi2 = PendingIntent.getActivity(context, 103, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteView.setOnClickPendingIntent(R.id.scene_layout2, pi2);
                }

                // In every successful case the widget body opens MainActivity with no extras,
                // under its own request code 140.
                Intent intent3 = new Intent()
                        .setComponent(new ComponentName("cn.telrenor.tnxandroid",
                                "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                PendingIntent pi4 = PendingIntent.getActivity(context, 140, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteView.setOnClickPendingIntent(R.id.samll_relative, pi4);

                // 从此处获取组件对象
                ComponentName componentName = new ComponentName(context, SceneSmallWidget.class);
                // 将组件对象和布局对象关联起来
                widgetManager.updateAppWidget(componentName, remoteView);
            }


            @Override
            public void onError(String error) {
                // A failed request shows the empty state. Both scene slots are hidden, so no
                // scene from an earlier update stays visible.
                noDate(context);
            }

        });
    }


    @Override
    public void onDisabled(Context context) {
        // onDisabled runs when the last instance is removed; the flag records that no widget is
        // placed.
        PreferenceUtil.put("scene_small_widget",false);
    }

    @Override
    public void onEnabled(Context context) {
        // onEnabled runs when the first instance is placed. The fetch is asynchronous, so the flag
        // is stored before its result is shown.
        updateWidget(context);
        PreferenceUtil.put("scene_small_widget",true);
    }

    /**
     * 收到广播后，回调这个方法
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive has already passed an update broadcast that carries widget ids on to
        // onUpdate. Such a broadcast without a type extra can therefore fetch the list twice.
        if (intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")) {
            if (intent.hasExtra("type")) {
                Bundle extras = intent.getExtras();
                String type = extras.getString("type");
                // A type of qt_login shows the empty state without any request; any other type is
                // ignored.
                if (type.equals("qt_login")) {
                    noDate(context);
                }
            } else {
                // 收到广播后，回调这个方法
                updateWidget(context);
            }
        }
    }

    /**
     * 当要更新组件上的数据的时候，就会回调这个方法，比如每隔一段时间执行
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The ids are not used, because updateWidget updates every instance through the provider's
        // ComponentName.
        updateWidget(context);
    }

}
