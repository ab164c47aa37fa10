/*
 * Fetches a CommentListBean through the model after forcing an https URL, and deletes an entry
 * with a DELETE request through OkHttpUtils, notifying the attached view only on success.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.MyForumListContract;
import cn.telrenor.tnxandroid.mvp.model.MyForumListModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

public class MyForumListPresenter extends BasePresenter<MyForumListContract.Model, MyForumListContract.View>
        implements MyForumListContract.Presenter{

    @Override
    protected MyForumListContract.Model createModel() {
        return new MyForumListModel();
    }

    @Override
    public void getMyForumList(String url) {
        String convert = url;
        if (url.startsWith("http://")){
            convert = url.replace("http://", "https://");
        }
        getModel().getMyForumList(convert)
                .subscribe(new BaseObserver<CommentListBean>(getView()) {
                    @Override
                    protected void onSuccess(CommentListBean bean) {
                        if (getView()!=null){
                            getView().showMyForumList(bean);
                        }
                    }
                });
    }

    @Override
    public void deleteForum(String url) {
        // A failure is ignored and the view is not told; both onSuccess and deleteSuccess end in
        // deleteForumSuccess, so either success path gives the same view update.
        OkHttpUtils.getInstace().delete(url, null, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(MsgBean model) {
                if (getView()!=null){
                    getView().deleteForumSuccess();
                }
            }

            @Override
            public void deleteSuccess() {
                super.deleteSuccess();
                if (getView()!=null){
                    getView().deleteForumSuccess();
                }
            }
        });
    }
}
