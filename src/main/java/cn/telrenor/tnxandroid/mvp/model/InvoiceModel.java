/*
 * Fetches and submits invoice data through the Retrofit service, running each request on the IO
 * scheduler and returning results on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.InvoiceContract;
import cn.telrenor.tnxandroid.mvp.model.bean.InvoiceBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class InvoiceModel extends BaseModel implements InvoiceContract.Model {

    /**
     * The headers map goes straight to getInvoiceData, so the caller must supply every header the
     * request needs.
     */
    @Override
    public Observable<InvoiceBean> getInvoice(Map<String, String> headers) {
        return RetrofitHelper
                .getRetrofitService()
                .getInvoiceData(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each entry is a named RequestBody part built by the caller, and the reply is read as a
     * MsgBean.
     */
    @Override
    public Observable<MsgBean> postInvoice(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postInvoice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
