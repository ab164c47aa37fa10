/*
 * Loads the list of stores for the sales room screen, subscribing on the IO scheduler and emitting
 * on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.SalesRoomContract;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SalesRoomModel extends BaseModel implements SalesRoomContract.Model {
    /**
     * Shares getStoreListData with ProductDetailsModel; dis is forwarded unchanged as its
     * argument.
     */
    @Override
    public Observable<List<StoreDataBean>> getStoreData(String dis) {
        return RetrofitHelper
                .getRetrofitService()
                .getStoreListData(dis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
