/*
 * Exposes four car style and skin requests as Observables built on the shared Retrofit service.
 * Every chain runs its network call on the IO scheduler and emits on the Android main thread. Two
 * methods return car style beans, one filtered by a query map and one without parameters. The skin
 * apply and reset calls each take a full URL and answer with a plain message bean.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.CarWarehouseContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CustomCarStyleBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CarWarehouseModel extends BaseModel implements CarWarehouseContract.Model {

    @Override
    public Observable<CustomCarStyleBean> getBuyCarStyleData(Map<String, String> map) {
        return RetrofitHelper
                .getRetrofitService()
                .getBuyCarStyle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CustomCarStyleBean> getCustomCarData() {
        return RetrofitHelper
                .getRetrofitService()
                .getCustomCarStyle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The method and endpoint names differ: applyCarSkin calls applySkinReset, while resetCarSkin
     * below calls carSkinReset.
     */
    @Override
    public Observable<MsgBean> applyCarSkin(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .applySkinReset(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> resetCarSkin(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .carSkinReset(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
