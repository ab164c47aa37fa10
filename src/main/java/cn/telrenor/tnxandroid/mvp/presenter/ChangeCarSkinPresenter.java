/*
 * Drives buying a car skin: reading the price, creating a paid order or claiming a free skin
 * through the model, and paying an order. The price and order methods subscribe to model
 * observables and forward results to the view when one is attached. aliPay and wxPay bypass the
 * model and post directly through the OkHttpUtils singleton. Both pay methods build the same pay
 * URL from a CarSkinStyleBean's sn, which is the bean type the order call hands to the view, and
 * differ only in the pay_type they send and the response type they parse.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ChangeCarSkinContract;
import cn.telrenor.tnxandroid.mvp.model.ChangeCarSkinModel;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Create order pay order etc.
 */

public class ChangeCarSkinPresenter extends BasePresenter<ChangeCarSkinContract.Model, ChangeCarSkinContract.View> implements ChangeCarSkinContract.Presenter {


    @Override
    protected ChangeCarSkinContract.Model createModel() {
        return new ChangeCarSkinModel();
    }

    @Override
    public void getCarSkinPrice() {
        // Returns without a request when no model is available.
        if (getModel() == null) return;
        getModel().getCarSkinPrice()
                .subscribe(new BaseObserver<CarSkinStyleBean>(getView()) {
                    @Override
                    protected void onSuccess(CarSkinStyleBean carSkinStyleBean) {
                        if (getView() != null) {
                            // Only the amount from the returned bean is passed on, not the whole
                            // bean.
                            getView().showCarSkinPrice(carSkinStyleBean.getAmount());
                        }
                    }
                });
    }

    @Override
    public void postCarSkinOrderSuccess(Map<String, RequestBody> map) {
        getModel().postCarSkinOrder(map)
                .subscribe(new BaseObserver<CarSkinStyleBean>(getView()) {
                    @Override
                    protected void onSuccess(CarSkinStyleBean carSkinStyleBean) {
                        if (getView() != null) {
                            getView().postCarSkinOrderSuccess(carSkinStyleBean);
                        }
                    }
                });
    }

    @Override
    public void postFreeCarSkin(Map<String, RequestBody> map) {
        getModel().postFreeCarSkin(map)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);
                        ToastUtils.show(msgBean.getDetail());
                    }

                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        if (getView() != null) {
                            getView().postFreeCarSkinSuccess(msgBean);
                        }
                    }
                });
    }


    public void aliPay(CarSkinStyleBean mCarSkinStyleBean) {
        // "1" is the pay_type this method sends; wxPay posts "2" to the same URL, and that value
        // is the only difference in the request.
        String paytype = "1";
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", paytype);
        // The order serial is part of the path. For example, sn "X9" gives BASE_HOST +
        // "api/tshop_order/X9/pay/".
        String url = Api.BASE_HOST + "api/tshop_order/" + mCarSkinStyleBean.getSn() + "/pay/";
        OkHttpUtils.getInstace().post(url, params, true, new AbstractNetWorkCallback<AliPayOrderBean>() {


            @Override
            public void onError(String error) {
                // A failed payment request is only toasted; the view receives no call.
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(AliPayOrderBean aliPayOrderBean) {
                // The parsed Alipay order is handed to the view only while one is attached.
                if (getView() == null) return;
                getView().aliPaySuccess(aliPayOrderBean);
            }

            @Override
            public void onSuccessString(String msg) {
                super.onSuccessString(msg);
            }
        });

    }

    public void wxPay(CarSkinStyleBean mCarSkinStyleBean) {
        String paytype = "2";
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", paytype);
        String url = Api.BASE_HOST + "api/tshop_order/" + mCarSkinStyleBean.getSn() + "/pay/";
        OkHttpUtils.getInstace().post(url, params, true, new AbstractNetWorkCallback<WeixinPayOrderBean>() {

            @Override
            public void onError(String error) {
                // As in aliPay, errors are only toasted and never reach the view.
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(WeixinPayOrderBean response) {
                if (getView() == null) return;
                getView().wxPaySuccess(response);
            }

            @Override
            public void onSuccessString(String msg) {
                super.onSuccessString(msg);
            }
        });

    }
}
