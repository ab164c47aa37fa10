/*
 * Fetches the forum list from a caller-built URL. The request runs on the IO scheduler, and the
 * CommentListBean is delivered on the Android main thread; ForumModel calls the same getForumList
 * endpoint.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ForumListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForumListModel extends BaseModel implements ForumListContract.Model {

    @Override
    public Observable<CommentListBean> getForumList(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getForumList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
