/*
 * Declares three view callbacks, but only the charging station one has a presenter request and a
 * model Observable; showUpDataApk and showRedDot have no matching presenter or model call here.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.AppUpDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface MainContract {

    interface View extends IView {
        void showUpDataApk(AppUpDataBean appUpDataBean);

        void showRedDot(CarSkinStyleBean carBaseDetail);

        void showChargingStation(ChargingStationBean chargingStationBean);
    }

    interface Presenter {
        void getChargingStation(String requestUrl);
    }

    interface Model extends IModel {
        Observable<ChargingStationBean> getChargingStation(String formatString);
    }
}
