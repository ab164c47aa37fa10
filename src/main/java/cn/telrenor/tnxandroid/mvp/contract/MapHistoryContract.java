/*
 * The presenter passes a url and the model's getMapHistoryData emits the HistoryMapBean that
 * showMapHistoryData accepts; loadSuccess carries no data and has no model counterpart.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.HistoryMapBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface MapHistoryContract {

    interface View extends IView {
        void showMapHistoryData(HistoryMapBean bean);

        void loadSuccess();
    }

    interface Presenter {
        void getMapHistoryData(String url);
    }

    interface Model extends IModel {
        Observable<HistoryMapBean> getMapHistoryData(String dist);
    }
}
