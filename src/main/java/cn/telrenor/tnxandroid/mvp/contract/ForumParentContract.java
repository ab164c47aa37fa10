/*
 * Declares loading banners, a paged news list, a car count and one charging station; each has a
 * presenter call and a model Observable of the same type the matching view callback takes.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface ForumParentContract {

    interface View extends IView {
        void showBanner(ArrayList<BannerBean> msg);

        void showNewsList(NewsListBean msg);

        void showCarNum(MsgBean msg);

        void showChargingStation(ChargingStationBean msg);
    }

    interface Presenter {
        void getBannerData();

        /**
         * The page is passed as a String here, and the model's matching call names its string
         * parameter district.
         */
        void getNewsListData(String currentPage);

        void getCarNum();

        void getChargingStation(String authorId);
    }

    interface Model extends IModel {
        Observable<ArrayList<BannerBean>> getBannerData();

        Observable<NewsListBean> getNewsListData(String district);

        Observable<MsgBean> getCarNum();

        Observable<ChargingStationBean> getChargingStation(String formatString);
    }
}
