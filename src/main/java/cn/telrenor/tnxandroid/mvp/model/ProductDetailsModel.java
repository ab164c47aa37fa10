/*
 * Gathers everything a product page shows: goods details, store list, forum comments and car skin
 * styles. Each method takes an id and calls one Retrofit service endpoint through RetrofitHelper.
 * The subscription runs on the IO scheduler and results reach the Android main thread. The calls
 * are independent, so a caller may subscribe to them in any order or at once.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ProductDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProductDetailsModel extends BaseModel implements ProductDetailsContract.Model {

    /**
     * Emits the inner GoodsDetailsBean.ResultsBean, not the wrapper, as the service call's return
     * type shows.
     */
    @Override
    public Observable<GoodsDetailsBean.ResultsBean> getGoodsDetails(String id) {
        return RetrofitHelper.getRetrofitService()
                .getGoodsDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares getStoreListData with SalesRoomModel, so both read a List of StoreDataBean.
     */
    @Override
    public Observable<List<StoreDataBean>> getStoreData(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getStoreListData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same getForumList call as SearchForumModel's search, here fed a product id.
     */
    @Override
    public Observable<CommentListBean> getForumList(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getForumList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id goes to getCarSkinStyleData and the reply is read as a CarStyleBean.
     */
    @Override
    public Observable<CarStyleBean> getCarSkinData(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getCarSkinStyleData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
