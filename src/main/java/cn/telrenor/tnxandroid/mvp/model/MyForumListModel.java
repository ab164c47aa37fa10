/*
 * Lists a user's forum posts and deletes a post by id. The list call is an Observable scheduled
 * like the other models, while the delete call comes back as a raw Retrofit Call.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.MyForumListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyForumListModel extends BaseModel implements MyForumListContract.Model {
    @Override
    public Observable<CommentListBean> getMyForumList(String id) {
        return RetrofitHelper
                .getRetrofitService()
                .getMyForumList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No scheduler is applied here: a Retrofit Call sends nothing until the caller invokes
     * execute() or enqueue(). execute() blocks the calling thread, so running it on the main
     * thread is up to the caller to avoid.
     */
    @Override
    public Call<ResponseBody> deleteForum(String articleId) {
        return RetrofitHelper
                .getRetrofitService()
                .deleteForum(articleId);
    }
}
