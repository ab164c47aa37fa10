/*
 * The presenter takes a url, the model's getOrderList emits the UserOrderListBean that
 * showOrderList accepts, and doSuccess is a data-free callback with no matching model call.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface OrderListContract {

    interface View extends IView {
        void showOrderList(UserOrderListBean userOrderListBean);

        void doSuccess();
    }

    interface Presenter {
        void getOrderList(String url);
    }

    interface Model extends IModel {
        Observable<UserOrderListBean> getOrderList(String id);
    }
}
