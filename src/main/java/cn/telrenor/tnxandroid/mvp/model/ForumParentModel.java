/*
 * Supplies the forum landing screen's data as Observables, one per call on the Retrofit service
 * that RetrofitHelper returns. Every method builds the same chain: it fetches the service, calls
 * one endpoint, subscribes on the IO scheduler and delivers results on the Android main thread.
 * That lets a subscriber touch views directly in its callbacks. The class keeps no fields, so
 * calls share nothing but the service.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ForumParentContract;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ForumParentModel extends BaseModel implements ForumParentContract.Model {

    @Override
    public Observable<ArrayList<BannerBean>> getBannerData() {
        return RetrofitHelper.getRetrofitService()
                .getBannerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * district is the only input here and goes unchanged to getNewsListData.
     */
    @Override
    public Observable<NewsListBean> getNewsListData(String district) {
        return RetrofitHelper.getRetrofitService()
                .getNewsListData(district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> getCarNum() {
        return RetrofitHelper.getRetrofitService()
                .getCarNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * formatString is passed as is to getChargingStationDetails, the same service call MainModel
     * makes, so both screens get the same ChargingStationBean shape.
     */
    @Override
    public Observable<ChargingStationBean> getChargingStation(String formatString) {
        return RetrofitHelper.getRetrofitService()
                .getChargingStationDetails(formatString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
