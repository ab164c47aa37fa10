/*
 * Shows one charging order fetched by id, re-polls it every 30 seconds, and drives a single bottom
 * button whose action follows the order state: paying an outstanding debt through Alipay or
 * WeChat, confirming a stop-charge command, or jumping to the main screen to post a review event.
 * initData reads the id, starts the timer and builds the pay, invoice and confirm dialogs. Each
 * timer tick runs looperChargingOrder on the main thread, which either re-renders from the cached
 * order or fetches it again and passes the result to updateData. The order field is the shared
 * state that the click handlers and dialog callbacks read, and the static orderDetailActivity
 * exposes the live instance until onDestroy.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.PayResult;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.ui.dialog.InvoiceDialog;
import cn.telrenor.tnxandroid.ui.dialog.PayDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import com.alipay.sdk.app.PayTask;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChargeOrderDetailActivity extends BaseMvpActivity {
    @BindView(R.id.dept_price)
    TextView deptPrice;

    @BindView(R.id.hint_text)
    TextView hintText;

    private InvoiceDialog invoiceDialog;

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    public IWXAPI api;


    @BindView(R.id.tv_price_original)
    TextView priceOriginal;

    @BindView(R.id.iv_more)
    ImageView more;

    @BindView(R.id.price_linear)
    LinearLayout priceLinear;

    /**
     * Set in initData only after a non-empty order id has been read, and cleared in onDestroy, so
     * any reader must expect null.
     */
    public static ChargeOrderDetailActivity orderDetailActivity;

    @BindView(R.id.order_detail_state_img_view)
    ImageView stateImgView;
    
    @BindView(R.id.oder_detail_state_text)
    TextView stateText;

    @BindView(R.id.order_detail_back_button)
    ImageButton backButton;

    @BindView(R.id.oder_detail_order_no)
    TextView orderNoText;

    @BindView(R.id.oder_detail_station_name)
    TextView stationNameText;

    @BindView(R.id.oder_detail_start_date)
    TextView startDateText;

    @BindView(R.id.oder_detail_start_time)
    TextView startTimeText;

    @BindView(R.id.order_detail_total_power)
    TextView totalPowerText;

    @BindView(R.id.order_detail_elec_money)
    TextView elecMoneyText;

    @BindView(R.id.order_detail_server_money)
    TextView serverMoneyText;

    @BindView(R.id.order_detail_total)
    TextView  totalMoneyText;

    @BindView(R.id.oder_detail_total_time)
    TextView   totalTimeText;

    @BindView(R.id.oder_detail_end_date)
    TextView endDateText;

    @BindView(R.id.order_detail_end_time)
    TextView endTimeText;

    @BindView(R.id.order_detail_bottom_button)
    Button bottomButton;

    /**
     * Null until the first successful GET replaces it; the button, copy and dialog handlers
     * dereference it, so they depend on a fetch having completed.
     */
    public ChargeOrderBean order;
    /**
     * Read from the "order_id" extra and used in the GET and stop_charge URLs, while the invoice,
     * parking and deposit calls use order.id instead.
     */
    private String orderId;

    private PayDialog payDialog;
    private UnBindWxDialog bindWxDialog;

    @BindView(R.id.pay_process_bar)
    ProgressBar progressBar;

    @BindView(R.id.const_layout)
    ConstraintLayout constraintLayout;

    @BindView(R.id.linearLayout5)
    LinearLayout linearLayout;

    /**
     * Created at field initialisation on the activity's thread; bindOnClicked uses it only to
     * delay the review event.
     */
    private final android.os.Handler handler = new android.os.Handler();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charge_order_detail;
    }

    /**
     * Tags the message that carries the Alipay result back from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListener() {
        // The lambda reads invoiceDialog when clicked, so the dialog only has to exist by then,
        // not when the listener is attached.
        more.setOnClickListener(view -> invoiceDialog.showDialog());
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).reset().init();
        bindOnClicked();
        // With a missing or empty id the method returns after the toast, so no timer starts and
        // the dialogs, clipboard manager and static reference all stay unset.
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show("订单异常");
            return;
        }
        // The timer's first run has no delay, so the first fetch is posted almost at once rather
        // than after 30 seconds.
        startRunLoop();
        orderDetailActivity = this;
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        payDialog = new PayDialog(this) {

            @Override
            public void payCouponClick() {

            }

            @Override
            public void checkClick(int payType) {

            }

            // The parameter is not used; payDialog.payType() is read again, 2 going to Alipay and
            // 1 to WeChat, and any other value does nothing.
            @Override
            public void sureClick(int payType) {
                if (payDialog.payType() == 2) {
                    loadAliPayInfo();
                }
                else if(payDialog.payType()==1){
                    loadWeixinPayInfo();
                }
            }
        };
        // The WeChat API object is registered here once, and loadWeixinPayInfo later sends its
        // payment request through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        
        invoiceDialog = new InvoiceDialog(this) {
            @Override
            public void clickInvoice() {
                Bundle b = new Bundle();
                // Builds the invoice screen's arguments from the loaded order's id with type "1",
                // so order must be non-null when the invoice item is tapped.
                b.putString("orderid",order.id);
                b.putString("type","1");

                JumpIntent.jump(ChargeOrderDetailActivity.this, InvoiceActivity.class, b);
            }

            @Override
            public void clickCarInvoice() {
                carInvoice();
            }
        };

        // The dialog is used as a generic confirmation; stopChargeOrder sets its title and button
        // text, and confirming sends the stop command.
        bindWxDialog = new UnBindWxDialog(this){
            @Override
            public void sureClick() {
                execStopCommand();
            }
        };
    }

    //支付宝支付
    private void aliPayInfo(final String orderInfo) {

        // payV2 blocks while the Alipay SDK runs, so it is called on a new thread and its result
        // map is handed back to the UI thread through mHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    /**
     * A Handler built without a Looper binds to the constructing thread, here the activity's
     * thread, so handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // Only result status "9000" triggers a refresh; every other status is dropped
                    // without a message.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        paySuccess();
                    }

                    break;
                }
                default:
                    break;
            }
        }

    };

    //支付成功
    public void paySuccess(){
        // Re-runs the poll at once; with a cached finished order that still has debt,
        // looperChargingOrder shows the pay button and then refetches, so the server's new debt
        // replaces the cached one.
        looperChargingOrder();
    }

    // 打印停车小票
    public void carInvoice() {
        // POSTs with no body to the order's parking_free_wave endpoint; the result only produces a
        // toast and leaves the screen unchanged.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/charge_order/" + order.id + "/parking_free_wave/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String msg) {
                ToastUtils.show("无法打印停车小票，请联系停车场管理员或客服");
            }

            @Override
            public void onSuccess(MsgBean data) {
                ToastUtils.show("已完成停车小票打印");
            }
        });
    }

    /**
     * Shows the progress bar, then POSTs stop_charge for orderId; on success the button is
     * disabled with a stopping label, and the next poll re-enables it because updateData calls
     * setEnabled(true).
     */
    private void execStopCommand() {
        progressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/charge_order/" + orderId + "/stop_charge/", null, true, new AbstractNetWorkCallback<MsgBean>() {

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                // Returns early when the bound view is null, skipping the rest of the callback.
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MsgBean data) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
                bottomButton.setEnabled(false);
                bottomButton.setText("正在结束充电");
            }

            // Parses the raw body as a MsgBean and toasts its detail; a JSON parse error is
            // ignored, and the progress bar is hidden either way.
            @Override
            public void onSuccessString(String msgStr) {
                super.onSuccessString(msgStr);
                try {
                    MsgBean msg = new Gson().fromJson(msgStr, MsgBean.class);
                    if (msg != null) {
                        ToastUtils.show(msg.getDetail());
                    }
                } catch (JsonParseException e) {

                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    private void bindOnClicked() {
        bottomButton.setOnClickListener(v -> {
            // The action is chosen by the button's current label: "去评论" is set only for state 4 in
            // updateData and looperChargingOrder, and here it posts the station to EventBus 500 ms
            // after the jump to MainActivity is requested.
            if(bottomButton.getText().equals("去评论")){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventForumBean(order.cs));
                    }
                },500);
                JumpIntent.jump(this, MainActivity.class);
                return;
            }

            // Any other label acts on debt: for example debt 12.5 opens the pay dialog, while debt
            // 0 on a charging order opens the stop confirmation.
            if(order.debt>0){         //支付dialog
                payDialog.showDialog();
            }else {
                stopChargeOrder(); //停止充电
            }
        });

        backButton.setOnClickListener(v -> {
           finish();
        });

        orderNoText.setOnClickListener(v -> {
            // Copies startChargeSeq, the value shown as the order number, rather than orderId.
            mClipData = ClipData.newPlainText("Simple test", order.startChargeSeq);
            mClipboardManager.setPrimaryClip(mClipData);
            Toast.makeText(getApplicationContext(), "订单号复制成功！", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the timer and its task in onDestroy stops further scheduled polls for
        // this screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // Clears the static reference so it no longer points at the destroyed activity.
        orderDetailActivity = null;
    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    //刷新订单信息
    private void startRunLoop() {
        // Cancels any earlier timer so repeated calls keep a single 30-second loop.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // TimerTask.run executes on the Timer's own thread; this handler, created on the calling
        // main thread, moves each poll back to the thread that owns the views.
        final android.os.Handler handler = new android.os.Handler();
        mTimer = new Timer();//这个类用来定时执行任务。
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    // An exception in one poll is swallowed, so it does not end the activity and
                    // the next tick still runs.
                    try {
                        looperChargingOrder();
                    } catch (Exception e) {
                    }
                });
            }
        };
        // No initial delay and a 30000 ms period: polls at 0 s, 30 s, 60 s and so on until
        // onDestroy cancels them.
        mTimer.schedule(mTimerTask, 0, 30000); //30秒检查一次
    }

    /**
     * Returns if views are unbound. A cached state 4 order with debt 0 is re-rendered locally and
     * the method returns without a request; with debt above 0 it shows the pay button and still
     * fetches, and any other state or a null order goes straight to the GET.
     */
    private void looperChargingOrder() {
        if (bottomButton == null) return;
        if (order != null && order.startChargeSeqStat == 4) {
            //没有支付
            if (order.debt > 0) {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText("立即支付");
                more.setVisibility(View.GONE);
            } else {
                // 已结束且无欠款：只刷新按钮，不再请求订单
                bottomButton.setVisibility(View.GONE);
                if (order.startChargeSeqStat == 4) {
                    bottomButton.setVisibility(View.VISIBLE);
                    more.setVisibility(View.VISIBLE);
                    bottomButton.setText("去评论");
                    // Without a station the review button is drawn with the grey background and
                    // marked not clickable.
                    if (order.cs == null) {
                        bottomButton.setClickable(false);
                        bottomButton.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_button_cap_gray));
                    } else {
                        bottomButton.setBackground(ContextCompat.getDrawable(this, R.drawable.pay_button_cap));
                    }
                    stateImgView.setImageResource(R.drawable.ic_order_finsh);
                    if (order.debt > 0) {
                        stateText.setText("待支付");
                        stateImgView.setImageResource(R.mipmap.order_detail_state_pay);
                        bottomButton.setVisibility(View.VISIBLE);
                        bottomButton.setText("立即支付");
                        priceLinear.setVisibility(View.VISIBLE);
                        more.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }

        // Fetches the order by id; a parsed success replaces the cached order and re-renders, and
        // an error shows a toast.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_order/" + orderId + "/", null, new AbstractNetWorkCallback<ChargeOrderBean>() {
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(ChargeOrderBean data) {
                // Stored before rendering so the click handlers act on the same data the screen
                // shows.
                order = data;
                updateData(data);
            }

            @Override
            public void onSuccessString(String msgStr) {
                super.onSuccessString(msgStr);
                try {
                    MsgBean msg = new Gson().fromJson(msgStr, MsgBean.class);
                    if (msg != null) {
                        ToastUtils.show(msg.getDetail());
                    }
                } catch (JsonParseException e) {

                }
            }
        });
    }

    //刷新页面
    private void updateData(ChargeOrderBean data) {
        // A null bound view means the layout is gone; rendering is skipped, although order has
        // already been replaced.
        if (stateText == null) {
            return;
        }
        stateText.setText(data.stateStr());
        orderNoText.setText("订单号：" + data.startChargeSeq + " ");
        // The station title is used only when both cs and its brand name are present; otherwise
        // the connector id is shown.
        if (data.cs != null && data.cs.cs_brand.name != null) {
            stationNameText.setText(data.cs.title);
        } else {
            stationNameText.setText(data.connectorID);
        }
        // New formatters are built on every refresh with the device's default locale and time
        // zone, formatting the same start and end values as a date and an hour-minute time.
        SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat timesSDF = new SimpleDateFormat("HH:mm");
        startDateText.setText(dateSDF.format(data.startTime));
        startTimeText.setText(timesSDF.format(data.startTime));
        endDateText.setText(dateSDF.format(data.endTime));
        endTimeText.setText(timesSDF.format(data.endTime));
        totalTimeText.setText(data.durationStr());
        totalPowerText.setText(data.totalPower + "度");

        elecMoneyText.setText(data.elecMoney + "元");
        serverMoneyText.setText(data.serviceMoney + "元");    //服务费

        totalMoneyText.setText("合计：" + data.totalMoney + "元");
        // When the service fee charged differs from the original, the original is shown struck
        // through, e.g. 8.0 charged against 10.0 shows 10.0元 crossed out.
        if(data.serviceMoney!=data.serviceMoneyOriginal){
            priceOriginal.setVisibility(View.VISIBLE);
            priceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中间横线
            priceOriginal.setText(data.serviceMoneyOriginal + "元");
        }else {
            priceOriginal.setVisibility(View.GONE);
        }

        // Resets the price row and re-enables the button before the state branches; this also
        // undoes the disable done after a successful stop command.
        priceLinear.setVisibility(View.GONE);
        bottomButton.setEnabled(true);
        // State 2 shows the button without setting its label, so the existing text decides the
        // click branch, which then pays when debt is above 0 and otherwise asks to stop.
        if (data.startChargeSeqStat == 2) {
            bottomButton.setVisibility(View.VISIBLE);
            stateImgView.setImageResource(R.mipmap.order_detail_state_pay);
        } else {
            bottomButton.setVisibility(View.GONE);
            //再次去评论
            if (data.startChargeSeqStat == 4) {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText("去评论");
                if(data.cs==null){
                    bottomButton.setClickable(false);
                    bottomButton.setBackground(ContextCompat.getDrawable(this,R.drawable.pay_button_cap_gray));
                }else {
                    bottomButton.setBackground(ContextCompat.getDrawable(this,R.drawable.pay_button_cap));
                }
                stateImgView.setImageResource(R.drawable.ic_order_finsh);
                if (data.debt > 0) {

                    stateText.setText("待支付");
                    stateImgView.setImageResource(R.mipmap.order_detail_state_pay);

                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setText("立即支付");
                    bottomButton.setClickable(true);
                    bottomButton.setBackground(ContextCompat.getDrawable(this,R.drawable.pay_button_cap));
                    priceLinear.setVisibility(View.VISIBLE);
                }
            }
        }


        // The extra layout is shown only when total power is exactly 0.
        if(data.totalPower==0){
            constraintLayout.setVisibility(View.VISIBLE);
        }else constraintLayout.setVisibility(View.GONE);

        // The debt is copied to the pay dialog and the price text on every refresh, so the dialog
        // always shows the latest amount.
        payDialog.setPriceText(data.debt+"");
        deptPrice.setText("¥" + data.debt);

        // The coupon hint is shown only when the order carries a coupon, using its couponText.
        if(data.getCoupon() != null){
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(data.getCoupon().couponText());
        }else{
            hintText.setVisibility(View.GONE);
        }
    }

    //支付宝支付
    private void loadAliPayInfo() {
        // The deposit body uses the order id and full debt; the server's pay_type codes differ
        // from the dialog's, since dialog type 2 sends pay_type 1 here and dialog type 1 sends
        // pay_type 2 in loadWeixinPayInfo.
        Map<String, Object> data = new HashMap<>();
        data.put("business_no", order.id);
        data.put("price", order.debt);
        data.put("pay_type", 1);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/deposit/", data, true, new AbstractNetWorkCallback<AliPayOrderBean>() {
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(AliPayOrderBean data) {
                // Passes the signed order string to aliPayInfo, which runs the SDK off the main
                // thread.
                aliPayInfo(data.info.orderString);
            }

            @Override
            public void onSuccessString(String msgStr) {
                super.onSuccessString(msgStr);
                // Shows the server's detail text only when it is non-empty.
                MsgBean msg = new Gson().fromJson(msgStr, MsgBean.class);
                if (msg != null && !TextUtils.isEmpty(msg.getDetail())) {
                    Toast.makeText(getBaseContext(), msg.getDetail(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //微信支付
    private void loadWeixinPayInfo() {
        Map<String, Object> data = new HashMap<>();
        data.put("business_no", order.id);
        data.put("price", order.debt);
        data.put("pay_type", 2);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/deposit/", data, true, new AbstractNetWorkCallback<WeixinPayOrderBean>() {
            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(WeixinPayOrderBean data) {
                // Builds the WeChat request from the server's signed fields, with the package
                // value fixed to "Sign=WXPay", and sends it through the api registered in
                // initData; this screen sees a changed debt through the 30-second poll.
                PayReq request = new PayReq();
                request.appId=data.info.appid;
                request.partnerId=data.info.partnerid;
                request.prepayId=data.info.prepayid;
                request.packageValue="Sign=WXPay";
                request.nonceStr=data.info.noncestr;
                request.timeStamp=data.info.timestamp;
                request.sign=data.info.sign;
                api.sendReq(request);
            }

        });
    }

    //停止充电
    private void stopChargeOrder() {
        // Sets the confirmation title and button text before showing the dialog; confirming calls
        // execStopCommand through the sureClick override in initData.
        bindWxDialog.setTitleText("确认要停止充电吗");
        bindWxDialog.setSure("结束充电");
        bindWxDialog.showDialog();
    }

}
