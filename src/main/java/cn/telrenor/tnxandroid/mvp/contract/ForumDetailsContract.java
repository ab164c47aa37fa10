/*
 * Declares loading a post, its comment list, one comment's details and a news item, and adding a
 * comment. The model returns the first four as Observables typed to match the view's display
 * callbacks.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentResultBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface ForumDetailsContract {

    interface View extends IView {
        void showForumDetails(CommentListBean.ResultsBean resultsBean);

        void showCommentList(CommentDetailsBean commentDetailsBean);

        void showCommentDetailsData(CommentDetailsBean.ResultsBean resultsBean);

        void showNewsDetails(NewsListBean.ResultsBean resultsBean);

        void resultAddComment(CommentResultBean bean);

        void shieldSuccess(MsgBean msgBean);
    }

    interface Presenter {
        void getForumDetails(String id);

        /**
         * Takes a post id and a page as strings; the model's counterpart takes a url plus one more
         * string.
         */
        void getCommentListData(String acId, String page);

        void getCommentDetailsData(String id);

        void getNewsDetails(String id);

        /**
         * No model method here matches adding a comment; the view's resultAddComment takes a
         * CommentResultBean.
         */
        void addComment(CommentListBean.ResultsBean resultsDataBean, String comment);
    }

    interface Model extends IModel {
        Observable<CommentListBean.ResultsBean> getForumDetails(String url);

        Observable<CommentDetailsBean> getCommentListData(String url, String cr);

        Observable<CommentDetailsBean.ResultsBean> getCommentDetailsData(String url);

        Observable<NewsListBean.ResultsBean> getNewsDetails(String url);
    }
}
