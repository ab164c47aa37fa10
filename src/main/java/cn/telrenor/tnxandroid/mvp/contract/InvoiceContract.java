/*
 * Declares fetching invoice data with a string map and posting an invoice as request bodies, each
 * typed to its view callback.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.InvoiceBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface InvoiceContract {

    interface View extends IView {
        void showInvoiceData(InvoiceBean bean);

        void postInvoiceSuccess(MsgBean bean);
    }

    interface Presenter {
        void getInvoiceData(Map<String, String> requestData);

        void postInvoice(Map<String, RequestBody> requestBodyMap);
    }

    interface Model extends IModel {
        /**
         * The model names its string map headers while the presenter calls it requestData.
         */
        Observable<InvoiceBean> getInvoice(Map<String, String> headers);

        Observable<MsgBean> postInvoice(Map<String, RequestBody> map);
    }
}
