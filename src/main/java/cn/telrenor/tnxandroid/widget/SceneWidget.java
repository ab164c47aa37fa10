/*
 * Drives a home-screen widget that shows up to four saved scenes fetched from the server.
 * updateWidget is the central path: it requests the scene list and, in the callback, picks a
 * branch by list size, lays out slots with setVG, fills each slot through setData1 to setData4 and
 * setSeat, attaches PendingIntents that launch the main activity with "remote" extras, and pushes
 * the views to every instance of this provider. onUpdate, onEnabled and onReceive all lead into
 * updateWidget, while noDate draws an empty widget when the request fails or a qt_login broadcast
 * arrives. onEnabled and onDisabled also record in preferences whether any instance is placed.
 */
package cn.telrenor.tnxandroid.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
 * The class holds no fields; every refresh builds a fresh RemoteViews and hands it to
 * updateAppWidget, so a view not touched in that refresh falls back to what the layout declares.
 */
public class SceneWidget extends AppWidgetProvider {


    /**
     * Only nullness decides the text: a null field reads as off (关), anything else as on (开), and
     * the two parts are joined by a full-width bar. Example: window set and sentry null gives
     * "车窗控制：开｜哨兵模式：关". The fields' contents are never read.
     */
    private String getSubTitle(SceneBean bean) {
        String result = "";
        if (bean.window == null) {
            result += "车窗控制：关";
        } else {
            result += "车窗控制：开";
        }

        result += "｜";

        if (bean.sentry == null) {
            result += "哨兵模式：关";
        } else {
            result += "哨兵模式：开";
        }
        return result;
    }

