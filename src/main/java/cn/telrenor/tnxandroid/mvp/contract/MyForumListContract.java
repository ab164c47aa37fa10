/*
 * Listing uses an RxJava Observable, but deletion returns a Retrofit Call of the raw ResponseBody,
 * so the caller must execute or enqueue it and read the body directly; deleteForumSuccess takes no
 * argument.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MyForumListContract {

    interface View extends IView {
        void showMyForumList(CommentListBean commentListBean);

        void deleteForumSuccess();
    }

    interface Presenter {
        void getMyForumList(String url);

        void deleteForum(String url);
    }

    interface Model extends IModel {
        Observable<CommentListBean> getMyForumList(String id);

        Call<ResponseBody> deleteForum(String articleId);
    }
}
