/*
 * Shows a charging order in progress and closes itself once the order stops charging. `initData`
 * takes the order from the intent, fills the page, and starts a `Timer` whose task posts
 * `getChargingOrderList` to a main-thread `Handler` every 10 seconds. Each result goes to
 * `upDataOrder`, which stores the order and, once its `startChargeSeqStat` is not 2, cancels the
 * `Timer`, opens `ChargeOrderDetailActivity` with the order id and finishes. The stop button runs
 * through `OverChargingDialog` to `execStopCommand`, whose success leads to the same detail
 * screen. Battery and range come from the static `App.car` and are refreshed on each
 * "refresh_car_10s" `EventMsgBean`; the presenter's station result decides whether the comment
 * button works.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ChargingDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.ChargingDetailsPresenter;
import cn.telrenor.tnxandroid.ui.dialog.OverChargingDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.VerticalBatteryView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingDetailsActivity extends BaseMvpActivity<ChargingDetailsPresenter> implements
        ChargingDetailsContract.View {
    @BindView(R.id.bg_center_img)
    ImageView imageView;
    @BindView(R.id.my_car_bg)
    ImageView myCar;
    @BindView(R.id.over_charging)
    TextView overCharging;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.battery_view)
    VerticalBatteryView batteryView;
    @BindView(R.id.charging_full)
    TextView chargingFull;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.relative_my_car)
    RelativeLayout myCarLayout;
    @BindView(R.id.pay_process_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_back)
    LinearLayout back;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Set only by `showStationToComment` with non-null data; while it is null the comment button's
     * click returns without doing anything.
     */
    ChargingStationBean chargeStationBean;
    /**
     * Recreated in `initData`, and cancelled both in `onDestroy` and when `upDataOrder` sees an
     * order that is no longer charging.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;
    /**
     * Starts as the intent's order and is replaced by each poll result, so the poll and stop URLs
     * always use the latest `order.id`.
     */
    private ChargeOrderBean order;
    private OverChargingDialog dialog;
    private final Handler handler = new Handler();

    @Override
    protected boolean useEventBus() {
        return true;
    }



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charging_details;
    }

    @Override
    protected ChargingDetailsPresenter createPresenter() {
        return new ChargingDetailsPresenter();
    }

    /**
     * GETs the order by id from `api/charge_order/<id>/`; success hands the bean to `upDataOrder`
     * and an error only shows a toast. There is no retry here because the `Timer` calls this again
     * on its next tick.
     */
    public void getChargingOrderList() {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_order/" + order.id + "/", null,
                new AbstractNetWorkCallback<ChargeOrderBean>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(ChargeOrderBean orderBean) {
                        upDataOrder(orderBean);
                    }
                });
    }

    @Override
    protected void initData() {
        // Precondition: the launching intent carries a `ChargeOrderBean` under "order". `order.cs`
        // and `upDataOrder(order)` below read it straight away.
        order = (ChargeOrderBean) getIntent().getSerializableExtra("order");
        // The cast assumes the root element of `scale_battery` is an animation set.
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.scale_battery);
        imageView.startAnimation(animation);
        // The car picture loads only when a car exists and its picture URL is non-empty; otherwise
        // `myCar` keeps its layout image.
        if (App.car != null && !TextUtils.isEmpty(App.car.getPicture())) {
            Glide.with(this)
                    .load(App.car.getPicture())
                    .into(myCar);
        }
        ImmersionBar.with(this)
                .reset()   //重置以上所有参数
                .init();
        back.setOnClickListener(view -> finish());
        // The station arrives later through `showStationToComment`, which enables or greys out the
        // comment button.
        mPresenter.getCarChargingStationData();
        // `finish` runs first, and the `EventForumBean` is posted 500 ms later through the field
        // handler, so the event goes out after this screen has started closing.
        tvComment.setOnClickListener(v -> {
            if (chargeStationBean == null)return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventForumBean(chargeStationBean));
                }
            },500);
            finish();
        });

        // `sureClick` is the dialog's confirm hook; confirming sends the stop request.
        dialog = new OverChargingDialog(this) {
            @Override
            public void sureClick() {
                execStopCommand();
            }
        };
        overCharging.setOnClickListener(v -> dialog.showDialog());
        if (order.cs != null) {
            tvAddress.setText(Utils.formatV3Text(order.cs.getTitle()));
        }
        // Fills the page from the intent's order before the first poll. If that order is not in
        // state 2, the order's detail opens and this screen closes here.
        upDataOrder(order);
        // The estimate is shown only when `Utils.convertChargingState` reports the car as
        // charging. Example: 135 minutes gives hour 135/60 = 2 and minute 135 - 120 = 15, so the
        // text reads 2 hours 15 minutes. 45 minutes takes the first branch and shows minutes only.
        if (App.car != null)
            if (Utils.convertChargingState(App.car.getCardata().getData().getCharge_state().getCharging_state())) {
                //获取本次充电预计充满时间
                int chargingState = App.car.getCardata().getData().getCharge_state().getMinutes_to_full_charge();
                String chargingHint;
                if (chargingState < 60) {
                    chargingHint = "预计需要" + chargingState + "分钟充满";
                    chargingFull.setText(chargingHint);
                } else {
                    int hour = chargingState / 60;
                    int minute = chargingState - hour * 60;
                    chargingHint = "预计需要" + hour + "小时" + minute + "分钟充满";
                    chargingFull.setText(chargingHint);
                }
            }
        // This local `Handler` hides the field of the same name. `Timer` runs its task on its own
        // background thread, so the task posts through this handler to reach the thread that ran
        // `initData` before touching views.
        final Handler handler = new Handler();
        //开启定时任务
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    //定时更新页面
                    try {
                        // Any exception from building or sending the request is swallowed so the
                        // handler's thread keeps running; the next tick tries again.
                        getChargingOrderList();
                    }catch (Exception e){
                    }
                });
            }
        };

        // A delay of 0 makes the first poll fire at once; after that it repeats every 10000 ms.
        mTimer.schedule(mTimerTask, 0, 10000);
        // Without car data, both the car block and the full-charge estimate are hidden, and
        // battery and range are set only in the else branch.
        if (App.car == null){
            myCarLayout.setVisibility(View.GONE);
            chargingFull.setVisibility(View.GONE);
        }else {
            String distance = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
            String powerString = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(), distance );//电池续航里程数
            batteryView.setBattery(App.car.getCardata().getData().getCharge_state().getBattery_level());
            tvPower.setText( powerString + "km");
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from posting polls after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * 更新Page数据
     *
     * @param order 待更新数据的order
     */
    public void upDataOrder(ChargeOrderBean order) {
        // The order is stored before the state check, so later polls and `execStopCommand` use
        // this order's id even when the screen is about to close.
        this.order = order;
        // State 2 is the only state treated as still charging. Any other state cancels polling,
        // opens the order's detail and closes the screen, provided a presenter exists.
        if (order.startChargeSeqStat != 2) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mPresenter != null) {
                Intent intentPager = new Intent(this, ChargeOrderDetailActivity.class);
                intentPager.putExtra("order_id", order.id);
                startActivity(intentPager);
                finish();
            }
            return;
        }
        // The views are null after unbinding, so a poll result arriving after teardown returns
        // here instead of writing to them.
        if (tvDegree == null || tvPrice == null || tvTime == null) {
            return;
        }
        // Appending "" turns the numeric totals into text; the time format comes from
        // `ChargeOrderBean.duration()`.
        tvDegree.setText(order.totalPower + "");
        tvPrice.setText(order.totalMoney + "");
        tvTime.setText(order.duration());
    }

    /**
     * POSTs to `api/charge_order/<id>/stop_charge/` with the progress bar showing. Success hides
     * the bar, opens the order detail and finishes; an error hides the bar (checked for null,
     * since the views may already be unbound) and shows the message.
     */
    private void execStopCommand() {
        progressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/charge_order/" + order.id + "/stop_charge/",
                null, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String msg) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        progressBar.setVisibility(View.GONE);
                        Intent intentPager = new Intent(ChargingDetailsActivity.this, ChargeOrderDetailActivity.class);
                        intentPager.putExtra("order_id", order.id);
                        startActivity(intentPager);
                        finish();

                    }

                    @Override
                    public void onSuccessString(String msg) {
                        super.onSuccessString(msg);
                        try {
                            MsgBean msgBean = new Gson().fromJson(msg,MsgBean.class);
                            if (!TextUtils.isEmpty(msgBean.getDetail())){
                                ToastUtils.show(msgBean.getDetail());
                                ToastUtils.show(msgBean.getDetail());
                            }
                        }catch (JsonParseException e){

                        }
                    }
                });
    }




    /**
     * Runs on the main thread; only the "refresh_car_10s" type re-reads battery level and range
     * from `App.car`, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean messageEvent) {
        if (messageEvent.getType().equals("refresh_car_10s")) {
            String distance = App.car.getCardata().getData().getGui_settings().getGui_distance_units();
            String powerString = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(), distance );//电池续航里程数
            batteryView.setBattery(App.car.getCardata().getData().getCharge_state().getBattery_level());
            tvPower.setText( powerString + "km");
        }
    }

    /**
     * Presenter callback. Null disables the button and gives it a grey background; a station is
     * stored for the click handler and the button is enabled.
     */
    @Override
    public void showStationToComment(ChargingStationBean data) {
        if (data == null){
            tvComment.setClickable(false);
            tvComment.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.pay_button_cap_gray));
            return;
        }
        this.chargeStationBean = data;
        tvComment.setClickable(true);
        tvComment.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.pay_button_cap));
    }
}
