/*
 * Loads the user's news list from a given URL and marks all news as read, both through
 * UserNewsModel with results passed to the view. The list load sends null to the view on failure
 * so it always gets an answer.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.UserNewsContract;
import cn.telrenor.tnxandroid.mvp.model.UserNewsModel;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

public class UserNewsPresenter extends BasePresenter<UserNewsContract.Model, UserNewsContract.View> implements UserNewsContract.Presenter {

    @Override
    protected UserNewsContract.Model createModel() {
        return new UserNewsModel();
    }

    /**
     * Starting address under api/interactive/; getNewsListData accepts any full URL, so callers
     * may pass this or another one.
     */
    public String requestUrl = Api.BASE_HOST + "api/interactive/";

    @Override
    public void getNewsListData(final String url) {
        String strRequestUrl = url;
        if (url.startsWith("http://")) {
            if (url.startsWith("http://")) {
                strRequestUrl = url.replace("http://", "https://");
            }
        }
        ((UserNewsContract.Model) getModel()).getNewsListData(strRequestUrl)
                .subscribe(new BaseObserver<NewsListBean>(getView()) {
                    @Override
                    protected void onSuccess(NewsListBean newsListBean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNewsList(newsListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseObserver handles the error first, then the view receives null.
                        super.onError(t);
                        if (getView() != null) {
                            getView().showNewsList(null);
                        }
                    }
                });
    }

    @Override
    public void postReadAll() {
        ((UserNewsContract.Model) getModel()).postReadAll()
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showReadAll();
                    }
                });
    }
}
