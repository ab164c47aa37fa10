/*
 * Connects the after-sale form screen to AddFormModel: it loads an existing after-sale record,
 * submits a new application, loads the logistics company list and posts logistics details for a
 * record. Each call subscribes a BaseObserver built with the view and forwards success results
 * only while a view is still attached. Submit and logistics failures are first handled by the base
 * observer and then toasted, preferring the error's detail text over the first entry of its order
 * list.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.mvp.contract.AddFormContract;
import cn.telrenor.tnxandroid.mvp.model.AddFormModel;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class AddFormPresenter extends BasePresenter<AddFormContract.Model, AddFormContract.View> implements AddFormContract.Presenter {

    @Override
    protected AddFormContract.Model createModel() {
        return new AddFormModel();
    }

    @Override
    public void getFormData(String id) {
        getModel().getAfterSell(id).subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
            @Override
            protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt reFundMEnt) {
                if (getView() != null)
                    getView().showFormData(reFundMEnt);
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (getView() != null)
                    getView().showFormData(null);
            }
        });
    }

    @Override
    public void commitForm(Map<String, RequestBody> application_form) {
        getModel().postAfterSell(application_form).subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
            @Override
            protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt reFundMEnt) {
                // The fixed success toast is shown even when the view has already gone; only the
                // view callback is guarded.
                com.cxz.baselibs.utils.ToastUtils.show("申请成功");
                if (getView() != null){
                    getView().commitFormSuccess(reFundMEnt);
                }
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                // A non-empty detail is shown and ends handling; otherwise the first order message
                // is shown if the list has one, so detail empty with order ["a","b"] shows "a".
                // With neither, only the base handling happens.
                if (!TextUtils.isEmpty(bean.getDetail())){
                    ToastUtils.show(bean.getDetail());
                    return;
                }
                if (bean.getOrder() != null && bean.getOrder().size() > 0){
                    ToastUtils.show(bean.getOrder().get(0));
                }

            }
        });
    }

    @Override
    public void getLogisticsCompany() {
        // There is no error override here, so a failed company load gets only BaseObserver's
        // default handling and the view is not called.
        getModel().getLogisticsCompany().subscribe(new BaseObserver<LogisticsBean>(getView()) {
            @Override
            protected void onSuccess(LogisticsBean logisticsBean) {
                if (getView() != null)
                    getView().showLogisticsCompany(logisticsBean);
            }
        });
    }

    @Override
    public void postLogistics(String id, Map<String, RequestBody> application_form) {
        // id selects the record and application_form carries the multipart fields; unlike
        // commitForm, success goes to commitLogisticsSuccess with no toast.
        getModel().postLogistics(id,application_form).subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
            @Override
            protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt reFundMEnt) {
                if (getView() != null)
                    getView().commitLogisticsSuccess(reFundMEnt);
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (!TextUtils.isEmpty(bean.getDetail())){
                    ToastUtils.show(bean.getDetail());
                    return;
                }
                if (bean.getOrder() != null && bean.getOrder().size() > 0){
                    ToastUtils.show(bean.getOrder().get(0));
                }

            }

        });
    }

}
