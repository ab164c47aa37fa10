/*
 * Handles sign-in requests through the Retrofit service, with each call subscribed on the IO
 * scheduler and its result observed on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.LoginContract;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginModel extends BaseModel implements LoginContract.Model {

    /**
     * Takes no input; the MsgBean reply reaches the subscriber unchanged.
     */
    @Override
    public Observable<MsgBean> getToLoginUrl() {
        return RetrofitHelper.getRetrofitService()
                .getToLoginUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The arguments arrive as map then url and go to loginFromTesla in that same order, with the
     * reply read as the base library's LoginBean.
     */
    @Override
    public Observable<LoginBean> loginFromTesla(Map<String,RequestBody> map, String url) {
        return RetrofitHelper.getRetrofitService()
                .loginFromTesla(map,url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
