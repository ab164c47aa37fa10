/*
 * Serves the forum screen by loading banner images, a car-number message and pages of posts, and
 * hands each result to the bound view. The banner and car-number loads run on the io scheduler and
 * are delivered on the Android main thread. They also pass through the transformer the view
 * returns from bindToLife. The post list instead subscribes a BaseObserver built with the view.
 * The one piece of shared state is count, which each successful list response overwrites and
 * getCount reads back.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ForumContract;
import cn.telrenor.tnxandroid.mvp.model.ForumModel;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ForumPresenter extends BasePresenter<ForumContract.Model, ForumContract.View> implements ForumContract.Present {

    /**
     * Built once per presenter by appending the list path to Api.BASE_HOST.
     */
    public String requestListUrl = Api.BASE_HOST + "api/ac/";

    public String lastRequestListUrl = "";
    /**
     * Total from the last successful list response. It stays 0 until one arrives and is not reset
     * on error.
     */
    public int count = 0;

    @Override
    protected ForumContract.Model createModel() {
        return new ForumModel();
    }

    /**
     * The annotation binds this method to the ON_CREATE lifecycle event, and it does nothing when
     * that event fires.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }


    /**
     * 获取轮播图
     */
    @Override
    public void getBannerData() {
        // The request runs on an io thread and the result is observed on the main thread, so
        // showBanner can touch views. Errors are only printed, so the view gets no banner call on
        // failure.
        getModel().getBannerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLife())
                .subscribe(new Consumer<ArrayList<BannerBean>>() {
                    @Override
                    public void accept(ArrayList<BannerBean> bannerBeans) throws Exception {
                        // The view is checked again on delivery because getView() may return null
                        // by the time the response arrives.
                        if (getView() != null) {
                            getView().showBanner(bannerBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void getCarNum() {
        // Uses the same scheduling as the banner load: io for the call, main thread for
        // showCarNum, and print-only error handling.
        getModel().getCarNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLife())
                .subscribe(new Consumer<MsgBean>() {
                    @Override
                    public void accept(MsgBean msgBean) throws Exception {
                        if (getView() != null) {
                            getView().showCarNum(msgBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    public int getCount() {
        return count;
    }

    /**
     * 论坛帖子等列表
     *
     * @param requestUrl 请求地址
     */
    @Override
    public void getForumListData(String requestUrl) {
        // When App.manager reports no login, any address containing likes=true is dropped before
        // the model is called, and the view gets no callback at all, not even null. For example,
        // an address with ?likes=true from a logged-out user returns here, while the same address
        // without that text is sent.
        if (!App.manager.isLogin() && requestUrl.contains("likes=true")) {
            return;
        }
        getModel().getForumListData(requestUrl)
                .subscribe(new BaseObserver<CommentListBean>(getView()) {
                    @Override
                    protected void onSuccess(CommentListBean t) {
                        // count is written before the view is told, so getCount() already returns
                        // the new total inside showForumListData.
                        count = t.getCount();
                        if (getView() != null) {
                            getView().showForumListData(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, the view receives null, so
                        // showForumListData must accept null.
                        super.onError(e);
                        if (getView() != null) {
                            getView().showForumListData(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion also sends null, so after a successful load the view sees the
                        // data first and then null.
                        super.onComplete();
                        if (getView() != null) {
                            getView().showForumListData(null);
                        }
                    }
                });
    }
}
