/*
 * Shows the car held in App.car (picture, name, VIN, odometer, speed limit, OTA text and mode
 * switches) and sends mode changes, deletion and remote start through CarManageHelper. Tapping a
 * mode switch swaps it for a spinner. The request callbacks do not restore that visibility; the
 * "refresh_car_10s" event handler does, and it re-reads the switch states from App.car. One
 * CarManagerDialog collects every PIN or password, and the index field tells its callbacks which
 * action to run. Listeners on two wearable SDKs let a paired watch ask for the saved start
 * password and receive it after a successful start; onDestroy removes them.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.event.TNXPduReceiver;
import cn.telrenor.tnxandroid.http.CarManageHelper;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.dialog.CarHideHelpDialog;
import cn.telrenor.tnxandroid.ui.dialog.CarManagerDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.Base64Util;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.heytap.wearable.oms.MessageClient.OnMessageReceivedListener;
import com.heytap.wearable.oms.MessageEvent;
import com.heytap.wearable.oms.NodeClient.OnNodeChangedListener;
import com.heytap.wearable.oms.Wearable;
import com.meizu.mlink.internal.PduProtos;
import com.meizu.mlink.sdk.Node;
import com.meizu.mwear.MWear;
import com.meizu.mwear.MessageClient;
import com.meizu.mwear.NodeClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆设置
 */
