/*
 * Implements the model side of the goods contract on the shared Retrofit service: a goods list
 * from a caller-built URL and the goods type list. Each is requested on the IO scheduler and
 * delivered on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.WaresContract;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class WaresModel extends BaseModel implements WaresContract.Model {

    @Override
    public Observable<GoodsDetailsBean> getGoodsList(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getGoodsList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Types come back as an ArrayList of GoodsTypeBean, matching what the View's showGoodsType
     * expects.
     */
    @Override
    public Observable<ArrayList<GoodsTypeBean>> getGoodsType() {
        return RetrofitHelper
                .getRetrofitService()
                .getGoodsType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
