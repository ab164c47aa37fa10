/*
 * Serves charging station requests as Observables over the shared Retrofit service: ordering,
 * station search and details, reviews, commenting and collecting. Every method follows one chain:
 * get the service from RetrofitHelper, call a single endpoint, subscribe on the IO scheduler and
 * observe on the Android main thread. Each method takes a ready URL or a map of request parts, and
 * one also takes a file part, so callers build the addresses and bodies. No field is kept, so
 * calls can come in any order and be repeated.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ChargingMapContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChargingMapModel extends BaseModel implements ChargingMapContract.Model {

    /**
     * The order fields go as a map of request bodies, so each value must already be wrapped as a
     * RequestBody by the caller.
     */
    @Override
    public Observable<ChargeOrderBean> createOrder(HashMap<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Search parameters are plain strings here, unlike the RequestBody maps used by the posting
     * methods. The station list arrives as an ArrayList.
     */
    @Override
    public Observable<ArrayList<StationBean>> getChargingStations(Map<String, String> map) {
        return RetrofitHelper
                .getRetrofitService()
                .getStationCharging(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<StationDetailsBean> getStationDetails(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getStationDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The station id is already in url.
     */
    @Override
    public Observable<StationReviewBean> getReviewList(String id, String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getReviewList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> stationComment(HashMap<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .stationComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This overload of the comment post adds one multipart file part next to the same field map;
     * the map-only version above sends no file.
     */
    @Override
    public Observable<MsgBean> stationComment(HashMap<String, RequestBody> map, MultipartBody.Part file) {
        return RetrofitHelper
                .getRetrofitService()
                .stationComment(map, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The three collection calls below differ only in endpoint. Each takes a ready URL and answers
     * with a MsgBean.
     */
    @Override
    public Observable<MsgBean> collectionStation(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .collectionStation(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> isCollectionStation(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .isCollectionStation(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> unCollectionStation(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .unCollectionStation(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
