/*
 * Declares listing collected stations and removing one; the presenter takes a station id while the
 * model's unCollectionStation takes a url, and both model results, an ArrayList of
 * ChargingStationBean and a MsgBean, match their view callbacks' types.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface StationCollectionContract {

    interface View extends IView {
        void showCollectionData(ArrayList<ChargingStationBean> list);

        void unCollectionStationSuccess(MsgBean bean);
    }

    interface Presenter {
        void getCollectionData();

        void unCollectionStation(String stationId);
    }

    interface Model extends IModel {
        Observable<ArrayList<ChargingStationBean>> getCollectionData();

        Observable<MsgBean> unCollectionStation(String url);
    }
}
