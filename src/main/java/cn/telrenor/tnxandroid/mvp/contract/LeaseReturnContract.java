/*
 * Declares the same form, submit and logistics calls as the add-form contract, with the same
 * ReFundMEnt and LogisticsBean types, plus loading order details as a ProductOrderDetailsBean.
 * Each presenter call has a model method emitting the type its view callback takes.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface LeaseReturnContract {

    interface View extends IView {
        void showLeaseDetails(ProductOrderDetailsBean bean);

        void showLogisticsCompany(LogisticsBean bean);

        void showFormData(UserOrderListBean.ResultsBean.ReFundMEnt bean);

        void commitFormSuccess(UserOrderListBean.ResultsBean.ReFundMEnt bean);

        void commitLogisticsSuccess(UserOrderListBean.ResultsBean.ReFundMEnt bean);
    }

    interface Presenter {
        /**
         * Presenter parameters are named requestUrl while the model's getAfterSell,
         * getLeaseDetails and postLogistics name theirs id.
         */
        void getFormData(String requestUrl);

        /**
         * Same map shape as the model's postAfterSell takes.
         */
        void commitForm(Map<String, RequestBody> requestBodyMap);

        void getLeaseDetails(String requestUrl);

        void getLogisticsCompany();

        void postLogistics(String requestUrl, Map<String, RequestBody> requestBodyMap);
    }

    interface Model extends IModel {
        Observable<LogisticsBean> getLogisticsCompany();

        Observable<ProductOrderDetailsBean> getLeaseDetails(String id);

        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> getAfterSell(String id);

        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postAfterSell(Map<String, RequestBody> map);

        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postLogistics(String id, Map<String, RequestBody> map);
    }
}
