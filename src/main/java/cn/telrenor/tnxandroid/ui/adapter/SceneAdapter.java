/*
 * Binds a list of scene records into RecyclerView rows, where an entry whose view type is 1
 * becomes an "add" tile and any other entry becomes a scene card. A card shows climate
 * temperatures, window and sentry state, whether a timer exists, and two seat heater levels.
 * Tapping a card opens a confirm dialog that posts an execute request for that scene.
 * Long-pressing a card opens a menu that deletes the scene over HTTP, edits it, or sets a timer.
 * Both creating and editing open CreateSceneActivity and read the car type from the shared App.car
 * state.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.ui.activity.CreateSceneActivity;
import cn.telrenor.tnxandroid.ui.activity.SceneDatePickerActivity;
import cn.telrenor.tnxandroid.ui.dialog.SceneDialog;
import cn.telrenor.tnxandroid.widget.AirConditionView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Row layout is chosen per entry by getItemViewType, so a single adapter serves both the add tile
 * and the scene cards.
 */
public class SceneAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    /**
     * Hosts each SceneDialog and sends the widget refresh broadcast after a delete.
     */
    private Activity activity;
    /**
     * The list passed in is kept here, so getItemViewType can index it by position and the delete
     * handler can remove entries by identity.
     */
    private ArrayList<SceneBean> data;
    /**
     * Replaced on every card tap; only the most recently opened dialog is held.
     */
    private SceneDialog sceneDialog;

    public SceneAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable ArrayList<SceneBean> data) {
        super(layoutResId, data);
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, SceneBean bean) {
        // The type comes from the entry at the holder's current adapter position, not from the
        // bean argument, so the add tile depends on the viewType stored in the list.
        int viewType = getItemViewType(holder.getAdapterPosition());
        if (viewType == 1) {
            holder.setVisible(R.id.scene_add, true);
            holder.setVisible(R.id.scene_layout, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every link from App.car down to car_type must be non-null to open the create
                    // screen. For example, if a car and its cardata exist but car_type is null,
                    // this test fails and the next one fails too, so the "not bound" toast is
                    // shown.
                    if (App.car != null && App.car.getCardata() != null
                            && App.car.getCardata().getData().getVehicle_config() != null
                            && App.car.getCardata().getData().getVehicle_config().getCar_type() != null) {
                        Intent mQuicklySceneIntent = new Intent(getContext(), CreateSceneActivity.class);
                        mQuicklySceneIntent.putExtra("type", "create");
                        // An empty car_type string is left out, so in that case
                        // CreateSceneActivity receives no "car_type" extra at all.
                        if (!TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())) {
                            mQuicklySceneIntent.putExtra("car_type", App.car.getCardata().getData().getVehicle_config().getCar_type());
                        }
                        getContext().startActivity(mQuicklySceneIntent);
                    } else {
                        if (App.car != null && App.car.getCardata() == null) {
                            ToastUtils.show("请先唤醒车辆");
                            return;
                        }
                        ToastUtils.show("您还未绑定车辆");
                    }

                }
            });
            // Stopping here means the add tile never gets the card listeners or texts that are set
            // below.
            return;
        }

        // Both visibilities are set every time because recycled holders can switch between
        // add-tile rows and card rows.
        holder.setVisible(R.id.scene_add, false);
        holder.setVisible(R.id.scene_layout, true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalMoreButtonDialog(String.valueOf(bean.getId()), bean.getName());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read when the press happens rather than when the row was bound.
                showPopup(v, bean.getId(), bean.getName(), bean, holder.getAdapterPosition());
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });

        holder.setText(R.id.scene_item_name, bean.getName());
        // One visibility value drives all three climate views; with auto climate off they are
        // hidden and their texts are not rewritten.
        int visibility = View.VISIBLE;
        if (bean.isAuto_climate()) {
            // A driver temperature of 22 is shown as "22℃".
            holder.setText(R.id.scene_item_left_ac, bean.getDriver_temp() + "\u2103");
            holder.setText(R.id.scene_item_right_ac, bean.getPassenger_temp() + "\u2103");
        } else {
            visibility = View.GONE;
        }

        holder.getView(R.id.scene_item_ac).setVisibility(visibility);
        holder.getView(R.id.scene_item_left_ac).setVisibility(visibility);
        holder.getView(R.id.scene_item_right_ac).setVisibility(visibility);

        String desc = "";
        // Only whether each field is null matters, not its contents. With both fields null, the
        // subtitle reads as window off, then sentry off, joined by the full-width bar.
        String window = bean.window == null ? "车窗控制：关" : "车窗控制：开";
        desc += window + "｜";
        String sentry = bean.sentry == null ? "哨兵模式：关" : "哨兵模式：开";
        desc += sentry;
        holder.setText(R.id.scene_item_subtitle, desc);

        //定时任务是否存在 存在的话按钮背景就设置为选中的绿底 不存在就是默认
        if (bean.getTask() != null) {
            holder.setBackgroundResource(R.id.scene_item_time, R.mipmap.scene_item_time_selected);
        } else {
            holder.setBackgroundResource(R.id.scene_item_time, R.mipmap.scene_item_time);
        }

        // Seat heater 0 goes to the driver view and seat heater 1 to the passenger view.
        AirConditionView mAirConditionView = holder.getView(R.id.si_driver_temp);
        AirConditionView mAirConditionView1 = holder.getView(R.id.si_passenger_temp);
        mAirConditionView.setTempLevel(bean.getSeat_heater_0());
        mAirConditionView1.setTempLevel(bean.getSeat_heater_1());
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    /**
     * Confirming the dialog posts to the scene's execute URL; for id "7" that is BASE_HOST +
     * "api/scene/7/execute/". The result only shows a toast, and the list is left unchanged.
     */
    public void showNormalMoreButtonDialog(String id, String name) {
        sceneDialog = new SceneDialog(activity) {
            @Override
            public void sureClick() {
                String url = String.format(Api.BASE_HOST + "api/scene/%s/execute/", id);
                OkHttpUtils.getInstace().post(url, null, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String cause) {
                        ToastUtils.show("激活失败");
                    }

                    @Override
                    public void onSuccess(MsgBean response) {
                        ToastUtils.show("已激活");
                    }
                });
            }
        };
        sceneDialog.setTitleText(name);
        sceneDialog.showDialog();
    }

    /**
     * Each menu choice does one thing: delete calls the API and then updates the list, while edit
     * and timer open an activity for this scene.
     */
    public void showPopup(View v, int id, String name, SceneBean sceneDto, int position) {
        //创建弹出式菜单对象
        PopupMenu popup = new PopupMenu(getContext(), v);//第二个参数是绑定的那个view

        //获取菜单填充器
        MenuInflater inflater = popup.getMenuInflater();
        //填充菜单
        inflater.inflate(R.menu.scene_list_long_click_menu, popup.getMenu());
        popup.show();


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_scene://删除场景
                        // For id 7 this resolves to BASE_HOST + "api/scene/7/".
                        String url = String.format(Api.BASE_HOST + "api/scene/%s/", id);
                        // The list is changed only inside deleteSuccess; onSuccess just shows a
                        // toast. So whether the row disappears depends on which of these callbacks
                        // the delete response reaches.
                        OkHttpUtils.getInstace().delete(url, null, new AbstractNetWorkCallback<MsgBean>() {
                            @Override
                            public void deleteSuccess() {
                                super.deleteSuccess();
                                // Removes the long-pressed entry wherever it now sits, then
                                // redraws the whole list.
                                data.remove(sceneDto);
                                notifyDataSetChanged();
                                ToastUtils.show("已删除");
                                // A widget refresh is broadcast only when at least one of the two
                                // widget preference flags is true. The intent carries just the
                                // update action, with no widget ids.
                                if (PreferenceUtil.getBoolean("scene_small_widget", false) ||
                                        PreferenceUtil.getBoolean("scene_widget", false)) { //刷新widget
                                    Intent widgetUpdate = new Intent();
                                    widgetUpdate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                    activity.sendBroadcast(widgetUpdate);
                                }
                            }

                            @Override
                            public void onError(String cause) {
                                ToastUtils.show("删除失败");
                            }

                            @Override
                            public void onSuccess(MsgBean response) {
                                ToastUtils.show("已删除");
                            }
                        });
                        break;

                    case R.id.edit_scene:        //修改场景

                        // Editing is blocked only when a car exists but has no cardata; when
                        // App.car is null, the edit screen still opens, without a car_type.
                        if (App.car != null && App.car.getCardata() == null) {
                            ToastUtils.show("请先唤醒车辆");
                            return true;
                        }
                        Intent mEditSceneIntent = new Intent(getContext(), CreateSceneActivity.class);
                        mEditSceneIntent.putExtra("type", "editScene");

                        if(App.car != null && App.car.getCardata() !=null && !TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())){
                            mEditSceneIntent.putExtra("car_type",App.car.getCardata().getData().getVehicle_config().getCar_type());
                        }
                        // The whole bean travels as the "current" extra, which means SceneBean
                        // must be a type putExtra accepts.
                        mEditSceneIntent.putExtra("current", sceneDto);
                        getContext().startActivity(mEditSceneIntent);
                        break;

                    case R.id.config_scene://设置定时
                        // The timer screen gets the scene name, the int id and the existing task,
                        // which is null when no timer is set.
                        Intent intent = new Intent(getContext(), SceneDatePickerActivity.class);
                        intent.putExtra("sceneName", name);
                        intent.putExtra("sceneId", id);
                        intent.putExtra("sceneTask", sceneDto.getTask());
                        getContext().startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }
}
