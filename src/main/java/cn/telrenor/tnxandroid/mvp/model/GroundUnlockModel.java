/*
 * Wraps four requests on the Retrofit service from RetrofitHelper as Observables. Each method
 * hands its caller's address or spot string and request data straight through. It then subscribes
 * on the IO scheduler and emits on the Android main thread. No fields are kept, so nothing carries
 * over from one call to the next.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.GroundUnlockContract;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class GroundUnlockModel extends BaseModel implements GroundUnlockContract.Model {

    /**
     * The caller chooses the target: url goes to the service alongside the body, so a wrong url
     * reaches the service unchanged.
     */
    @Override
    public Observable<TeslaDataBean> getTeslaDetails(String url, RequestBody body) {
        return RetrofitHelper.getRetrofitService()
                .getTeslaDetails(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TeslaUnlockListBean> getTeslaList(String url, RequestBody body) {
        return RetrofitHelper.getRetrofitService()
                .getTeslaList(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * SpotInfo takes the first argument slot of postUnLock, where the other methods pass a url,
     * and the reply is read as a MsgBean.
     */
    @Override
    public Observable<MsgBean> postUnLock(String SpotInfo, RequestBody body) {
        return RetrofitHelper.getRetrofitService()
                .postUnLock(SpotInfo, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map is sent exactly as given, so every part and its key name must be built by the caller
     * first.
     */
    @Override
    public Observable<MsgBean> postUploadQrData(String url, HashMap<String, RequestBody> hashMap) {
        return RetrofitHelper.getRetrofitService()
                .postUploadQrData(url, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
