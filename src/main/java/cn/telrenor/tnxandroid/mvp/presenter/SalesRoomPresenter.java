/*
 * Loads store data for a car through SalesRoomModel and gives the list to the view. It subscribes
 * with a plain Observer instead of BaseObserver, so the Disposable is not kept and an error
 * becomes a null list for the view.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.SalesRoomContract;
import cn.telrenor.tnxandroid.mvp.model.SalesRoomModel;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SalesRoomPresenter extends BasePresenter<SalesRoomContract.Model, SalesRoomContract.View> implements SalesRoomContract.Presenter {
    @Override
    protected SalesRoomContract.Model createModel() {
        return new SalesRoomModel();
    }

    @Override
    public void getStoreData(String car) {
        ((SalesRoomContract.Model) getModel()).getStoreData(car)
                .subscribe(new Observer<List<StoreDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StoreDataBean> storeDataBeans) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showStoreData(storeDataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showStoreData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
