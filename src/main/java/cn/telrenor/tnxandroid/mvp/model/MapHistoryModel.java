/*
 * Requests the map history data through the Retrofit service, running the subscription on the IO
 * scheduler and delivering the HistoryMapBean on the main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.MapHistoryContract;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryMapBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MapHistoryModel extends BaseModel implements MapHistoryContract.Model {
    /**
     * dist is the sole argument and is forwarded unchanged to getMapHistoryData.
     */
    @Override
    public Observable<HistoryMapBean> getMapHistoryData(String dist) {
        return RetrofitHelper.getRetrofitService()
                .getMapHistoryData(dist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