    /**
     * Lays out the four slots for a scene count. For a count n below 4 it shows slots 1 to n+1
     * plus add button n+1, so the slot after the last scene carries the add button. Count 2, for
     * instance, shows slots 1 to 3 and add3 while slot 4 stays hidden. Count 4 shows all four
     * slots and no add button, and a count outside 0 to 4 leaves everything hidden.
     */
    private void setVG(int size, RemoteViews remoteViews) {
        // Every add button and slot is reset first, so the switch below only has to turn views on
        // and no state from earlier calls on the same RemoteViews leaks through.
        remoteViews.setViewVisibility(R.id.scene_add1, View.GONE);
        remoteViews.setViewVisibility(R.id.scene_add2, View.GONE);
        remoteViews.setViewVisibility(R.id.scene_add3, View.GONE);
        remoteViews.setViewVisibility(R.id.scene_add4, View.GONE);

        // INVISIBLE rather than GONE keeps each hidden slot's space in the layout.
        remoteViews.setViewVisibility(R.id.scene_layout1, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.scene_layout2, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.scene_layout3, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.scene_layout4, View.INVISIBLE);

        switch (size) {
            case 4:
                remoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout4, View.VISIBLE);
                break;
            case 3:
                remoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_add4, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout4, View.VISIBLE);
                break;
            case 2:
                remoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout3, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_add3, View.VISIBLE);
                break;
            case 1:
                remoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_layout2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_add2, View.VISIBLE);
                break;
            case 0:
                remoteViews.setViewVisibility(R.id.scene_layout1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.scene_add1, View.VISIBLE);
                break;

        }


    }

    /**
     * Draws the no-data state: only slot 1 and its add button show, and both that button and the
     * outer samll_relative area open the main activity with no extras. It builds its own
     * RemoteViews, so it can be called from the error path or from onReceive without any prepared
     * views.
     */
    private void noDate(Context context) {

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_scene_weight);
        setVG(0, remoteViews);
        Intent remote_add = new Intent();
        remote_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
        // Request code 150 and an extra-free intent are the same pair updateWidget uses on
        // samll_relative, so with FLAG_UPDATE_CURRENT both resolve to one system PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 150, remote_add, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.samll_relative, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.scene_add1, pendingIntent);
        // Addressing the provider by ComponentName updates every placed instance of this widget at
        // once, not a single appWidgetId.
        ComponentName componentName = new ComponentName(context, SceneWidget.class);

        manager.updateAppWidget(componentName, remoteViews);
    }

    // Intent that opens the main activity and activates the given scene
    private Intent activeIntent(SceneBean bean) {
        // The three extras here, remote=active plus scene id and name, are the same keys onSuccess
        // writes by hand for the last filled slot, so both kinds of intent look alike to the
        // activity.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
        intent.putExtra("remote", "active");
        intent.putExtra("remote_id", bean.getId());
        intent.putExtra("remote_name", bean.getName());
        return intent;
    }

    /**
     * Fetches the scene list and redraws every instance of the widget from it. The RemoteViews
     * created here is captured by the callback and is only filled and pushed inside onSuccess; on
     * error it is dropped and noDate draws the empty state instead.
     */
    private void updateWidget(Context context) {


        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_scene_weight);

        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/scene/", null, new AbstractNetWorkCallback<ArrayList<SceneBean>>() {
            @Override
            public void onError(String msg) {
                noDate(context);
            }

            @Override
            public void onSuccess(ArrayList<SceneBean> scenes) {
                // Each branch fills slots in list order and gives slot k a PendingIntent with
                // request code 201+k, so 202 to 205 for slots 1 to 4. Extras take no part in
                // PendingIntent matching, so with FLAG_UPDATE_CURRENT two slots sharing one code
                // would both carry the scene id of whichever was created last.
                if (scenes.size() == 0) {
                    setVG(0, remoteViews);
                    // Empty list: on top of setVG(0), slot 2 goes from INVISIBLE to GONE so it no
                    // longer takes up space, and scene_add1 is set VISIBLE again though setVG(0)
                    // already did so.
                    remoteViews.setViewVisibility(R.id.scene_layout2, View.GONE);
                    remoteViews.setViewVisibility(R.id.scene_add1, View.VISIBLE);
                    Intent remote_add = new Intent();
                    remote_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    remote_add.putExtra("remote", "scene_add");
                    // This add PendingIntent is built from the application context with code 100,
                    // while the other branches use the widget's context and code 201; all of them
                    // carry remote=scene_add.
                    PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance().getApplicationContext(), 100, remote_add, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_add1, pendingIntent);
                } else if (scenes.size() == 1) {
                    setVG(1, remoteViews);
                    remoteViews.setViewVisibility(R.id.scene_add2, View.VISIBLE);
                    Intent scene_add = new Intent();
                    scene_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    scene_add.putExtra("remote", "scene_add");
                    // setVG(1) showed add2, so the add target sits in slot 2 while the single
                    // scene goes into slot 1 with code 202.
                    PendingIntent add_pending_intent = PendingIntent.getActivity(context, 201, scene_add, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_add2, add_pending_intent);

                    SceneBean bean1 = scenes.get(0);
                    setData1(context, remoteViews, bean1);
                    Intent intent_active1 = new Intent();
                    intent_active1.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent_active1.putExtra("remote", "active");
                    intent_active1.putExtra("remote_id", bean1.getId());
                    intent_active1.putExtra("remote_name", bean1.getName());
                    PendingIntent active1 = PendingIntent.getActivity(context, 202, intent_active1, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout1, active1);

                } else if (scenes.size() == 2) {
                    setVG(2, remoteViews);
                    SceneBean bean1 = scenes.get(0);
                    SceneBean bean2 = scenes.get(1);
                    setData1(context, remoteViews, bean1);
                    setData2(context, remoteViews, bean2);
                    Intent scene_add = new Intent();
                    scene_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    scene_add.putExtra("remote", "scene_add");
                    PendingIntent add_pending_intent = PendingIntent.getActivity(context, 201, scene_add, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_add3, add_pending_intent);

                    Intent intent_active2 = new Intent();
                    intent_active2.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent_active2.putExtra("remote", "active");
                    intent_active2.putExtra("remote_id", bean2.getId());
                    intent_active2.putExtra("remote_name", bean2.getName());
                    // Slot 1 uses activeIntent and slot 2 an inline intent; they carry the same
                    // extras, and the distinct codes 202 and 203 keep their scene ids apart.
                    PendingIntent active2 = PendingIntent.getActivity(context, 202, activeIntent(bean1), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout1, active2);
                    PendingIntent active3 = PendingIntent.getActivity(context, 203, intent_active2, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout2, active3);

                } else if (scenes.size() == 3) {
                    setVG(3, remoteViews);
                    SceneBean bean1 = scenes.get(0);
                    SceneBean bean2 = scenes.get(1);
                    SceneBean bean3 = scenes.get(2);
                    setData1(context, remoteViews, bean1);
                    setData2(context, remoteViews, bean2);
                    setData3(context, remoteViews, bean3);
                    Intent scene_add = new Intent();
                    scene_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    scene_add.putExtra("remote", "scene_add");
                    PendingIntent add_pending_intent = PendingIntent.getActivity(context, 201, scene_add, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_add4, add_pending_intent);

                    Intent intent_active3 = new Intent();
                    intent_active3.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent_active3.putExtra("remote", "active");
                    intent_active3.putExtra("remote_id", bean3.getId());
                    intent_active3.putExtra("remote_name", bean3.getName());
                    // Codes 202, 203 and 204 map slots 1 to 3 to the first three scenes; the add
                    // button in slot 4 reuses code 201, which is free because only one add target
                    // exists per refresh.
                    PendingIntent active3 = PendingIntent.getActivity(context, 202, activeIntent(bean1), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout1, active3);
                    PendingIntent active4 = PendingIntent.getActivity(context, 203, activeIntent(bean2), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout2, active4);
                    PendingIntent active5 = PendingIntent.getActivity(context, 204, intent_active3, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout3, active5);

                } else {
                    // Any list of four or more lands here and only the first four scenes are
                    // shown. setVG(4) hides every add button, so no add PendingIntent is set in
                    // this branch.
                    setVG(4, remoteViews);
                    SceneBean bean1 = scenes.get(0);
                    SceneBean bean2 = scenes.get(1);
                    SceneBean bean3 = scenes.get(2);
                    SceneBean bean4 = scenes.get(3);

                    setData1(context, remoteViews, bean1);
                    setData2(context, remoteViews, bean2);
                    setData3(context, remoteViews, bean3);
                    setData4(context, remoteViews, bean4);

                    Intent intent_active4 = new Intent();
                    intent_active4.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                    intent_active4.putExtra("remote", "active");
                    intent_active4.putExtra("remote_id", bean4.getId());
                    intent_active4.putExtra("remote_name", bean4.getName());
                    PendingIntent active4 = PendingIntent.getActivity(context, 202, activeIntent(bean1), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout1, active4);

                    PendingIntent active5 = PendingIntent.getActivity(context, 203, activeIntent(bean2), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout2, active5);

                    PendingIntent active6 = PendingIntent.getActivity(context, 204, activeIntent(bean3), PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout3, active6);

                    PendingIntent active7 = PendingIntent.getActivity(context, 205, intent_active4, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.scene_layout4, active7);

                }

                // Runs for every list size: the outer samll_relative area always opens the main
                // activity without a remote extra, using the same code-150 PendingIntent as
                // noDate.
                Intent remote_add = new Intent();
                remote_add.setComponent(new ComponentName("cn.telrenor.tnxandroid", "cn.telrenor.tnxandroid.ui.activity.MainActivity"));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 150, remote_add, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.samll_relative, pendingIntent);

                // Pushed only after all slot views and click targets are set, so the update
                // carries the complete layout in one call.
                ComponentName componentName = new ComponentName(context, SceneWidget.class);
                manager.updateAppWidget(componentName, remoteViews);
            }
        });


    }

    /**
     * appWidgetIds and the passed manager are not used; updateWidget redraws every instance
     * through the provider-wide ComponentName update.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context);
    }

    /**
     * Runs when the first instance of this provider is placed: it starts a fetch and sets the
     * scene_widget preference to true, which onDisabled sets back to false when the last instance
     * is removed.
     */
    @Override
    public void onEnabled(Context context) {
        updateWidget(context);
        PreferenceUtil.put("scene_widget", true);
    }

    @Override
    public void onDisabled(Context context) {
        PreferenceUtil.put("scene_widget", false);
    }

    /**
     * super.onReceive runs first so the framework still dispatches onUpdate, onEnabled and
     * onDisabled before the checks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only ACTION_APPWIDGET_UPDATE is handled here: a "type" extra equal to "qt_login" draws
        // the empty state through noDate, any other "type" value does nothing more, and a
        // broadcast without "type" triggers a fresh fetch.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            if (intent.hasExtra("type")) {
                if (intent.getExtras().getString("type").equals("qt_login")) {
                    noDate(context);
                }
            } else {
                updateWidget(context);
            }
        }
    }


    /**
     * Fills slot 1 from one scene: subtitle, name, the climate row, the timer icon and two
     * seat-heater rows. Slot k writes views suffixed k and seat rows 2k-1 and 2k, so setData2 to
     * setData4 differ from this only in those ids; context is not used.
     */
    private void setData1(Context context, RemoteViews remoteViews, SceneBean bean1) {
        remoteViews.setTextViewText(R.id.scene_item_subtitle1, getSubTitle(bean1));
        remoteViews.setTextViewText(R.id.scene_item_name1, bean1.getName());
        int visiable;
        // Temperatures go through %s, so whatever the getters return is printed in its string form
        // followed by ℃, e.g. 22 becomes "22℃".
        if (bean1.isAuto_climate()) {
            visiable = View.VISIBLE;
            remoteViews.setTextViewText(R.id.scene_item_left_ac1, String.format("%s℃", bean1.getDriver_temp()));
            remoteViews.setTextViewText(R.id.scene_item_right_ac1, String.format("%s℃", bean1.getPassenger_temp()));
        } else {
            // With auto climate off the three climate views go GONE; their text is not rewritten,
            // so it keeps any value the views already had.
            visiable = View.GONE;
        }

        remoteViews.setViewVisibility(R.id.scene_item_left_ac1, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_ac1, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_right_ac1, visiable);
        // A non-null task swaps in the selected timer icon; the task's contents are not read.
        if (bean1.getTask() != null) {
            remoteViews.setImageViewResource(R.id.scene_item_time1, R.mipmap.scene_item_time_selected);
        } else {
            remoteViews.setImageViewResource(R.id.scene_item_time1, R.mipmap.scene_item_time);
        }
        // seat_heater_0 drives seat row 1 and seat_heater_1 drives seat row 2 of this slot.
        setSeat(R.id.seat_1_1, R.id.seat_1_2, R.id.seat_1_3, bean1.getSeat_heater_0(), remoteViews);
        setSeat(R.id.seat_2_1, R.id.seat_2_2, R.id.seat_2_3, bean1.getSeat_heater_1(), remoteViews);
    }

    /**
     * Same steps as setData1 for slot 2, writing ids ending in 2 and seat rows 3 and 4.
     */
    private void setData2(Context context, RemoteViews remoteViews, SceneBean bean2) {
        remoteViews.setTextViewText(R.id.scene_item_subtitle2, getSubTitle(bean2));
        remoteViews.setTextViewText(R.id.scene_item_name2, bean2.getName());
        int visiable;
        if (bean2.isAuto_climate()) {
            visiable = View.VISIBLE;
            remoteViews.setTextViewText(R.id.scene_item_left_ac2, String.format("%s℃", bean2.getDriver_temp()));
            remoteViews.setTextViewText(R.id.scene_item_right_ac2, String.format("%s℃", bean2.getPassenger_temp()));
        } else {
            visiable = View.GONE;
        }

        remoteViews.setViewVisibility(R.id.scene_item_left_ac2, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_ac2, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_right_ac2, visiable);
        if (bean2.getTask() != null) {
            remoteViews.setImageViewResource(R.id.scene_item_time2, R.mipmap.scene_item_time_selected);
        } else {
            remoteViews.setImageViewResource(R.id.scene_item_time2, R.mipmap.scene_item_time);
        }
        setSeat(R.id.seat_3_1, R.id.seat_3_2, R.id.seat_3_3, bean2.getSeat_heater_0(), remoteViews);
        setSeat(R.id.seat_4_1, R.id.seat_4_2, R.id.seat_4_3, bean2.getSeat_heater_1(), remoteViews);
    }

    /**
     * Same steps as setData1 for slot 3, writing ids ending in 3 and seat rows 5 and 6.
     */
    private void setData3(Context context, RemoteViews remoteViews, SceneBean bean3) {
        remoteViews.setTextViewText(R.id.scene_item_subtitle3, getSubTitle(bean3));
        remoteViews.setTextViewText(R.id.scene_item_name3, bean3.getName());
        int visiable;
        if (bean3.isAuto_climate()) {
            visiable = View.VISIBLE;
            remoteViews.setTextViewText(R.id.scene_item_left_ac3, String.format("%s℃", bean3.getDriver_temp()));
            remoteViews.setTextViewText(R.id.scene_item_right_ac3, String.format("%s℃", bean3.getPassenger_temp()));
        } else {
            visiable = View.GONE;
        }

        remoteViews.setViewVisibility(R.id.scene_item_left_ac3, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_ac3, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_right_ac3, visiable);
        if (bean3.getTask() != null) {
            remoteViews.setImageViewResource(R.id.scene_item_time3, R.mipmap.scene_item_time_selected);
        } else {
            remoteViews.setImageViewResource(R.id.scene_item_time3, R.mipmap.scene_item_time);
        }
        setSeat(R.id.seat_5_1, R.id.seat_5_2, R.id.seat_5_3, bean3.getSeat_heater_0(), remoteViews);
        setSeat(R.id.seat_6_1, R.id.seat_6_2, R.id.seat_6_3, bean3.getSeat_heater_1(), remoteViews);
    }

    /**
     * Same steps as setData1 for slot 4, writing ids ending in 4 and seat rows 7 and 8.
     */
    private void setData4(Context context, RemoteViews remoteViews, SceneBean bean4) {
        remoteViews.setTextViewText(R.id.scene_item_subtitle4, getSubTitle(bean4));
        remoteViews.setTextViewText(R.id.scene_item_name4, bean4.getName());
        int visiable;
        if (bean4.isAuto_climate()) {
            visiable = View.VISIBLE;
            remoteViews.setTextViewText(R.id.scene_item_left_ac4, String.format("%s℃", bean4.getDriver_temp()));
            remoteViews.setTextViewText(R.id.scene_item_right_ac4, String.format("%s℃", bean4.getPassenger_temp()));
        } else {
            visiable = View.GONE;
        }

        remoteViews.setViewVisibility(R.id.scene_item_left_ac4, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_ac4, visiable);
        remoteViews.setViewVisibility(R.id.scene_item_right_ac4, visiable);

        if (bean4.getTask() != null) {
            remoteViews.setImageViewResource(R.id.scene_item_time4, R.mipmap.scene_item_time_selected);
        } else {
            remoteViews.setImageViewResource(R.id.scene_item_time4, R.mipmap.scene_item_time);
        }
        setSeat(R.id.seat_7_1, R.id.seat_7_2, R.id.seat_7_3, bean4.getSeat_heater_0(), remoteViews);
        setSeat(R.id.seat_8_1, R.id.seat_8_2, R.id.seat_8_3, bean4.getSeat_heater_1(), remoteViews);
    }


    /**
     * Shows a heater level as up to three filled markers in one seat row.
     */
    private void setSeat(int seat1, int seat2, int seat3, int level, RemoteViews remoteViews) {
        // All three markers are reset to the plain background first, so a lower level drawn after
        // a higher one leaves no stale fill.
        remoteViews.setImageViewResource(seat1, R.drawable.shape_temp_view_nor_bg);
        remoteViews.setImageViewResource(seat2, R.drawable.shape_temp_view_nor_bg);
        remoteViews.setImageViewResource(seat3, R.drawable.shape_temp_view_nor_bg);
        // The first level markers are filled: level 2 gives seat1 and seat2 filled and seat3
        // plain. A level outside 1 to 3, such as 0 or 5, leaves all three plain.
        if (level == 1) {
            remoteViews.setImageViewResource(seat1, R.drawable.shape_temp_view_bg);
        } else if (level == 2) {
            remoteViews.setImageViewResource(seat1, R.drawable.shape_temp_view_bg);
            remoteViews.setImageViewResource(seat2, R.drawable.shape_temp_view_bg);
        } else if (level == 3) {
            remoteViews.setImageViewResource(seat1, R.drawable.shape_temp_view_bg);
            remoteViews.setImageViewResource(seat2, R.drawable.shape_temp_view_bg);
            remoteViews.setImageViewResource(seat3, R.drawable.shape_temp_view_bg);
        }
    }

}
