/*
 * Declares banner, car count and forum list loading; the presenter interface is named Present.
 * Each model call emits the exact type its matching view callback accepts.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface ForumContract {

    interface View extends IView {
        void showBanner(ArrayList<BannerBean> bannerList);

        /**
         * The car count arrives as a generic MsgBean rather than a number.
         */
        void showCarNum(MsgBean msgBean);

        void showForumListData(CommentListBean commentListBean);
    }

    interface Present {
        void getBannerData();

        void getCarNum();

        void getForumListData(String requestUrl);
    }

    interface Model extends IModel {
        Observable<ArrayList<BannerBean>> getBannerData();

        Observable<MsgBean> getCarNum();

        Observable<CommentListBean> getForumListData(String url);
    }
}
