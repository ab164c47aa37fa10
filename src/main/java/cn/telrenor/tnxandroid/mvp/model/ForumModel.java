/*
 * Gathers three forum requests, each as an Observable on the shared Retrofit service that runs on
 * the IO scheduler and emits on the Android main thread: banners, the car number and the forum
 * list.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ForumModel extends BaseModel implements ForumContract.Model {

    @Override
    public Observable<ArrayList<BannerBean>> getBannerData() {
        return RetrofitHelper
                .getRetrofitService()
                .getBannerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a generic MsgBean, not a typed bean like the other two calls.
     */
    @Override
    public Observable<MsgBean> getCarNum() {
        return RetrofitHelper
                .getRetrofitService()
                .getCarNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the same getForumList endpoint as ForumListModel, so both produce a CommentListBean
     * for a given URL.
     */
    @Override
    public Observable<CommentListBean> getForumListData(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getForumList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
