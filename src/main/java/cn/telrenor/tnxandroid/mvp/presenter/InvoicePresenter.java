/*
 * Loads invoice data from a map of query values and posts an invoice as a map of request-body
 * parts, reporting each success to the view. Both methods return early when getModel() is null.
 * Failures are left entirely to BaseObserver, which is built with the view.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.InvoiceContract;
import cn.telrenor.tnxandroid.mvp.model.InvoiceModel;
import cn.telrenor.tnxandroid.mvp.model.bean.InvoiceBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import java.util.Map;

import okhttp3.RequestBody;

public class InvoicePresenter extends BasePresenter<InvoiceContract.Model, InvoiceContract.View> implements InvoiceContract.Presenter {

    @Override
    protected InvoiceContract.Model createModel() {
        return new InvoiceModel();
    }

    @Override
    public void getInvoiceData(Map<String, String> requestData) {
        // Without a model the call returns silently, so the view never hears back.
        if (getModel() == null) return;
        getModel().getInvoice(requestData).subscribe(new BaseObserver<InvoiceBean>(getView()) {
            @Override
            protected void onSuccess(InvoiceBean t) {
                if (getView() != null) {
                    getView().showInvoiceData(t);
                }
            }
        });
    }

    @Override
    public void postInvoice(Map<String, RequestBody> requestBodyMap) {
        if (getModel() == null) return;
        // Only success is forwarded, and postInvoiceSuccess receives the server's MsgBean. A
        // failed post produces no view call from this presenter.
        getModel().postInvoice(requestBodyMap).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean t) {
                if (getView() != null) {
                    getView().postInvoiceSuccess(t);
                }
            }
        });
    }
}
