/*
 * Wraps the car skin price, paid skin order and free skin requests as Observables on the shared
 * Retrofit service. Each call runs on the IO scheduler and emits on the Android main thread, and
 * the two order calls send multipart field maps. The paid order returns the same CarSkinStyleBean
 * type as the price query, while the free request returns only a message bean.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ChangeCarSkinContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class ChangeCarSkinModel extends BaseModel implements ChangeCarSkinContract.Model {

    @Override
    public Observable<CarSkinStyleBean> getCarSkinPrice() {
        return RetrofitHelper
                .getRetrofitService()
                .getCarSkinPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * CustomSkinModel calls this same postCarSkinOrder endpoint.
     */
    @Override
    public Observable<CarSkinStyleBean> postCarSkinOrder(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postCarSkinOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> postFreeCarSkin(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postFreeCarSkin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
