/*
 * Only the view role declares anything, one callback taking a CarStyleBean; the presenter and
 * model interfaces add no methods.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

public interface CarStyleItemContract {

    interface View extends IView {
        void showCarStyleData(CarStyleBean carStyleBean);
    }

    interface Presenter {
    }

    interface Model extends IModel {
    }
}
