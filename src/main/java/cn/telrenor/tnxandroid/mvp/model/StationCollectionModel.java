/*
 * Lists the collected charging stations and removes one from the collection. Both go through the
 * shared Retrofit service, with the request on the IO scheduler and the result on the Android main
 * thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.StationCollectionContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StationCollectionModel extends BaseModel implements StationCollectionContract.Model {

    @Override
    public Observable<ArrayList<ChargingStationBean>> getCollectionData() {
        return RetrofitHelper
                .getRetrofitService()
                .getCollectionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the same unCollectionStation endpoint that ChargingMapModel uses. The caller passes
     * the full URL and gets a MsgBean.
     */
    @Override
    public Observable<MsgBean> unCollectionStation(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .unCollectionStation(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
