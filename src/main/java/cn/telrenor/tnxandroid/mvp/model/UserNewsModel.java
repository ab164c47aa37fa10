/*
 * Loads a news list from a caller-built URL and sends the read-all request, each as an Observable
 * on the shared Retrofit service. Requests run on the IO scheduler, and results arrive on the
 * Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.UserNewsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserNewsModel extends BaseModel implements UserNewsContract.Model {

    @Override
    public Observable<NewsListBean> getNewsListData(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getNewsListData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no argument and returns only a MsgBean, sending the newsReadAll request as is.
     */
    @Override
    public Observable<MsgBean> postReadAll() {
        return RetrofitHelper
                .getRetrofitService()
                .newsReadAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
