/*
 * Loads a forum post, its comment list, a single comment and a news item, each as an Observable
 * over the shared Retrofit service. All requests take URLs built by the caller, run on the IO
 * scheduler and emit on the Android main thread. The post and news calls return the inner
 * ResultsBean of their list beans, so one record comes back rather than a list.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ForumDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForumDetailsModel extends BaseModel implements ForumDetailsContract.Model {

    @Override
    public Observable<CommentListBean.ResultsBean> getForumDetails(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getForumDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * cr is the post whose replies are listed.
     */
    @Override
    public Observable<CommentDetailsBean> getCommentListData(String url, String cr) {
        return RetrofitHelper
                .getRetrofitService()
                .getCommentList(url, cr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a single CommentDetailsBean.ResultsBean, whereas getCommentListData above returns
     * the whole CommentDetailsBean with its results.
     */
    @Override
    public Observable<CommentDetailsBean.ResultsBean> getCommentDetailsData(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getCommentDetailsData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the news endpoint rather than a forum one, returning a NewsListBean.ResultsBean.
     */
    @Override
    public Observable<NewsListBean.ResultsBean> getNewsDetails(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getNewsDetailsData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
