/*
 * Declares a paid or free skin change: the presenter fetches a price and posts either an order or
 * a free request as maps of named request bodies. The view receives the price, success callbacks
 * for both posts, and two payment beans that no model call here emits.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface ChangeCarSkinContract {

    interface View extends IView {
        /**
         * The price arrives as a String, while the model's getCarSkinPrice emits a
         * CarSkinStyleBean, so a presenter has to turn that bean into the string.
         */
        void showCarSkinPrice(String price);

        void postCarSkinOrderSuccess(CarSkinStyleBean aliPay);

        void postFreeCarSkinSuccess(MsgBean msgBean);

        void aliPaySuccess(AliPayOrderBean aliPayOrderBean);

        void wxPaySuccess(WeixinPayOrderBean weixinPayOrderBean);
    }

    interface Presenter {
        void getCarSkinPrice();

        /**
         * Presenter and view share this name, though the presenter one sends the order; the
         * model's postCarSkinOrder emits the CarSkinStyleBean the view callback takes.
         */
        void postCarSkinOrderSuccess(Map<String, RequestBody> map);

        void postFreeCarSkin(Map<String, RequestBody> map);
    }

    interface Model extends IModel {
        Observable<CarSkinStyleBean> getCarSkinPrice();

        Observable<CarSkinStyleBean> postCarSkinOrder(Map<String, RequestBody> map);

        Observable<MsgBean> postFreeCarSkin(Map<String, RequestBody> map);
    }
}
