/*
 * Only the view declares a method, which receives a ChargingStationBean; the presenter and model
 * interfaces add nothing.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

public interface ChargingDetailsContract {

    interface View extends IView {
        void showStationToComment(ChargingStationBean data);
    }

    interface Presenter {
    }

    interface Model extends IModel {
    }
}
