/*
 * Supplies the forum home screen with banners, the news list, the car count and charging station
 * data, each fetched through the model and passed to the view while one is attached. Banners use a
 * plain Observer, so their errors are dropped without any feedback. A news list error shows null
 * on the view. A charging station error shows only a toast.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.ForumParentContract;
import cn.telrenor.tnxandroid.mvp.model.ForumParentModel;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ForumParentPresenter extends BasePresenter<ForumParentContract.Model, ForumParentContract.View> implements ForumParentContract.Presenter {

    @Override
    protected ForumParentContract.Model createModel() {
        return new ForumParentModel();
    }

    @Override
    public void getBannerData() {
        // Unlike the other requests here, this one is not handled by BaseObserver: errors and
        // completion do nothing, and the view is told only on success.
        getModel().getBannerData().subscribe(new Observer<ArrayList<BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<BannerBean> bannerBeans) {
                if (getView() != null) {
                    getView().showBanner(bannerBeans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getNewsListData(String currentPage) {
        getModel().getNewsListData(currentPage).subscribe(new BaseObserver<NewsListBean>(getView()) {

            @Override
            protected void onSuccess(NewsListBean bean) {
                if (getView() != null) {
                    getView().showNewsList(bean);
                }
            }

            // The view receives null after a failure, which lets it end its refresh state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().showNewsList(null);
                }
            }
        });
    }

    @Override
    public void getCarNum() {
        getModel().getCarNum().subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean bean) {
                if (getView() != null) {
                    getView().showCarNum(bean);
                }
            }
        });
    }

    @Override
    public void getChargingStation(String authorId) {
        getModel().getChargingStation(authorId).subscribe(new BaseObserver<ChargingStationBean>(getView()) {
            @Override
            protected void onSuccess(ChargingStationBean bean) {
                if (getView() != null) {
                    getView().showChargingStation(bean);
                }
            }

            // After the base handling, the only feedback is a "跳转失败" toast; the view is not
            // called, so it cannot react to the failure.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("跳转失败");
            }
        });
    }
}