public class CarSettingActivity extends BaseMvpActivity {
    @BindView(R.id.car_img)
    RoundedImageView carImg;
    @BindView(R.id.car_name)
    TextView carName;
    @BindView(R.id.car_vin)
    TextView carVin;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.tv_ota)
    TextView tvOta;
    @BindView(R.id.valet_mode_switch)
    SwitchMaterial valetModeSwitch;
    @BindView(R.id.limit_mode_switch)
    SwitchMaterial limitModeSwitch;
    @BindView(R.id.guard_mode_switch)
    SwitchMaterial guardModeSwitch;
    @BindView(R.id.valet_mode_img)
    ProgressBar valetModeImg;
    @BindView(R.id.limit_mode_img)
    ProgressBar limitModeImg;
    @BindView(R.id.guard_mode_img)
    ProgressBar guardModeImg;
    @BindView(R.id.hide_mode_img)
    ProgressBar hideModeImg;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.hide_coordinate_relative)
    RelativeLayout hideCoordinateRelative;
    @BindView(R.id.hide_coordinate_switch)
    SwitchMaterial hideCoordinateSwitch;

    private CarManagerDialog carManagerDialog;
    private UnBindWxDialog unBindWxDialog;

    /**
     * Selects the action for carManagerDialog's callbacks: 1 is speed limit, 2 is valet, 3 is
     * remote start. onClick sets it before each dialog is shown. It is still 0 if no dialog action
     * has been chosen, and onDismiss and sureClick then do nothing.
     */
    private int index = 0;

    /**
     * Set on the background thread in initNodeClient to the id of the first remote MWear node.
     * While it is null or empty, a successful password start sends nothing through the MWear
     * client.
     */
    private String mzNodeId;
    private CarHideHelpDialog carHideHelpDialog;

    private com.heytap.wearable.oms.MessageClient messageClient;
    //注册节点
    private com.heytap.wearable.oms.NodeClient nodeClient;
    private OnNodeChangedListener onNodeChangedListener;
    /**
     * Holds the id of the connected heytap wearable peer. It is set in onPeerConnected, cleared in
     * onPeerDisconnected, and used as the target of every cmd/message reply.
     */
    private String nodeId;
    private OnMessageReceivedListener listener;

    private MessageClient meiZumessageClient;
    private NodeClient meiZuNodeClient;
    /**
     * Serves as both the fireMessage path and the Pdu path; the receiver in initNodeClient
     * registers the same literal.
     */
    private String SEND_PATH = "/mlink/message";
    private TNXPduReceiver receiver;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_car_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        initTitleBar(getString(R.string.string_setting));
        setRightTextVisibility(getString(R.string.string_finish), View.GONE);
        //防止崩溃
        if (App.car == null) {
            finish();
            return;
        }
        Glide.with(this).load(App.car.getPicture()).into(carImg);
        carName.setText(App.car.getDisplay_name());
        carVin.setText(App.car.getVin());
        //限速值
        double limit = App.car.getCardata().getData().getVehicle_state().getSpeed_limit_mode().getCurrent_limit_mph();
        //里程数
        double odometer = App.car.getCardata().getData().getVehicle_state().getOdometer();
        String unit = App.car.getCardata().getData().getGui_settings().getGui_distance_units();

        // The odometer and the limit both pass through Utils.convertDistance with the car's GUI
        // distance unit before they are shown with a km label.
        String dis = Utils.convertDistance(Double.valueOf(odometer), unit);
        tvDistance.setText(String.format("%s km", dis));

        String convertLimit = Utils.convertDistance(limit, unit);
        tvLimit.setText(String.format("当前限速：%skm/h", convertLimit));
        tvVin.setText(App.car.getVin());
        tvOta.setText(App.car.getCardata().getData().getVehicle_state().loadOTAText());
        valetModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().isValet_mode());
        guardModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().isSentry_mode());
        limitModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().getSpeed_limit_mode().isActive());
        // The overrides read index when they run, so they act on whichever switch or button opened
        // the dialog last.
        carManagerDialog = new CarManagerDialog(this) {

            //取消只支持限速和代客模式
            @Override
            public void onDismiss() {
                // A SwitchMaterial toggles itself on tap, so cancelling must reset it from
                // App.car. Index 3 comes from a plain button and has no switch to reset.
                if (index == 1) {
                    //重新设置状态
                    limitModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().getSpeed_limit_mode().isActive());

                } else if (index == 2) {
                    valetModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().isValet_mode());
                }

            }

            @Override
            public void sureClick(String mPin) {
                if (index == 1) {
                    // The request asks for the opposite of the current limit state, and the PIN is
                    // sent under the key "pin".
                    boolean active = App.car.getCardata().getData().getVehicle_state().getSpeed_limit_mode().isActive();
                    Map<String, Object> params = new HashMap<>();
                    params.put("pin", mPin);
                    // The spinner stays in place until the next "refresh_car_10s" event shows the
                    // switch again.
                    limitModeSwitch.setVisibility(View.INVISIBLE);
                    limitModeImg.setVisibility(View.VISIBLE);
                    if (active) {
                        ToastUtils.show("正在关闭限速模式");
                    } else {
                        ToastUtils.show("正在开启限速模式");
                    }
                    CarManageHelper.carLimitModel(!active, params, new CarCallBack<MsgBean>() {
                        @Override
                        public void onError(String errorMsg) {
                            if (active) {
                                ToastUtils.show("关闭失败");
                            } else {
                                ToastUtils.show("开启失败");

                            }
                        }

                        // Success does nothing here; the new limit state reaches the screen only
                        // through the refresh event.
                        @Override
                        public void onSuccess(MsgBean result) {

                        }
                    });
                } else if (index == 2) {
                    startVarValet(mPin);
                } else if (index == 3) {
                    // Remote start sends the entered text under the key "password", unlike the
                    // limit request, which uses "pin".
                    Map<String, Object> params = new HashMap<>();
                    params.put("password", mPin);
                    CarManageHelper.carStart(params, new CarCallBack<MsgBean>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.show("启动失败");
                        }

                        @Override
                        public void onSuccess(MsgBean result) {
                            // The password is stored only when the dialog's checkbox is ticked and
                            // none is saved yet. Its timestamp drives the 14-day expiry checked in
                            // the tv_start branch.
                            if (carManagerDialog.pswIsCheck()) {
                                if (TextUtils.isEmpty(App.manager.getPswStart())) {
                                    App.manager.savePswStart(mPin);
                                    PreferenceUtil.put("save_psw_time", System.currentTimeMillis());
                                }
                            }
                            // After a successful start, the Base64-encoded password goes to
                            // whichever watch is connected on each SDK. Both sends happen if both
                            // node ids are set.
                            if (!TextUtils.isEmpty(nodeId)) {
                                String pin = Base64Util.encodeWord(mPin);
                                byte[] data = pin.getBytes();
                                messageClient.sendMessage(nodeId, "cmd/message", data);
                            }
                            if(!TextUtils.isEmpty(mzNodeId)) {
                                String pin = Base64Util.encodeWord(mPin);
                                meiZumessageClient.fireMessage(mzNodeId, SEND_PATH,PduProtos.Pdu.newBuilder().setNodeId(mzNodeId)
                                        .setPath(SEND_PATH).setFragment(pin).build());
                            }
                            ToastUtils.show("启动成功");
                        }
                    });
                }
            }
        };
        //设置密码输入框是否选中
        if (!TextUtils.isEmpty(App.manager.getPswStart())) {
            carManagerDialog.setCheck(true);
        }
        unBindWxDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                // Deletion needs no extra input; the outcome is reported only by a toast.
                CarManageHelper.carDelete(new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onSuccess(MsgBean result) {
                        ToastUtils.show("删除成功");
                    }
                });
            }
        };
        unBindWxDialog.setTitleText("本功能仅用于修改TeslaID或出售过户车辆。若车辆尚在本账号，则无法删除");
        // Only an access type of exactly "OWNER" makes the hide-coordinate row visible here;
        // otherwise its visibility is left as the layout sets it.
        boolean result = App.car.getAccess_type().equals("OWNER");
        if (result) {
            hideCoordinateRelative.setVisibility(View.VISIBLE);
        }
        hideCoordinateSwitch.setChecked(App.car.isHide_coordinate());
        messageClient = Wearable.getMessageClient(this);
        nodeClient = Wearable.getNodeClient(this);
        onNodeChangedListener = new OnNodeChangedListener() {
            @Override
            public void onPeerConnected(com.heytap.wearable.oms.Node node) {
                nodeId = node.getId();
            }

            @Override
            public void onPeerDisconnected(com.heytap.wearable.oms.Node node) {
                nodeId = null;
            }
        };
        // Must be removed in onDestroy, which onDestroy does only when nodeClient was created.
        nodeClient.addListener(onNodeChangedListener);

        listener = new OnMessageReceivedListener() {
            @Override
            public void onMessageReceived(MessageEvent event) {
                // Answers only the text "get_psw" on path "cmd/message". If a password is saved,
                // the reply is "send_" followed by its Base64 form; otherwise the reply is the
                // literal "null". Any other message is ignored.
                String path = event.getPath();
                String msg = new String(event.getData());
                if (path.equals("cmd/message")) {
                    if (msg.equals("get_psw")) {
                        if (!TextUtils.isEmpty(App.manager.getPswStart())) {
                            String pswStart = Base64Util.encodeWord(App.manager.getPswStart());
                            byte[] data = ("send_" + pswStart).getBytes();
                            messageClient.sendMessage(nodeId, "cmd/message", data);
                        } else {
                            byte[] data = "null".getBytes();
                            messageClient.sendMessage(nodeId, "cmd/message", data);
                        }
                    }
                }
            }
        };
        messageClient.addListener(listener);
        initNodeClient();
        //帮助弹窗
        carHideHelpDialog = new CarHideHelpDialog(this) {
            @Override
            public void sure(String email) {
                startToEmail(email);
            }
        };

    }

    /**
     * Registers a receiver for "/mlink/message" on the MWear message client, then looks for a
     * remote node on a new thread because Future.get blocks. If the list is null or empty, or get
     * throws, the exception is printed and mzNodeId stays null.
     */
    private void initNodeClient() {
        receiver = new TNXPduReceiver();
        receiver.registerPath("/mlink/message");

        meiZuNodeClient = MWear.getNodeClient(this);
        meiZumessageClient = MWear.getMessageClient(this);
        meiZumessageClient.addPduReceiver(receiver);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call fetches the remote-node future again and blocks on it; only the
                    // first node's id is kept.
                    if(meiZuNodeClient.getRemoteNodes().get() != null) {
                        if(meiZuNodeClient.getRemoteNodes().get().size() > 0) {
                            Node mlNode = meiZuNodeClient.getRemoteNodes().get().get(0);
                            mzNodeId = mlNode.getId();
                        }
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void initListener() {

    }

    /**
     * Each listener is removed only if its client was created, since initData can return early
     * before any client exists.
     */
    @Override
    protected void onDestroy() {
        if (nodeClient != null) {
            nodeClient.removeListener(onNodeChangedListener);
        }
        if (messageClient != null) {
            messageClient.removeListener(listener);
        }
        if (meiZumessageClient != null) {
            meiZumessageClient.removePduReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * A single handler serves every bound view; the switch on the view id picks the action.
     */
    @OnClick({R.id.relative_data, R.id.tv_start, R.id.tv_right, R.id.valet_mode_switch, R.id.limit_mode_switch, R.id.iv_help, R.id.guard_mode_switch, R.id.delete_car, R.id.hide_coordinate_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_data:
                JumpIntent.jump(this, CarDataActivity.class);
                break;
            case R.id.valet_mode_switch:
                index = 2;
                // The PIN dialog appears only when valet mode is being turned on and the car needs
                // a valet PIN. Every other case calls startVarValet with an empty PIN, which
                // leaves "password" out of the request.
                CarDetailsBean.ResultsBean.CardataBean.DataBean.VehicleStateBean vehicleState = App.car.getCardata().getData().getVehicle_state();
                if (!vehicleState.isValet_mode() && vehicleState.isValet_pin_needed()) {
                    carManagerDialog.setText("开启代客模式", "请输入PIN码", "");
                    carManagerDialog.showDialog();
                } else {
                    startVarValet("");
                }
                break;
            case R.id.guard_mode_switch:
                //哨兵模式
                Map<String, Object> params = new HashMap<>();
                // "on" carries the inverse of the current sentry state, so a car in sentry mode
                // gets on=false.
                params.put("on", !App.car.getCardata().getData().getVehicle_state().isSentry_mode());
                guardModeSwitch.setVisibility(View.INVISIBLE);
                guardModeImg.setVisibility(View.VISIBLE);
                if (App.car.getCardata().getData().getVehicle_state().isSentry_mode()) {
                    ToastUtils.show("正在关闭哨兵模式");
                } else {
                    ToastUtils.show("正在开启哨兵模式");
                }
                CarManageHelper.carSentryModel(params, new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        if (App.car.getCardata().getData().getVehicle_state().isSentry_mode()) {
                            ToastUtils.show("关闭失败");
                        } else {
                            ToastUtils.show("开启失败");
                        }
                    }

                    @Override
                    public void onSuccess(MsgBean result) {

                    }
                });
                break;
            case R.id.delete_car:
                unBindWxDialog.showDialog();
                break;
            case R.id.limit_mode_switch:
                // The limit switch always goes through the PIN dialog, whether limit mode is being
                // turned on or off.
                index = 1;
                carManagerDialog.setText("开启限速模式", "请输入PIN码", "");
                carManagerDialog.showDialog();
                break;
            case R.id.iv_help:
                carHideHelpDialog.showDialog();
                break;
            case R.id.hide_coordinate_switch:
                // isHide is the state before the tap. An error puts the switch back to isHide, and
                // success sets it to !isHide. A true value becomes false after a successful call.
                boolean isHide = App.car.isHide_coordinate();
                hideModeImg.setVisibility(View.VISIBLE);
                hideCoordinateSwitch.setVisibility(View.INVISIBLE);
                CarManageHelper.hideChildCar(isHide, new CarCallBack<MsgBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        hideCoordinateSwitch.setClickable(true);
                        hideCoordinateSwitch.setChecked(isHide);
                        ToastUtils.show("失败");
                    }

                    @Override
                    public void onSuccess(MsgBean result) {
                        hideCoordinateSwitch.setClickable(true);
                        hideCoordinateSwitch.setChecked(!isHide);
                    }
                });
                break;

            case R.id.tv_start:
                //超过14天清空数据
                if (!TextUtils.isEmpty(App.manager.getPswStart())) {
                    long saveTime = PreferenceUtil.getLong("save_psw_time", 0L);
                    long currentTime = System.currentTimeMillis();
                    //14天后失效
                    long timer = 14 * 24 * 60 * 60 * 1000;
                    if ((currentTime - saveTime) > timer) {
                        App.manager.savePswStart("");
                    }
                }

                // The fingerprint path needs both a saved password and a true supportFingerprint;
                // supportFingerprint shows its own toast when it returns false. Otherwise the
                // dialog asks for the account password and index 3 routes it to carStart.
                if (!TextUtils.isEmpty(App.manager.getPswStart()) && supportFingerprint()) {
                    if (supportFingerprint()) {
                        initFingerprint();
                    }
                } else {
                    index = 3;
                    carManagerDialog.setText("启动无钥匙驾驶", "请输入特斯拉密码", "1");
                    carManagerDialog.showDialog();
                }
                break;

            case R.id.tv_right:
                //点击完成

                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean eventMsgBean) {
        // Only "refresh_car_10s" is handled. It swaps every spinner back to its switch and
        // re-reads all four switch states from App.car, which ends any pending request display.
        switch (eventMsgBean.getType()) {
            case "refresh_car_10s":
                valetModeSwitch.setVisibility(View.VISIBLE);
                limitModeSwitch.setVisibility(View.VISIBLE);
                guardModeSwitch.setVisibility(View.VISIBLE);
                hideCoordinateSwitch.setVisibility(View.VISIBLE);
                valetModeImg.setVisibility(View.INVISIBLE);
                limitModeImg.setVisibility(View.INVISIBLE);
                guardModeImg.setVisibility(View.INVISIBLE);
                hideModeImg.setVisibility(View.INVISIBLE);

                hideCoordinateSwitch.setChecked(App.car.isHide_coordinate());
                valetModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().isValet_mode());
                guardModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().isSentry_mode());
                limitModeSwitch.setChecked(App.car.getCardata().getData().getVehicle_state().getSpeed_limit_mode().isActive());
                break;
            default:
                break;
        }
    }

    private CancellationSignal cancellationSignal;

    private void initFingerprint() {
        // Each prompt gets a new signal, and every outcome except a help message cancels it.
        cancellationSignal = new CancellationSignal();
        //适配android P
        if (Build.VERSION.SDK_INT >= 28) {
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(CarSettingActivity.this)
                    .setTitle(getString(R.string.string_fingerprint))
                    .setNegativeButton(getString(R.string.string_cancel), getMainExecutor(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancellationSignal.cancel();
                            ToastUtils.show("验证失败");
                        }
                    })
                    .build();
            BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    cancellationSignal.cancel();
                    ToastUtils.show("验证失败");
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    cancellationSignal.cancel();

                }

                //包括一些错误提示等，可以根据错误的提示去引导用户使用，
                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);

                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    cancellationSignal.cancel();
                    authenticationSucceeded();
                }
            };
            // Callbacks run on the main executor, so authenticationSucceeded and the toasts run on
            // the UI thread.
            biometricPrompt.authenticate(cancellationSignal, getMainExecutor(), authenticationCallback);

        }
    }

    /**
     * Starts the car with the saved password and no dialog. On error, the saved password is
     * cleared, so the next tap on tv_start falls back to the password dialog.
     */
    public void authenticationSucceeded() {
        Map<String, Object> params = new HashMap<>();
        params.put("password", App.manager.getPswStart());
        CarManageHelper.carStart(params, new CarCallBack<MsgBean>() {
            @Override
            public void onError(String errorMsg) {
                //  清除本地保存的密码
                App.manager.savePswStart("");
                ToastUtils.show("启动失败");
            }

            @Override
            public void onSuccess(MsgBean bean) {
                ToastUtils.show("启动成功");
            }
        });
    }

    /**
     * Opens a mail composer with a fixed subject and the given text as body. If no app can handle
     * the intent, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    public void startToEmail(String email) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            Uri data = Uri.parse("mailto:service@carmail.example");
            intent.setData(data);
            intent.putExtra(Intent.EXTRA_SUBJECT, "添加车辆控制权限");
            intent.putExtra(Intent.EXTRA_TEXT, email);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请下载电子邮件");
        }
    }

    /**
     * Requests the inverse of the current valet state. "password" is added only for a non-empty
     * PIN, so a call from the direct branch of onClick sends just "on".
     */
    public void startVarValet(String pin) {
        Map<String, Object> params = new HashMap<>();
        if (App.car.getCardata().getData().getVehicle_state().isValet_mode()) {
            ToastUtils.show("正在关闭代客模式");
        } else {
            ToastUtils.show("正在开启代客模式");
        }
        params.put("on", !App.car.getCardata().getData().getVehicle_state().isValet_mode());
        if (!TextUtils.isEmpty(pin)) {
            params.put("password", pin);
        }
        valetModeImg.setVisibility(View.VISIBLE);
        valetModeSwitch.setVisibility(View.INVISIBLE);
        CarManageHelper.carValetModel(params, new CarCallBack<MsgBean>() {
            @Override
            public void onError(String errorMsg) {
                if (App.car.getCardata().getData().getVehicle_state().isValet_mode()) {
                    ToastUtils.show("关闭失败");
                } else {
                    ToastUtils.show("开启失败");
                }
            }

            @Override
            public void onSuccess(MsgBean result) {

            }
        });
    }

    /**
     * 判断是否开启指纹识别
     *
     * @return true 为开启
     */
    public boolean supportFingerprint() {
        FingerprintManager fingerprintManager;
        fingerprintManager = getSystemService(FingerprintManager.class);
        //设备没有指纹服务
        if (fingerprintManager == null) {
            ToastUtils.show("您的设备暂不支持指纹识别");
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            ToastUtils.show("您还未录入指纹");
            return false;
        } else {
            if (!fingerprintManager.isHardwareDetected()) {
                ToastUtils.show("您的设备暂不支持指纹识别");
                return false;
            } else {
                if (Build.VERSION.SDK_INT < 28) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
