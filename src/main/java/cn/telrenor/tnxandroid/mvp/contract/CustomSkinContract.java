/*
 * Declares a custom skin flow: the presenter creates a skin, adds a picture as a multipart part,
 * fetches a price and posts an order. The view gets a string price, success beans and payment
 * results.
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface CustomSkinContract {

    interface View extends IView {
        /**
         * Receives a String though the model's price call emits a CarSkinStyleBean, as in the skin
         * change contract.
         */
        void showCustomCarSkinPrice(String price);

        void createCustomSuccess(MsgBean data);

        void addCustomSkinSuccess(MsgBean data);

        void postCarSkinOrderSuccess(CarSkinStyleBean data);

        void wxPaySuccess(WeixinPayOrderBean data);

        void aliPaySuccess(AliPayOrderBean aliPayOrderBean);
    }

    interface Presenter {
        void createCustomSkin(Map<String, RequestBody> map);

        void postCarSkinOrderSuccess(Map<String, RequestBody> map);

        void getCustomCarSkinPrice();

        /**
         * Named differently from the model's addCustomSkinPicture; both take a url, a map of
         * request bodies and one multipart part carrying the file.
         */
        void addCustomSkiPicture(String url, Map<String, RequestBody> map, MultipartBody.Part requestBody);
    }

    interface Model extends IModel {
        Observable<MsgBean> createCustomSkin(Map<String, RequestBody> map);

        Observable<CarSkinStyleBean> postCarSkinOrder(Map<String, RequestBody> map);

        Observable<CarSkinStyleBean> getCustomCarSkinPrice();

        Observable<MsgBean> addCustomSkinPicture(String url, Map<String, RequestBody> map, MultipartBody.Part file);
    }
}
