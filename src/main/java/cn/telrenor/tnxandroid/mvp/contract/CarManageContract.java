/*
 * Pairs three view callbacks with one presenter request for car data; the model interface adds
 * nothing to IModel, so no data calls are declared here.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CarManageBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

public interface CarManageContract {

    interface View extends IView {
        void showCarData(CarManageBean bean);

        void deleteSuccess();

        void bindOrAddSuccess();
    }

    interface Presenter {
        void getCarData();
    }

    interface Model extends IModel {
    }
}
