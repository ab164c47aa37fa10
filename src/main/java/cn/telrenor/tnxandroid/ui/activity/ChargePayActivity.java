/*
 * Shows the price of a charging order, lets the user choose a package, coupon and payment channel,
 * pays, and then polls until charging has started. initData reads the order from the intent,
 * builds the dialogs and sends two requests. The price policy request fills the price views. The
 * package request fills the pay dialog and then starts the coupon request, which preselects a
 * coupon. The start button opens the hint dialog, whose confirm opens the pay dialog; that
 * dialog's confirm posts a deposit order and hands the reply to Alipay or WeChat. After an Alipay
 * success, paySuccess polls the order every 10 seconds until its start status passes 1, then opens
 * ChargingDetailsActivity and finishes.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeCouponBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeSelectBean;
import cn.telrenor.tnxandroid.mvp.model.bean.PayResult;
import cn.telrenor.tnxandroid.mvp.model.bean.StationPriceBean;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.ui.dialog.ChargeCouponDialog;
import cn.telrenor.tnxandroid.ui.dialog.ChargingPriceHintDialog;
import cn.telrenor.tnxandroid.ui.dialog.ChargingStartDialog;
import cn.telrenor.tnxandroid.ui.dialog.PayDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.alipay.sdk.app.PayTask;
import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** 充电支付 */
public class ChargePayActivity extends BaseActivity {

  /**
   * These eight views are assigned by ChargePayActivity_ViewBinding. Apart from the title, which
   * initData sets, they are written only in the getPriceDetails success callback.
   */
  @BindView(R.id.station_title)
  TextView stationTitle;

  @BindView(R.id.station_time)
  TextView stationTime;

  @BindView(R.id.tv_power_rate)
  TextView powerRate;

  @BindView(R.id.tv_service_price)
  TextView servicePrice;

  @BindView(R.id.tv_total_price)
  TextView totalPrice;

  @BindView(R.id.tv_total_price_bottom)
  TextView totalPriceBottom;

  @BindView(R.id.tv_discount)
  TextView tvDiscount;

  @BindView(R.id.tv_original)
  TextView tvOriginal;

