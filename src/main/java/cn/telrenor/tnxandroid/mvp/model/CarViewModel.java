/*
 * Loads the account data as a LoginBean through the shared Retrofit service. The request runs on
 * the IO scheduler once subscribed, and the result is delivered on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.CarViewContract;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarViewModel extends BaseModel implements CarViewContract.Model {

    @Override
    public Observable<LoginBean> loadAccountData() {
        return RetrofitHelper
                .getRetrofitService()
                .loadAccountData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
