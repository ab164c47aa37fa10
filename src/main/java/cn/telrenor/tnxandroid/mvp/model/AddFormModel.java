/*
 * Wraps four after-sale endpoints of the shared Retrofit service as Observables. Each method takes
 * the service from RetrofitHelper and calls one endpoint. It subscribes on the RxJava IO
 * scheduler, so the network call stays off the main thread. It delivers results on the Android
 * main thread, so a presenter can update views directly. Nothing is sent until something
 * subscribes, and the class keeps no state between calls.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.AddFormContract;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class AddFormModel extends BaseModel implements AddFormContract.Model {

    @Override
    public Observable<UserOrderListBean.ResultsBean.ReFundMEnt> getAfterSell(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getAfterSell(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postAfterSell(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postAfterSell(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LogisticsBean> getLogisticsCompany() {
        return RetrofitHelper
                .getRetrofitService()
                .getLogisticsData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is passed to the endpoint apart from the multipart map. The reply has the same refund
     * bean type that getAfterSell and postAfterSell return.
     */
    @Override
    public Observable<UserOrderListBean.ResultsBean.ReFundMEnt> postLogistics(String id, Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postAfterSellLogistics(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