  /**
   * Holds the running instance from initData until onDestroy, and is null the rest of the time.
   */
  public static ChargePayActivity chargePayActivity = null;
  /**
   * Created and registered in initData; weixinPay sends each PayReq through this same handle.
   */
  public IWXAPI api;
  /**
   * Read from the intent in initData. Its id is sent as business_no in both deposit requests and
   * forms the path of every poll request.
   */
  private ChargeOrderBean order;
  /**
   * Polling timer created in paySuccess. It is cancelled when a new poll starts, when charging
   * starts, and in onDestroy.
   */
  private Timer mTimer;
  private TimerTask mTimerTask;
  private PayDialog payDialog;
  private ChargeCouponDialog chargeCouponDialog;
  private ChargingPriceHintDialog hintDialog;
  private ChargingStartDialog chargingStartDialog;
  /**
   * Null means no coupon. When set, its id is sent as coupon_id with the deposit.
   */
  private ChargeCouponBean.ChargeCoupon selectedCoupon;// 选择的优惠券
  /**
   * Set only in the coupon callback. While it is null, the pay dialog's coupon clicks return
   * early.
   */
  private ChargeCouponBean chargeCouponDto;

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_charge_pay;
  }

  @Override
  protected void initData() {
    chargePayActivity = this;
    // Without an order there is nothing to pay for, so the screen finishes and the return skips
    // creating any dialogs or sending any requests.
    order = (ChargeOrderBean) getIntent().getSerializableExtra("order");
    if (order == null) {
      finish();
      ToastUtils.show("订单错误");
      return;
    }

    if (order.cs != null) {
      stationTitle.setText(Utils.formatV3Text(order.cs.getTitle()));
    }

    initTitleBar("费用确认");

    api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
    api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

    chargingStartDialog = new ChargingStartDialog(this) {@Override public void sureClick() {}};

    // sureClick ignores its argument and rereads payType(). Type 2 posts an Alipay deposit with
    // pay_type 1, type 3 posts one with pay_type 3, and type 1 goes to WeChat, which sends
    // pay_type 2; any other type does nothing.
    payDialog = new PayDialog(this) {
      @Override
      public void sureClick(int type) {
        if (payDialog.payType() == 2) {
          loadAliPayInfo(1);
        } else if (payDialog.payType() == 1) {
          loadWeixinPayInfo();
        } else if (payDialog.payType() == 3) {
          loadAliPayInfo(3);
        }
      }
      @Override
      public void checkClick(int type) {
        if (chargeCouponDto == null) {
          return;
        }
        // A package change alters the to-pay price, so the coupon is picked again from
        // filterUsedCoupon for the new price.
        createSelectedCoupon(chargeCouponDto.filterUsedCoupon(payDialog.getToPayPrice()));
      }
      @Override
      public void payCouponClick() {
        if (chargeCouponDto == null) {
          return;
        }
        // chargeCouponDto is only assigned after initCouponDialog has run in the package callback.
        // A non-null list therefore means the coupon dialog exists here.
        chargeCouponDialog.setData(chargeCouponDto, payDialog.getToPayPrice(), selectedCoupon);
        chargeCouponDialog.show();
      }
    };

    payDialog.setAuthorizePayConstV(0);
    // Confirming the price hint is the only path in this class that opens the pay dialog.
    hintDialog = new ChargingPriceHintDialog(this) {@Override public void sureClick() {payDialog.showDialog();}};

    // The coupon request is chained from the package callback rather than sent here. This way the
    // pay dialog holds a price before filterUsedCoupon reads it.
    getChargeSelectList();// 获取充电选择信息
    getPriceDetails();// 获取价格详情
  }

  @Override
  protected void initView(Bundle savedInstanceState) {}

  @Override
  protected void initListener() {
    findViewById(R.id.tv_start_charging).setOnClickListener(v -> {
      hintDialog.showDialog();
    });
  }

  /**
   * The "code" intent extra selects the pile whose pricing policies are fetched. A failure is
   * ignored, so the price views keep their layout text.
   */
  private void getPriceDetails() {
    Map<String, Object> map = new HashMap<>();
    map.put("code", getIntent().getStringExtra("code"));
    OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/scan_ev_qr/business_policy/", map, new AbstractNetWorkCallback<StationPriceBean>() {
      @Override
      public void onError(String message) {
      }

      @Override
      public void onSuccess(StationPriceBean bean) {
        String startTime = "", timeRange = "";
        int index = 0;
        // Each policy runs from its own start time to the next policy's start. The last one wraps
        // to the first, e.g. with starts 00:00, 08:00 and 18:00, i=2 checks 18:00 to 00:00. The
        // first non-empty checkTime result picks that policy. If none matches, index stays 0 and
        // timeRange keeps the last empty result.
        for (int i = 0; i < bean.getPolicyInfos().size(); i++) {
          startTime = bean.getPolicyInfos().get(i).getStartTime();
          if (i == bean.getPolicyInfos().size() - 1) {
            timeRange = Utils.checkTime(startTime, bean.getPolicyInfos().get(0).getStartTime());
          } else {
            timeRange = Utils.checkTime(startTime, bean.getPolicyInfos().get(i + 1).getStartTime());
          }
          if (!timeRange.equals("")) {
            index = i;
            break;
          }
        }
        stationTime.setText(timeRange);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);

        // An exact double comparison. When the current and original service prices are equal, both
        // the struck-through original and the discount line are hidden.
        if (bean.getPolicyInfos().get(index).getSevicePrice()
          == bean.getPolicyInfos().get(index).getSevicePriceOriginal()) {
          tvOriginal.setVisibility(View.GONE);
          tvDiscount.setVisibility(View.GONE);
        } else {
          tvOriginal.setVisibility(View.VISIBLE);
          tvDiscount.setVisibility(View.VISIBLE);
        }
        double sevicePriceOriginal = bean.getPolicyInfos().get(index).getSevicePriceOriginal();
        double sevicePrice = bean.getPolicyInfos().get(index).getSevicePrice();
        // The discount is the original minus the current service price, formatted to at most two
        // decimals. For example, 0.8 and 0.6 give 0.20000000000000007, which is shown as "¥0.2".
        String temp = "¥" + numberFormat.format(sevicePriceOriginal - sevicePrice);
        SpannableString spannableString = new SpannableString("已优惠" + temp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(ChargePayActivity.this,R.color.color_FA6400));
        // The span starts at 3 to skip the three characters of "已优惠" and colours only the amount.
        // For "已优惠¥0.2" that is characters 3 to 7.
        spannableString.setSpan(colorSpan,  3, 3 + temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDiscount.setText(spannableString);
        // Setting the flags replaces the paint's existing ones, which gives the original price a
        // strike-through with anti-aliasing kept.
        tvOriginal.getPaint()
          .setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        tvOriginal.setText(
          String.format(
            "¥ %s/度",
            numberFormat.format(
              bean.getPolicyInfos().get(index).getSevicePriceOriginal())));
        powerRate.setText(
          String.format(
            "¥ %s/度",
            numberFormat.format(bean.getPolicyInfos().get(index).getElecPrice())));
        servicePrice.setText(
          String.format(
            "¥ %s/度",
            numberFormat.format(bean.getPolicyInfos().get(index).getSevicePrice())));
        // The per-kWh total is the electricity price plus the service price, e.g. 1.2 + 0.6 is
        // shown as "1.8/度" on both total views.
        String total =
          numberFormat.format(
            bean.getPolicyInfos().get(index).getElecPrice()
              + bean.getPolicyInfos().get(index).getSevicePrice());
        totalPrice.setText(String.format("合计：%s/度", total));
        totalPriceBottom.setText(String.format("%s/度", total));
      }
    });
  }

  // 获取优惠券信息
  private void loadCouponListData() {
    Map<String, Object> params = new HashMap<>();
    params.put("limit", 999);
    params.put("stat", 2);
    OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_coupon/", params, new AbstractNetWorkCallback<ChargeCouponBean>() {
      @Override
      public void onError(String message) {
      }
      @Override
      public void onSuccess(ChargeCouponBean bean) {
        // Storing the list before calling createSelectedCoupon is required, because that method
        // reads chargeCouponDto when no coupon matches.
        chargeCouponDto = bean;
        createSelectedCoupon(chargeCouponDto.filterUsedCoupon(payDialog.getToPayPrice()));
      }
    });
  }

  // 获取套餐列表
  public void getChargeSelectList() {
    // On success or failure, the coupon dialog is built and coupons are loaded. An empty list or a
    // failure makes both dialogs call setText instead of showing packages.
    OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_select/", null, new AbstractNetWorkCallback<ChargeSelectBean>() {
      @Override
      public void onSuccess(ChargeSelectBean bean) {
        if (bean.getResults().size() > 0) {
          payDialog.setRecyclerView(bean);
        } else {
          payDialog.setText();
          hintDialog.setText();
        }
        initCouponDialog();
        loadCouponListData();
      }
      @Override
      public void onError(String message) {
        hintDialog.setText();
        payDialog.setText();
        initCouponDialog();
        loadCouponListData();
      }
    });
  }

  // 初始化优惠券Dialog
  public void initCouponDialog() {
    // A new dialog is built on each call. Its submit routes the chosen coupon, possibly null,
    // through createSelectedCoupon.
    chargeCouponDialog = new ChargeCouponDialog(this);
    chargeCouponDialog.setOnClickListener(new ChargeCouponDialog.onClickListener() {
      @Override
      public void onSubmit(ChargeCouponBean.ChargeCoupon coupon) {
        createSelectedCoupon(coupon);
      }
    });
  }

  /**
   * A null coupon clears the selection. The grey label then reads "暂无可用" when filterUsedCoupon
   * finds nothing for the current price, and "不使用优惠券" otherwise. A real coupon is stored and shown
   * with its own text in orange.
   */
  private void createSelectedCoupon(ChargeCouponBean.ChargeCoupon coupon) {
    if (coupon == null) {
      selectedCoupon = null;
      if (chargeCouponDto.filterUsedCoupon(payDialog.getToPayPrice()) == null) {
        payDialog.setCouponText("暂无可用");
      } else {
        payDialog.setCouponText("不使用优惠券");
      }
      payDialog.setCouponTextColor(Color.parseColor("#858585"));
    } else {
      selectedCoupon = coupon;
      payDialog.setCouponTextColor(Color.parseColor("#FA6400"));
      payDialog.setCouponText(coupon.couponText());
    }
  }

  /** ====================加载支付宝订单====================*/
  private void loadAliPayInfo(int pay_type) {
    // Shared by both Alipay types. The price and coupon are read from the dialog at confirm time,
    // and coupon_id is sent only when a coupon is selected.
    Map<String, Object> param = new HashMap<>();
    param.put("business_no", order.id);
    param.put("price", payDialog.getToPayPrice());
    param.put("pay_type", pay_type);
    if (selectedCoupon != null) {
      param.put("coupon_id", selectedCoupon.id);
    }
    OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/deposit/", param, true, new AbstractNetWorkCallback<AliPayOrderBean>() {
      @Override
      public void onError(String message) {
        ToastUtils.show(message);
      }
      @Override
      public void onSuccess(AliPayOrderBean bean) {
        // The server's orderString is handed straight to the Alipay SDK.
        aliPayInfo(bean.info.orderString);
      }
      @Override
      public void onSuccessString(String bodyString) {
        // The raw body is also parsed as MsgBean so that a server detail message is toasted. A
        // body that fails to parse is only logged.
        super.onSuccessString(bodyString);
        try {
          Gson gson = new Gson();
          MsgBean msgBean = gson.fromJson(bodyString, MsgBean.class);
          if (msgBean != null && !TextUtils.isEmpty(msgBean.getDetail())) {
            Toast.makeText(ChargePayActivity.this.getBaseContext(), msgBean.getDetail(), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          MyLog.e("tag",e.getMessage());
        }
      }
    });
  }

  /** 支付宝充值同步回调，完成支付 */
  private static final int SDK_PAY_FLAG = 1;

  /**
   * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. Its result map
   * returns to the main thread through mHandler as an SDK_PAY_FLAG message.
   */
  private void aliPayInfo(final String order) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(ChargePayActivity.this);
        Map<String, String> result = alipay.payV2(order, true);
        MyLog.i("msp", result.toString());
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == SDK_PAY_FLAG) {
        @SuppressWarnings("unchecked")
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
          paySuccess();
        }
      }
    }
  };

  /** ===================支付成功开始轮询===================== */
  public void paySuccess() {
    // An existing timer is cancelled first so that a repeated success never runs two polls at
    // once.
    chargingStartDialog.showDialog();
    // 支付成功轮询 -> 获取订单信息 判断订单成功开启了充电
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    // The timer thread only schedules ticks. The request itself is posted to this Handler, created
    // on the calling thread, where it touches the dialogs. The first tick fires at once, then
    // every 10000 ms.
    final Handler handler = new Handler();
    mTimer = new Timer();
    mTimerTask =
      new TimerTask() {
        @Override
        public void run() {
          // 需要做的事:发送消息
          handler.post(
            () -> {
              try {
                // An exception thrown while starting the request is logged, and the timer keeps
                // ticking.
                ChargePayActivity.this.looperChargingOrder(order);
              } catch (Exception ex) {
                MyLog.e("looperChargingOrder", "同步车辆数据失败");
              }
            });
        }
      };
    mTimer.schedule(mTimerTask, 0, 10000);
  }

  /** ===================充电订单===================== */
  private void looperChargingOrder(ChargeOrderBean order) {
    // The error path toasts and dismisses the start dialog but leaves the timer running, so the
    // next tick asks again.
    OkHttpUtils.getInstace().get(
      Api.BASE_HOST + "api/charge_order/" + order.id + "/",
      null,
      new AbstractNetWorkCallback<ChargeOrderBean>() {
        @Override
        public void onError(String message) {
          Toast.makeText(ChargePayActivity.this.getBaseContext(), message, Toast.LENGTH_SHORT).show();
          chargingStartDialog.dismissDialog();
        }
        @Override
        public void onSuccess(ChargeOrderBean bean) {
          updateMapOrderViewData(bean);
        }
        @Override
        public void onSuccessString(String string) {
          // A non-empty detail in the raw body is toasted and closes the start dialog.
          super.onSuccessString(string);
          try {
            Gson gson = new Gson();
            MsgBean msg = gson.fromJson(string, MsgBean.class);
            if (msg == null || TextUtils.isEmpty(msg.getDetail())) {
              return;
            }
            ToastUtils.show(msg.getDetail());
            chargingStartDialog.dismissDialog();
          } catch (Exception e) {
            MyLog.e("tag",e.getMessage());
          }
        }
      });
  }

  private void updateMapOrderViewData(ChargeOrderBean bean) {
    // A start status of 0 or 1 keeps polling. Above 1, the timer is cancelled before finish so no
    // further tick reaches this screen.
    if (bean.startChargeSeqStat > 1) {
      chargingStartDialog.dismissDialog();
      Intent intent = new Intent(ChargePayActivity.this, ChargingDetailsActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("order", bean);
      intent.putExtras(bundle);
      ChargePayActivity.this.startActivity(intent);
      if (mTimer != null) {
        mTimer.cancel();
        mTimer = null;
      }
      ChargePayActivity.this.finish();
    }
  }

  /** ===================加载微信订单===================== */
  private void loadWeixinPayInfo() {
    // WeChat always sends pay_type 2, with the same order id, price and optional coupon as the
    // Alipay path.
    Map<String, Object> param = new HashMap<>();
    param.put("business_no", order.id);
    param.put("price", payDialog.getToPayPrice());
    param.put("pay_type", 2);
    if (selectedCoupon != null) {
      param.put("coupon_id", selectedCoupon.id);
    }
    OkHttpUtils.getInstace()
            .post(Api.BASE_HOST + "api/deposit/", param, true, new AbstractNetWorkCallback<WeixinPayOrderBean>() {
              @Override
              public void onError(String message) {
                ToastUtils.show(message);
              }
              @Override
              public void onSuccess(WeixinPayOrderBean bean) {
                // Every field except packageValue is copied from the server's prepay reply.
                // packageValue is the fixed "Sign=WXPay".
                PayReq req = new PayReq();
                req.appId = bean.info.appid;
                req.partnerId = bean.info.partnerid;
                req.prepayId = bean.info.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.info.noncestr;
                req.timeStamp = bean.info.timestamp;
                req.sign = bean.info.sign;
                weixinPay(req);
              }
            });
  }

  private void weixinPay(PayReq req) {
    api.sendReq(req);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    chargePayActivity = null;

    // Stops polling when the screen goes away, just as a successful start does.
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }
}
