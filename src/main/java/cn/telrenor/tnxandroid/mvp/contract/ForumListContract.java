/*
 * The presenter takes an author id while the model takes a url, and the CommentListBean the model
 * emits is the type showForumList accepts.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface ForumListContract {

    interface View extends IView {
        void showForumList(CommentListBean data);
    }

    interface Presenter {
        void getForumList(String authorId);
    }

    interface Model extends IModel {
        Observable<CommentListBean> getForumList(String url);
    }
}
