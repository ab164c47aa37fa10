/*
 * Feeds the forum search screen with the hot search terms and the matching posts. Each call
 * subscribes on the IO scheduler and delivers on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.SearchForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HotSearchBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchForumModel extends BaseModel implements SearchForumContract.Model {
    /**
     * Takes no argument, so the hot terms come from one fixed call.
     */
    @Override
    public Observable<List<HotSearchBean>> getHotSearch() {
        return RetrofitHelper
                .getRetrofitService()
                .getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The search text goes to getForumList, the same call ProductDetailsModel feeds with a product
     * id, so both emit CommentListBean.
     */
    @Override
    public Observable<CommentListBean> getSearchList(String search) {
        return RetrofitHelper
                .getRetrofitService()
                .getForumList(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
