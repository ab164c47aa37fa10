/*
 * Loads one order and one store by id for the order detail screen. Each call subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ProductOrderDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProductOrderDetailsModel extends BaseModel implements ProductOrderDetailsContract.Model {

    /**
     * Calls the same getProductOrderDetails endpoint as LeaseReturnModel's getLeaseDetails, so
     * both read one ProductOrderDetailsBean shape.
     */
    @Override
    public Observable<ProductOrderDetailsBean> geProductDetails(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getProductOrderDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a single StoreDataBean from getStoreDetailsData, unlike the list that getStoreListData
     * returns.
     */
    @Override
    public Observable<StoreDataBean> getStoreDetails(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getStoreDetailsData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
