/*
 * Handles the after-sale flow of a lease order: loading and submitting the refund form, loading
 * order details, listing logistics companies, and posting the return shipment. Every method hands
 * its arguments to the model and subscribes a BaseObserver built with the view. Each success goes
 * to a matching view method after a null check. Form loading, form submission and the logistics
 * post all yield the same nested ReFundMEnt type. The calls keep no state between them.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.LeaseReturnContract;
import cn.telrenor.tnxandroid.mvp.model.LeaseReturnModel;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import java.util.Map;

import okhttp3.RequestBody;

public class LeaseReturnPresenter extends BasePresenter<LeaseReturnContract.Model, LeaseReturnContract.View> implements LeaseReturnContract.Presenter {

    @Override
    protected LeaseReturnContract.Model createModel() {
        return new LeaseReturnModel();
    }

    @Override
    public void getFormData(String requestUrl) {
        getModel().getAfterSell(requestUrl).subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
            @Override
            protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt t) {
                if (getView() != null) {
                    getView().showFormData(t);
                }
            }

            // When the server answers with an error message, the base handling runs first and then
            // the view gets null. showFormData must therefore accept null.
            @Override
            protected void onErrorMsg(MsgBean msgResponse) {
                super.onErrorMsg(msgResponse);
                if (getView() != null) {
                    getView().showFormData(null);
                }
            }
        });
    }

    @Override
    public void commitForm(Map<String, RequestBody> requestBodyMap) {
        getModel().postAfterSell(requestBodyMap).subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
            @Override
            protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt t) {
                if (getView() != null) {
                    getView().commitFormSuccess(t);
                }
            }

            // Only the base handling runs here, so a rejected submission produces no view call.
            @Override
            protected void onErrorMsg(MsgBean msgResponse) {
                super.onErrorMsg(msgResponse);
            }
        });
    }

    @Override
    public void getLeaseDetails(String requestUrl) {
        // Order details and the logistics company list forward only success, and failures are left
        // to BaseObserver.
        getModel().getLeaseDetails(requestUrl).subscribe(new BaseObserver<ProductOrderDetailsBean>(getView()) {
            @Override
            protected void onSuccess(ProductOrderDetailsBean t) {
                if (getView() != null) {
                    getView().showLeaseDetails(t);
                }
            }
        });
    }

    @Override
    public void getLogisticsCompany() {
        getModel().getLogisticsCompany().subscribe(new BaseObserver<LogisticsBean>(getView()) {
            @Override
            protected void onSuccess(LogisticsBean t) {
                if (getView() != null) {
                    getView().showLogisticsCompany(t);
                }
            }
        });
    }

    @Override
    public void postLogistics(String requestUrl, Map<String, RequestBody> requestBodyMap) {
        getModel().postLogistics(requestUrl, requestBodyMap)
                .subscribe(new BaseObserver<UserOrderListBean.ResultsBean.ReFundMEnt>(getView()) {
                    @Override
                    protected void onSuccess(UserOrderListBean.ResultsBean.ReFundMEnt t) {
                        if (getView() != null) {
                            getView().commitLogisticsSuccess(t);
                        }
                    }

                    // This override only delegates to the base, so a failed logistics post reaches
                    // the view only through BaseObserver.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
