/*
 * Only the view declares methods, four callbacks each taking an ArrayList of LargeDataBean; the
 * presenter and model interfaces add nothing.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.LargeDataBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import java.util.ArrayList;

public interface LargeDataContract {

    interface View extends IView {
        void showOtaData(ArrayList<LargeDataBean> list);

        void showFsdData(ArrayList<LargeDataBean> list);

        void showExteriorData(ArrayList<LargeDataBean> list);

        void showCarTypeData(ArrayList<LargeDataBean> list);
    }

    interface Presenter {
    }

    interface Model extends IModel {
    }
}
