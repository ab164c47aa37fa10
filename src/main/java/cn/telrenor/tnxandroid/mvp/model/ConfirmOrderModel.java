/*
 * Loads the user's address and posts a product order. Each is an Observable on the shared Retrofit
 * service that runs on the IO scheduler and emits on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ConfirmOrderContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderAddressBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class ConfirmOrderModel extends BaseModel implements ConfirmOrderContract.Model {

    @Override
    public Observable<ConfirmOrderAddressBean> getUserAddress() {
        return RetrofitHelper
                .getRetrofitService()
                .getUserAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Order fields arrive as RequestBody values keyed by string. The reply is a ConfirmOrderBean
     * rather than the address bean.
     */
    @Override
    public Observable<ConfirmOrderBean> postProductOrder(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postProductOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
