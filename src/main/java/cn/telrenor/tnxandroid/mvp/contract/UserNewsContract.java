/*
 * Declares paging a news list by url and marking all as read; the model emits a NewsListBean for
 * showNewsList and a MsgBean for the read-all call, though showReadAll takes no argument.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface UserNewsContract {

    interface View extends IView {
        void showNewsList(NewsListBean newsListBean);

        void showReadAll();
    }

    interface Presenter {
        void getNewsListData(String url);

        void postReadAll();
    }

    interface Model extends IModel {
        Observable<NewsListBean> getNewsListData(String url);

        Observable<MsgBean> postReadAll();
    }
}
