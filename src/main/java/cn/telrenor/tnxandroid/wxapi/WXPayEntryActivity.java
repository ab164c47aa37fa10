/*
 * Receives WeChat payment results from the SDK, both when the screen is created and when a new
 * intent reaches an existing instance. A success notifies the two payment screens directly through
 * their static references when those are set, then posts an EventBusPayBean whose tag comes from
 * the payment's extData. A result of -2 shows a cancellation toast, and every result ends by
 * closing the screen.
 */
package cn.telrenor.tnxandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.telrenor.tnxandroid.mvp.model.bean.EventBusPayBean;
import cn.telrenor.tnxandroid.ui.activity.ChargeOrderDetailActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargePayActivity;

import com.cxz.baselibs.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc   微信支付结果界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK handles it.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only errCode 0 notifies the payment screens and posts the event.
        if (baseResp.errCode == 0) {
            if (ChargePayActivity.chargePayActivity != null) {
                ChargePayActivity.chargePayActivity.paySuccess();
            }
            if (ChargeOrderDetailActivity.orderDetailActivity != null){
                ChargeOrderDetailActivity.orderDetailActivity.paySuccess();
            }
            EventBusPayBean payBean = new EventBusPayBean();
            PayResp payResp = (PayResp) baseResp;
            // "custom" maps to "custom", "car" to "carSkin" and "product_order" to itself; any
            // other extData leaves the tag unset, and the event is still posted.
            if ("custom".equals(payResp.extData)) {
                payBean.tag = "custom";
            } else if ("car".equals(payResp.extData)) {
                payBean.tag = "carSkin";
            }else if ("product_order".equals(payResp.extData)) {
                payBean.tag = "product_order";
            }
            EventBus.getDefault().post(payBean);
        }
        // For -2 the user sees a cancellation toast; other non-zero codes close without a message.
        if (baseResp.errCode == -2) {
            ToastUtils.show("您已取消支付");
        }
        finish();
    }
}
