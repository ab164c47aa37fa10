/*
 * Lists the user's collected charging stations and removes one from the collection, both through
 * StationCollectionModel. The list load uses a plain Observer that only toasts on error. The
 * removal uses BaseObserver, reports success to the view and toasts a non-empty error detail.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.mvp.contract.StationCollectionContract;
import cn.telrenor.tnxandroid.mvp.model.StationCollectionModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class StationCollectionPresenter extends BasePresenter<StationCollectionContract.Model,
        StationCollectionContract.View> implements StationCollectionContract.Presenter {

    @Override
    protected StationCollectionContract.Model createModel() {
        return new StationCollectionModel();
    }

    @Override
    public void getCollectionData() {
        ((StationCollectionContract.Model) getModel()).getCollectionData()
                .subscribe(new Observer<ArrayList<ChargingStationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<ChargingStationBean> stationBeans) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showCollectionData(stationBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unCollectionStation(String stationId) {
        ((StationCollectionContract.Model) getModel()).unCollectionStation(stationId)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().unCollectionStationSuccess(msgBean);
                    }

                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);
                        // After BaseObserver's own handling, an empty detail produces no toast.
                        if (TextUtils.isEmpty(msgBean.getDetail())) {
                            return;
                        }
                        ToastUtils.show(msgBean.getDetail());
                    }
                });
    }
}
