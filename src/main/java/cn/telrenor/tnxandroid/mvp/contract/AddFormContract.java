/*
 * Declares the view, presenter and model roles for a form built around the ReFundMEnt bean and
 * logistics companies. The model side returns RxJava Observables whose element types match the
 * view callbacks' parameters, so a presenter can hand each emitted value straight to a view
 * method.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface AddFormContract {

    interface View extends IView {
        void commitFormSuccess(UserOrderListBean.ResultsBean.ReFundMEnt resultsBean);

        void commitLogisticsSuccess(UserOrderListBean.ResultsBean.ReFundMEnt logisticsSuccess);

        void showFormData(UserOrderListBean.ResultsBean.ReFundMEnt formData);

        void showLogisticsCompany(LogisticsBean logisticsCompany);
    }

    interface Presenter {
        void getFormData(String id);

        /**
         * Takes the form as a map of named okhttp request bodies, the same shape the model's
         * postAfterSell accepts.
         */
        void commitForm(Map<String, RequestBody> application_form);

        void getLogisticsCompany();

        void postLogistics(String id, Map<String, RequestBody> application_form);
    }

    interface Model extends IModel {
        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> getAfterSell(String id);

        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postAfterSell(Map<String, RequestBody> map);

        Observable<LogisticsBean> getLogisticsCompany();

        Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postLogistics(String id, Map<String, RequestBody> map);
    }
}
