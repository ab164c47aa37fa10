/*
 * Loads the forum list for an author through the model and shows it on the view if one is
 * attached. After a Throwable the view gets null instead, so it can leave its loading state.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.ForumListContract;
import cn.telrenor.tnxandroid.mvp.model.ForumListModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

public class ForumListPresenter extends BasePresenter<ForumListContract.Model, ForumListContract.View> implements ForumListContract.Presenter{
    /**
     * Base URL for the list endpoint; it is exposed publicly and not read by this class.
     */
    public String requestListUrl = Api.BASE_HOST + "api/ac/";
    @Override
    protected ForumListContract.Model createModel() {
        return new ForumListModel();
    }

    @Override
    public void getForumList(String authorId) {
        getModel().getForumList(authorId).subscribe(new BaseObserver<CommentListBean>(getView()) {

            @Override
            protected void onSuccess(CommentListBean bean) {
                if (getView() != null) {
                    getView().showForumList(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().showForumList(null);
                }
            }
        });
    }
}
