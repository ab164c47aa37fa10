/*
 * Declares roles for charging stations and orders: the presenter creates orders, queries stations
 * with a string map and loads one station's details and reviews. The model also declares comment
 * posting, with or without an image part, plus collect, uncollect and collect-status calls keyed
 * by a url string, each returning an Observable.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.JoinHonourBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ChargingMapContract {

    interface View extends IView {
        void upDataOrder(ChargeOrderBean order);

        void loadedSqlData(List<StationBean> results);

        void loadStationChargingData(List<StationBean> stationBean);

        void showData();

        void getHonourDetailsSuccess(JoinHonourBean bean);

        void jumpToQr();

        void createOrderSuccess(ChargeOrderBean data);

        void hasXiaoJuStation(boolean hasXiaoJuStation);
    }

    interface Presenter {
        /**
         * Uses HashMap, not Map, so callers must pass that concrete class, matching the model's
         * createOrder.
         */
        void createOrder(HashMap<String, RequestBody> map);

        void getChargingStations(Map<String, String> map);

        void getStationDetails(String stationId);

        void getReviewList(String id);
    }

    interface Model extends IModel {
        Observable<ChargeOrderBean> createOrder(HashMap<String, RequestBody> map);

        /**
         * Emits an ArrayList while the view's loaders take a List, so the result fits either
         * loadedSqlData or loadStationChargingData without conversion.
         */
        Observable<ArrayList<StationBean>> getChargingStations(Map<String, String> map);

        Observable<StationDetailsBean> getStationDetails(String url);

        /**
         * Takes the station id and a url separately, unlike getStationDetails, which takes only a
         * url.
         */
        Observable<StationReviewBean> getReviewList(String id, String url);

        Observable<MsgBean> stationComment(HashMap<String, RequestBody> map);

        Observable<MsgBean> stationComment(HashMap<String, RequestBody> map, MultipartBody.Part file);

        Observable<MsgBean> collectionStation(String url);

        Observable<MsgBean> isCollectionStation(String url);

        Observable<MsgBean> unCollectionStation(String url);
    }
}
