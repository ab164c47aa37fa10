/*
 * Loads charging station details for the main screen as an Observable that subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.MainContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainModel extends BaseModel implements MainContract.Model {

    /**
     * formatString is passed to getChargingStationDetails untouched; any formatting is up to the
     * caller.
     */
    @Override
    public Observable<ChargingStationBean> getChargingStation(String formatString) {
        return RetrofitHelper.getRetrofitService()
                .getChargingStationDetails(formatString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
