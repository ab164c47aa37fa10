/*
 * Sends remote commands for the bound car, App.car, as HTTP requests to paths of the form
 * Api.BASE_HOST + "api/car/<id>/<action>/" through the OkHttpUtils singleton. Each method builds
 * its URL and an optional parameter map, then posts it or sends a DELETE. It reports the outcome
 * through a CarCallBack, a Toast, a Snackbar anchored to R.id.tab_car in the given Activity, or a
 * mix of these. The static field api is shared state that many methods overwrite with the current
 * car's base URL just before use. Some methods return early when App.car is null, while others
 * read it directly, so callers must make sure a car is bound first. The two trunk overloads that
 * take views ask for confirmation in a dialog before sending anything.
 */
package cn.telrenor.tnxandroid.http;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

public class CarManageHelper {

    /**
     * Base URL for the car bound when the class is first loaded, or null if none was. For example,
     * car id 42 gives BASE_HOST + "api/car/42/". The bound car can change later, so methods that
     * use this field reassign it before each request instead of relying on this initial value.
     */
    public static String api = App.car == null ? null : Api.BASE_HOST + "api/car/" + App.car.getId() + "/";



    /*
    功能：打开后备箱
    参数：Activity
     */
    public static void BackUpBox(Activity activity) {
        // Returns without any message when no car is bound, unlike the dialog overload below,
        // which shows a toast.
        if(App.car == null){
            return;
        }

        // Rebuilt from the current App.car so the request targets the car bound now, not the one
        // seen when api was first set.
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        Map<String ,Object> lock = new HashMap<>();
        // The same actuate_trunk endpoint serves both trunks: "rear" here and "front" in
        // FrontSpareBox pick which one moves.
        lock.put("which_trunk","rear");
        OkHttpUtils.getInstace().post(api+"actuate_trunk/",lock, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                // Any failure shows the car-asleep text, and the server's message is not
                // displayed. The view with id tab_car is looked up in activity only when the
                // response arrives.
                Snackbar.make(activity.findViewById(R.id.tab_car),"车辆睡眠中无法打开后备箱",Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MsgBean bean) {
                Snackbar.make(activity.findViewById(R.id.tab_car),"后备箱已打开，用完请及时关闭",Snackbar.LENGTH_SHORT).show();
            }
        });
    }
    /*
    功能：打开后备箱
    参数：Activity
    */
    public static void BackUpBox(Activity activity, ImageView button_trunk_rear, ProgressBar progressBar, LinearLayout backBoxLinear, CarCallBack<MsgBean> carCallBack) {
        // This overload tells the user that no car is bound instead of returning silently.
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }

        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";

        // Nothing is sent until the positive button is pressed. The negative button has no
        // listener, so it only closes the dialog.
        new MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_BottomSheetDialog)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Map<String, Object> lock = new HashMap<>();
                        lock.put("which_trunk", "rear");
                        ToastUtils.show("正在打开/关闭后备箱");

                        // The icon is hidden, the spinner shown and the row made unclickable
                        // before the post. This class changes them back only when the request
                        // fails.
                        button_trunk_rear.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        backBoxLinear.setClickable(false);
                        // api is read when the user confirms, not when the dialog is built, so it
                        // holds whatever base URL was last assigned to the shared field by that
                        // moment.
                        OkHttpUtils.getInstace().post(api + "actuate_trunk/", lock, true, new AbstractNetWorkCallback<MsgBean>() {
                            // Errors go to the Snackbar and to carCallBack.
                            @Override
                            public void onError(String message) {
                                // Undoes the loading state set before the post so the user can tap
                                // the trunk row again.
                                button_trunk_rear.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                backBoxLinear.setClickable(true);
                                carCallBack.onError(message);
                                Snackbar.make(activity.findViewById(R.id.tab_car), "车辆睡眠中无法打开后备箱", Snackbar.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onSuccess(MsgBean bean) {
                                // The loading views are left as they are on this path, so
                                // restoring them rests with the caller, for example inside
                                // carCallBack.onSuccess.
                                carCallBack.onSuccess(bean);
                                Snackbar.make(activity.findViewById(R.id.tab_car), "后备箱已打开，用完请及时关闭", Snackbar.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setTitle(App.car.getDisplay_name())
                .setMessage("是否确认远程打开后备箱")
                .show();
    }

    /*

    功能：控制车窗
    参数：Activity   command(车窗指令) open(开关打开为true 否则为false) back(回调)
    返回：返回是否操作车辆的结果,回调
     */

    public static void carWindow(Activity activity,String command,boolean open,CarCallBack<MsgBean> back){
        // The guard sits here so toCarWindow can read App.car without its own null check.
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        toCarWindow(activity,command,open,back);

    }


    /**
     * Posts command unchanged in the body, under the key "command", to window_control/. It assumes
     * App.car is non-null, which carWindow, its only caller in this class, checks first.
     */
    private static void toCarWindow(Activity activity,String command,boolean open, CarCallBack<MsgBean> carCallBack) {
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        Map<String ,Object> lock = new HashMap<>();
        lock.put("command", command);
        // open only chooses the toast text and is not sent, so the window action comes entirely
        // from command.
        if(open){
            ToastUtils.show("正在开启车窗缝隙");
        }else {
            ToastUtils.show("正在关闭车窗");
        }
        // Errors reach both carCallBack and a Snackbar. Success goes only to carCallBack, and no
        // message is shown here.
        OkHttpUtils.getInstace().post(api+"window_control/",lock, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
                Snackbar.make(activity.findViewById(R.id.tab_car),"车辆睡眠中无法控制车窗",Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });
    }
    public static void airConditioner(){

    }

    /*
    功能：前备箱打开
    参数: Activity
     */
    public static void FrontSpareBox(Activity activity) {

        // Returns silently when no car is bound, like the rear-trunk variant without views.
        if(App.car == null){
            return;
        }

        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        Map<String ,Object> lock = new HashMap<>();
        lock.put("which_trunk","front");
        OkHttpUtils.getInstace().post(api+"actuate_trunk/",lock, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                Snackbar.make(activity.findViewById(R.id.tab_car),"车辆睡眠中无法打开前备箱",Snackbar.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(MsgBean bean) {
                Snackbar.make(activity.findViewById(R.id.tab_car),"前备箱已打开，用完请及时关闭",Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /*
    功能：前备箱打开
    参数：Activity, 前备箱图标, 进度条, 前备箱按钮布局, carCallBack
    */
    public static void FrontSpareBox(Activity activity, ImageView button_trunk_front, ProgressBar progressBar, LinearLayout frontBoxLinear, CarCallBack<MsgBean> carCallBack) {

        // This overload has no null check on App.car. Both this URL and the dialog title
        // dereference it, so the caller must ensure a car is bound.
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        // Same flow as the rear-trunk dialog, with which_trunk "front". The views change on tap
        // and are restored here only when the request fails.
        new MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_BottomSheetDialog)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.string_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                button_trunk_front.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                frontBoxLinear.setClickable(false);
                                Map<String, Object> lock = new HashMap<>();
                                lock.put("which_trunk", "front");
                                ToastUtils.show("正在打开/关闭前备箱");

                                OkHttpUtils.getInstace().post(api + "actuate_trunk/", lock, true, new AbstractNetWorkCallback<MsgBean>() {
                                    @Override
                                    public void onError(String message) {
                                        button_trunk_front.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        frontBoxLinear.setClickable(true);
                                        carCallBack.onError(message);
                                        Snackbar.make(activity.findViewById(R.id.tab_car), "车辆睡眠中无法打开前备箱", Snackbar.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(MsgBean bean) {
                                        carCallBack.onSuccess(bean);
                                        Snackbar.make(activity.findViewById(R.id.tab_car), "前备箱已打开，用完请及时关闭", Snackbar.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        })
                .setTitle(App.car.getDisplay_name())
                .setMessage("是否确认远程打开前备箱")
                .show();
    }

    /*

    功能：功能名称：远程启动车辆
    参数：Map<String,Object> map 请求参数
     */
    public static void carStart(Map<String, Object> map, CarCallBack<MsgBean> carCallBack){
        // App.car is read without a check, so a car must be bound. map is sent as the request body
        // as given, and this method adds no keys of its own.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/remote_start_drive/", map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                // Logged under the tag "command" only on success. Failures go to carCallBack
                // without logging.
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });
    }


    /*
    功能：功能名称：充电至最大续航
     */

    public static void carChargingFull( CarCallBack<MsgBean> carCallBack){

        // Sends no parameters (a null map). The action is named entirely by the charge_max_range
        // path.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/charge_max_range/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });


    }


    /*
    功能：功能名称：限速模式
    参数：boolean activate  true 调用 activate/ ,false 调用 deactivate/
    Map<String,Object> map 请求参数
     */

    public static void carLimitModel(boolean activate,Map<String, Object> map, CarCallBack<MsgBean> carCallBack){

        // Chooses the path suffix. With activate true and car id 7 the URL is BASE_HOST +
        // "api/car/7/speed_limit_activate/"; with false it ends in "speed_limit_deactivate/".
        String ac;
        if(activate){
            ac = "activate/";
        }else {
            ac = "deactivate/";
        }
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/speed_limit_"+ac
                , map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });

    }




    /*
    功能：功能名称 : 设置车辆哨兵模式
    参数：Map<String,Object> map 请求参数
     */

    public static void carSentryModel(Map<String, Object> map, CarCallBack<MsgBean> carCallBack){

        // Like carStart, passes map unchanged to set_sentry_mode/ and needs a bound car.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/set_sentry_mode/", map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });


    }



    /*
    功能：设置车辆代客模式
    参数：Map<String,Object> map 请求参数
     */
    public static void carValetModel(Map<String, Object> map, CarCallBack<MsgBean> carCallBack){

        // Same pattern for set_valet_mode/: map is passed through, and results go only to
        // carCallBack.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/set_valet_mode/", map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });

    }



    /*
    功能：删除车辆
     */
    public static void carDelete(CarCallBack<MsgBean> carCallBack) {
        // Sends a DELETE to the car's own base URL. Success can reach carCallBack by two routes:
        // deleteSuccess supplies a new empty MsgBean, while onSuccess passes the parsed bean.
        // Which one runs depends on OkHttpUtils.
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/car/" + App.car.getId() + "/", null, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void deleteSuccess() {
                // Keeps the base class's deleteSuccess behaviour before reporting success.
                super.deleteSuccess();
                carCallBack.onSuccess(new MsgBean());
            }

            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });
    }



    /*
    功能： 停止充电
     */
    public static void stopCarCharging(CarCallBack<MsgBean> carCallBack) {
        // Shows a toast and skips the request when no car is bound.
        if(App.car == null){
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        // The charge_stop URL is built inline from App.car, not from the api field assigned just
        // above.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/charge_stop/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // The completion hook is passed on as carCallBack.onFinish, separately from
                // onError or onSuccess.
                carCallBack.onFinish();
            }
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
                // Besides going to the callback, the server's error text is shown as a toast.
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });

    }
    /*
        功能：功能名称：开启解锁充电仓盖
     */
    public static void unLockCar(CarCallBack<MsgBean> carCallBack) {
        if (App.car == null) {
            return;
        }
        // Posts to the same charge_port_door_open/ endpoint as openChargingDoor. This variant
        // reports only through carCallBack and shows no message itself.
        String url = Api.BASE_HOST + "api/car/" + App.car.getId() + "/charge_port_door_open/";
        OkHttpUtils.getInstace().post(url, null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });
    }


    /*
    功能：功能名称：开启充电口
     */
    public static void openChargingDoor() {
        if (App.car == null) {
            return;
        }

        // Toast-only variant that shows either the error message or a success text, and takes no
        // callback.
        String url = Api.BASE_HOST + "api/car/" + App.car.getId() + "/charge_port_door_open/";
        OkHttpUtils.getInstace().post(url, null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                ToastUtils.show("开启成功");
            }
        });
    }


    /*
功能：控制车辆
 */
    public static void excuteCommand(String command,String value, CarCallBack<MsgBean> carCallBack) {
        // command becomes a path segment. For example, command "door_lock" with car id 7 posts to
        // BASE_HOST + "api/car/7/door_lock/" with a null body. App.car is not checked here.
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        OkHttpUtils.getInstace().post(api + command + "/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                MyLog.i("command","success");
                carCallBack.onSuccess(bean);
            }
        });
    }

    /*
   功能：开关空调
    */
    public static void commandAc() {
        // Returns without feedback if no car or no cached car data is available.
        if (App.car == null || App.car.getCardata() == null) {
            return;
        }
        String command;

        // Without a cached climate state the current on/off status is unknown, so no command is
        // sent.
        if (App.car.getCardata().getData().getClimate_state() == null) {
            return;
        }
        // Toggles from the cached state rather than asking the car. is_climate_on true builds
        // "auto_conditioning_stop", and false builds "auto_conditioning_start".
        if (App.car.getCardata().getData().getClimate_state().isIs_climate_on()) {
            //当前空调开启,应该关闭
            command = "auto_conditioning_".concat("stop");
            ToastUtils.show("正在关闭空调");
        } else {
            //当前空调关闭,应该开启
            command = "auto_conditioning_".concat("start");
            ToastUtils.show("正在开启空调");
        }

        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/" + command + "/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                ToastUtils.show(message);

            }

            @Override
            public void onSuccess(MsgBean bean) {

                // The success text is picked from the command suffix, so it matches the action
                // that was actually sent.
                ToastUtils.show(command.endsWith("stop") ? "关闭成功" : "开启成功");
            }
        });

    }

    /*
   功能：设置车辆充电电流
    */
    public static void changeCarElectric(int amps, CarCallBack<MsgBean> carCallBack) {
        // Returns silently when no car is bound.
        if (App.car == null) {
            return;
        }
        Map<String, Object> lock = new HashMap<>();
        // amps is stored as an Integer, not a string, and is passed on without any range check
        // here.
        lock.put("charging_amps", amps);

        String url = Api.BASE_HOST + "api/car/" + App.car.getId() + "/set_charging_amps/";
        OkHttpUtils.getInstace().post(url, lock, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Here the completion hook is forwarded as carCallBack.onAfter, whereas
                // stopCarCharging and weakUpCar forward it as onFinish.
                carCallBack.onAfter();
            }

            @Override
            public void onError(String message) {
                carCallBack.onError(message);
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });

    }


    /*
    功能：车辆鸣笛
    参数： Activity
     */
    public static void whistle(Activity activity, CarCallBack<MsgBean> carCallBack){

        // whistle, flashLamp and weakUpCar share one shape. Each shows a toast when no car is
        // bound, refreshes api, posts with no body, and on error notifies carCallBack and shows a
        // Snackbar.
        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        ToastUtils.show("正在发送鸣笛指令");
        // Only a failure gets a Snackbar; a success is left to carCallBack.
        OkHttpUtils.getInstace().post(api + "honk_horn/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
                Snackbar.make(activity.findViewById(R.id.tab_car),"车辆睡眠中无法鸣笛",Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });
    }

    /*
    功能：闪烁车灯
    参数：Activity
     */
    public static void flashLamp(Activity activity, CarCallBack<MsgBean> carCallBack){

        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        ToastUtils.show("正在发送闪灯指令");
        OkHttpUtils.getInstace().post(api + "flash_lights/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
                Snackbar.make(activity.findViewById(R.id.tab_car),"车辆睡眠中无法闪灯",Snackbar.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);

            }
        });
    }

    /*
    功能：唤醒车辆
    参数：Activity
     */
    public static void weakUpCar(Activity activity, CarCallBack<MsgBean> carCallBack){

        if (App.car == null) {
            ToastUtils.show("您还未绑定车辆");
            return;
        }
        api = Api.BASE_HOST + "api/car/" + App.car.getId() + "/";
        // Unlike whistle and flashLamp, this method also forwards the completion hook through
        // onFinish.
        OkHttpUtils.getInstace().post(api + "wake_up/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {
                carCallBack.onError(message);
                Snackbar.make(activity.findViewById(R.id.tab_car),"唤醒失败请重试",Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                carCallBack.onFinish();
            }

            @Override
            public void onSuccess(MsgBean bean) {
                carCallBack.onSuccess(bean);
            }
        });
    }



    /**
     * Both branches use the same hide_coordinate/ path, and hide selects the HTTP verb: DELETE for
     * true and POST for false. App.car is read without a null check.
     */
    public static void hideChildCar(boolean hide,CarCallBack<MsgBean> carCallBack){
        /*
        1.true 隐藏
        2. false 显示
         */
        if(hide){
            // As in carDelete, success may arrive through deleteSuccess, which supplies an empty
            // MsgBean, or through onSuccess with the parsed bean.
            OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/car/" + App.car.getId() + "/hide_coordinate/", null, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void deleteSuccess() {
                    super.deleteSuccess();
                    carCallBack.onSuccess(new MsgBean());
                }

                @Override
                public void onError(String message) {
                    carCallBack.onError(message);
                }

                @Override
                public void onSuccess(MsgBean bean) {
                    carCallBack.onSuccess(bean);
                }
            });
        }else {
            // Sends a POST with no body to the same path. Only onError and onSuccess are handled.
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/hide_coordinate/", null, true, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String message) {
                    carCallBack.onError(message);
                }

                @Override
                public void onSuccess(MsgBean bean) {
                    carCallBack.onSuccess(bean);
                }
            });
        }

    }








}
