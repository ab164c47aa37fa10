/*
 * Declares checkout roles: the presenter loads the user address and posts a product order as a map
 * of named request bodies. The model emits the address and order beans as Observables whose types
 * match the two view callbacks.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderAddressBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface ConfirmOrderContract {

    interface View extends IView {
        void showUserAddress(ConfirmOrderAddressBean results);

        void showPostProductSuccess(ConfirmOrderBean postProductOrder);
    }

    interface Presenter {
        void getUserAddress();

        void postProductOrder(Map<String, RequestBody> map);
    }

    interface Model extends IModel {
        Observable<ConfirmOrderAddressBean> getUserAddress();

        Observable<ConfirmOrderBean> postProductOrder(Map<String, RequestBody> map);
    }
}
