/*
 * Backs the forum search screen: it loads hot search terms, runs a keyword search through
 * SearchForumModel and raises the soft keyboard for the input box. Both loads pass the result to
 * the view on success and null on failure, checking first that a view is still attached.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.telrenor.tnxandroid.mvp.contract.SearchForumContract;
import cn.telrenor.tnxandroid.mvp.model.SearchForumModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HotSearchBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchForumPresenter extends BasePresenter<SearchForumContract.Model, SearchForumContract.View> implements SearchForumContract.Presenter {

    @Override
    protected SearchForumContract.Model createModel() {
        return new SearchForumModel();
    }

    @Override
    public void getHotSearch() {
        ((SearchForumContract.Model) getModel()).getHotSearch()
                .subscribe(new Observer<List<HotSearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HotSearchBean> hotSearchBeans) {
                        // The attachment check matters because the reply can arrive after the
                        // screen has detached its view.
                        if (getView() == null) {
                            return;
                        }
                        getView().showHotSearch(hotSearchBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets null, and the message is toasted even when no
                        // view is attached.
                        if (getView() != null) {
                            getView().showHotSearch(null);
                        }
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public String baseRequestUrl = Api.BASE_HOST + "api/ac/?search=";
    public String requestUrl = Api.BASE_HOST + "api/ac/?search=";

    @Override
    public void getSearchList(String searchKey) {
        ((SearchForumContract.Model) getModel()).getSearchList(searchKey)
                .subscribe(new BaseObserver<CommentListBean>(getView()) {
                    @Override
                    protected void onSuccess(CommentListBean commentListBean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showSearchList(commentListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (getView() != null) {
                            getView().showSearchList(null);
                        }
                    }
                });
    }

    /**
     * 点击输入框时键盘自动弹出
     *
     * @param inputView 输入控件
     * @param context   上下文对象
     */
    public void showInput(EditText inputView, Context context) {
        // Focus is requested first so the keyboard attaches to this field; the flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        inputView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputView, 1);
    }
}
