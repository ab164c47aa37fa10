/*
 * Fetches a user's order list through the Retrofit service, subscribing on the IO scheduler and
 * delivering the UserOrderListBean on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.OrderListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderListModel extends BaseModel implements OrderListContract.Model {
    /**
     * id is passed unchanged to getOrderList; the reply holds the ResultsBean entries that other
     * models also use.
     */
    @Override
    public Observable<UserOrderListBean> getOrderList(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getOrderList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
