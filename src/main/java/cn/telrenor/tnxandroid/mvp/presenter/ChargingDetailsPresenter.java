/*
 * Asks the server which charging station the current car is at and passes the answer to the view.
 * The request is made only when a car is set, App.manager reports valid, and the car's state
 * equals "online". In every other case, and on a request error, the view receives null, so
 * showStationToComment must accept null.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ChargingDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.ChargingDetailsModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.MyLog;

public class ChargingDetailsPresenter extends BasePresenter<ChargingDetailsContract.Model,
        ChargingDetailsContract.View> implements ChargingDetailsContract.Presenter {

    @Override
    protected ChargingDetailsContract.Model createModel() {
        return new ChargingDetailsModel();
    }

    public void getCarChargingStationData() {
        // The checks short-circuit, so App.car is tested for null before getState is read. For
        // example, a car whose state is "offline" skips the request and falls to the else branch,
        // which passes null.
        if (App.car != null && App.manager.getIsValid() && App.car.getState().equals("online")) {
            // A GET with null parameters; the car id in the path selects the car, for example id 7
            // gives "api/car/7/current_cs/".
            OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/" + App.car.getId() + "/current_cs/", null,
                    new AbstractNetWorkCallback<ChargingStationBean>() {
                        @Override
                        public void onError(String error) {
                            if (getView() == null) return;
                            // The view is told first and the error is logged after, so logging
                            // never delays the empty result.
                            getView().showStationToComment(null);
                            MyLog.e("tag___error",error);
                        }

                        @Override
                        public void onSuccess(ChargingStationBean response) {
                            if (getView() == null) return;
                            getView().showStationToComment(response);
                        }
                    });
        }else {
            if (getView() == null) return;
            getView().showStationToComment(null);
        }


    }
}
