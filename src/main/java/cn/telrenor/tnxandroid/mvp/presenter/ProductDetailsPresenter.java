/*
 * Backs a product detail screen: each get method asks the model for an observable built from the
 * given URL, subscribes to it, and passes the result to the view. On most failure paths the view
 * gets null, so it can tell a missing section from a loaded one. startLocation requests one Baidu
 * location fix. The inner listener caches the first coordinates in App.baiDuLatLng, then builds a
 * partner lookup URL from groundId and the fix and calls getStoreData. groundId is read only when
 * the fix arrives, so it must be set before the location callback runs.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ProductDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.ProductDetailsModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailsPresenter extends BasePresenter<ProductDetailsContract.Model, ProductDetailsContract.View> implements ProductDetailsContract.Presenter {

    /**
     * Used only as the group query value in the partner URL that the location listener builds.
     */
    public String groundId="";
    @Override
    protected ProductDetailsContract.Model createModel() {
        return new ProductDetailsModel();
    }

    @Override
    public void getCarSkinData(String url) {
        //如果用户没有登陆就不能获取车身数据
        if(!App.manager.isLogin()){
            // Logged-out users get no showCarSkinData call at all, not even the null that the
            // error path sends.
            return;
        }
        getModel().getCarSkinData(url).
                subscribe(new BaseObserver<CarStyleBean>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        // The BaseObserver error handling runs first; the view then gets null. The
                        // view check guards against a screen detached while the request was in
                        // flight.
                        super.onError(e);
                        if (getView() != null) {
                            getView().showCarSkinData(null);
                        }
                    }

                    @Override
                    protected void onSuccess(CarStyleBean carStyleBean) {
                        if (getView()!=null){
                            getView().showCarSkinData(carStyleBean);
                        }
                    }
                });
    }

    @Override
    public void getForumList(String url) {
        // Same pattern as getCarSkinData but without the login gate.
        getModel().getForumList(url).
                subscribe(new BaseObserver<CommentListBean>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().showForumList(null);
                        }
                    }

                    @Override
                    protected void onSuccess(CommentListBean carStyleBean) {
                        if (getView()!=null){
                            getView().showForumList(carStyleBean);
                        }
                    }
                });
    }

    @Override
    public void getGoodsDetails(String url) {
        getModel().getGoodsDetails(url).
                subscribe(new BaseObserver<GoodsDetailsBean.ResultsBean>(getView()) {

                    // Only failures that BaseObserver routes to onErrorMsg send null to
                    // showGoodsDetails; for everything else this presenter keeps the base
                    // behaviour.
                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);
                        if (getView() != null) {
                            getView().showGoodsDetails(null);
                        }
                    }

                    @Override
                    protected void onSuccess(GoodsDetailsBean.ResultsBean carStyleBean) {
                        if (getView() != null) {
                            getView().showGoodsDetails(carStyleBean);
                        }
                    }
                });
    }

    @Override
    public void getStoreData(String url) {
        getModel().getStoreData(url).
                subscribe(new Observer<List<StoreDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StoreDataBean> storeDataBeans) {
                        if (getView()!=null){
                            getView().showStoreData(storeDataBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView()!=null){
                            getView().showStoreData(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Kept as fields so the next startLocation call can detach and stop the previous client before
     * creating a new one.
     */
    public LocationClient locationClient;
    public MyLocationListener myLocationListener;
    public void startLocation(){
        // Without this, repeated calls would leave earlier clients running, and their listeners
        // could trigger extra getStoreData requests.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myLocationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(App.getAppInstance().getApplicationContext());     //声明LocationClient类
        myLocationListener=new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // Together with setOnceLocation(true), this asks for a single fix per start rather than
        // periodic updates.
        option.setScanSpan(0);//设置发起定位请求的间隔，单位ms，0代表单次定位
        option.setOnceLocation(true);
        // These bd09ll coordinates go unchanged into App.baiDuLatLng and the lat/lng query
        // parameters.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系为bd09ll

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Non-static so it can read this presenter's groundId and call its getStoreData.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null){
                return;
            }else{
                // Only the first fix is stored globally; later fixes never overwrite it but are
                // still used for the request URL.
                if (App.baiDuLatLng==null){
                    App.baiDuLatLng=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                }
                String args="&lat="+bdLocation.getLatitude()+"&lng="+bdLocation.getLongitude();
                // Example: groundId "5" with a fix at 39.9, 116.4 gives BASE_HOST +
                // "api/partner/?group=5&limit=3&lat=39.9&lng=116.4", asking for up to three
                // partners.
                String url=Api.BASE_HOST + "api/partner/?group="+groundId+"&limit=3"+args;
                getStoreData(url);
            }
        }
    }
}
