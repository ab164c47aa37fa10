/*
 * Declares loading HotSearchBean entries and searching by a key; the model emits a List of
 * HotSearchBean and a CommentListBean, the same types showHotSearch and showSearchList accept.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HotSearchBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SearchForumContract {

    interface View extends IView {
        void showHotSearch(List<HotSearchBean> data);

        void showSearchList(CommentListBean data);
    }

    interface Presenter {
        void getHotSearch();

        void getSearchList(String searchKey);
    }

    interface Model extends IModel {
        Observable<List<HotSearchBean>> getHotSearch();

        Observable<CommentListBean> getSearchList(String search);
    }
}
