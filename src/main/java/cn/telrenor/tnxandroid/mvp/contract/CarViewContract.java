/*
 * Declares a view with several display callbacks, including one for the no-car case, and a
 * presenter that loads account data and fetches or refreshes car data by a type string. The
 * model's one declared call returns the account LoginBean as an Observable.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleTitleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface CarViewContract {

    interface View extends IView {
        void showAccountData(LoginBean bean);

        void showCarData(CarDetailsBean carDetailsBean, boolean tempCar);

        void showNoCar();

        void showIsShowChargingPile(boolean isShow);

        void showStationToComment(ChargingStationBean bean);

        void getCarStyleTitleSuccess(ArrayList<CarStyleTitleBean> result);

        void upDataOrder(ChargeOrderBean orderBeanPagedResultsBean);
    }

    interface Presenter {
        void loadAccountData();

        void getCarData(String type);

        void refreshCar(String type);
    }

    /**
     * The view's car, station, style and order callbacks have no matching Observable in this
     * model.
     */
    interface Model extends IModel {
        Observable<LoginBean> loadAccountData();
    }
}
