/*
 * Serves the lease return flow: it reads logistics companies and order details, then reads or
 * submits the after-sale record. Each method calls one Retrofit service endpoint through
 * RetrofitHelper. The subscription runs on the IO scheduler, and results arrive on the Android
 * main thread. No state is kept between calls.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.LeaseReturnContract;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class LeaseReturnModel extends BaseModel implements LeaseReturnContract.Model {

    /**
     * Takes no argument, so this always calls the fixed getLogisticsData endpoint.
     */
    @Override
    public Observable<LogisticsBean> getLogisticsCompany() {
        return RetrofitHelper
                .getRetrofitService()
                .getLogisticsData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reuses getProductOrderDetails, the same call ProductOrderDetailsModel makes, so both screens
     * read one ProductOrderDetailsBean shape.
     */
    @Override
    public Observable<ProductOrderDetailsBean> getLeaseDetails(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getProductOrderDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This method, postAfterSell and postLogistics all emit the nested ReFundMEnt type from
     * UserOrderListBean.ResultsBean, so changing that class affects all three.
     */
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

    /**
     * id comes before the map, matching the argument order of postAfterSellLogistics.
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
