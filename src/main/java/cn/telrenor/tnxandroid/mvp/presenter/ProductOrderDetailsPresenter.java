/*
 * Backs an order detail screen. Two model-backed loads, for order details and store details, reach
 * the view only on success. sure and cancel post to the order's finish or cancel endpoint, show a
 * toast, and call doSuccess on the view. navigation reads a store's coordinates, converts them for
 * Baidu or Amap, and starts route planning with a VIEW Intent. The app is chosen from the saved
 * map preference, or else by whichever app is installed.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ProductOrderDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.ProductOrderDetailsModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.GPSUtil;
import com.cxz.baselibs.utils.ToastUtils;

/**
 * 订购详情
 */
public class ProductOrderDetailsPresenter extends BasePresenter<ProductOrderDetailsContract.Model, ProductOrderDetailsContract.View> implements ProductOrderDetailsContract.Presenter {


    @Override
    protected ProductOrderDetailsContract.Model createModel() {
        return new ProductOrderDetailsModel();
    }


    @Override
    public void geProductDetails(String url) {
        // No error override, so a failure leaves the view unchanged apart from the BaseObserver
        // defaults.
        getModel().geProductDetails(url).subscribe(new BaseObserver<ProductOrderDetailsBean>(getView()) {
            @Override
            protected void onSuccess(ProductOrderDetailsBean productOrderDetailsBean) {
                if (getView() != null) {
                    getView().showProductDetails(productOrderDetailsBean);
                }
            }
        });
    }

    @Override
    public void getStoreDetails(String url) {
        getModel().getStoreDetails(url).subscribe(new BaseObserver<StoreDataBean>(getView()) {
            @Override
            protected void onSuccess(StoreDataBean storeDataBean) {
                if (getView() != null) {
                    getView().showStoreDetails(storeDataBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only delegates, so behaviour matches the inherited onError.
                super.onError(e);
            }
        });
    }

    public void sure(String orderId) {
        // Example: orderId "42" posts to BASE_HOST + "api/tshop_order/42/finish/". On error only a
        // toast appears and doSuccess is not called.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + orderId+"/finish/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean bean) {
                ToastUtils.show("成功");
                if(getView()!=null){
                    getView().doSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void cancel(String orderId) {
        // Same shape as sure but with the cancel endpoint. Both end in doSuccess, so the view
        // cannot tell from that call which action completed.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + orderId+"/cancel/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean msgBean) {
                ToastUtils.show("成功");
                if(getView()!=null){
                    getView().doSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void navigation(StoreDataBean  storeDataBean, Activity  activity) {
        // parseDouble throws on a null or non-numeric value, and nothing here catches it.
        double lat = Double.parseDouble(storeDataBean.getLatitude());//纬度
        double lng = Double.parseDouble(storeDataBean.getLongitude());//经度
        // The stored coordinates are treated as WGS-84 and converted both ways up front. Index 0
        // goes into each URI as latitude and index 1 as longitude.
        double[] bd=GPSUtil.gps84_To_bd09(lat,lng);
        double[] gcj=GPSUtil.gps84_To_Gcj02(lat,lng);

        // Preference "0" means Baidu and "1" means Amap. Either branch returns even when its app
        // is missing, showing a toast instead of falling back. Any other value, or an empty one,
        // falls through to automatic choice.
        if (!TextUtils.isEmpty(App.manager.getMapType())){
            if (App.manager.getMapType().equals("0")){
                if (Utils.checkMapAppsIsExist(activity, "com.baidu.BaiduMap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("baidumap://map/direction?destination="+bd[0]+","+bd[1]+"&mode=driving&src=andr.baidu.openAPIdemo" );
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
                else {
                    ToastUtils.show("未找到百度地图，请更换设置");
                }
                return;
            }else if (App.manager.getMapType().equals("1")){
                if (Utils.checkMapAppsIsExist(activity, "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(storeDataBean.getName()) + "&dev=0&t=0");
                    intent.setData(uri);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show("未找到高德地图，请更换设置");
                }
                return;
            }
        }

        // The fallback prefers Amap, then Baidu. It checks installation with the application
        // instance but starts the Intent from the activity.
        if (Utils.checkMapAppsIsExist(App.getInstance(), "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(storeDataBean.getName()) + "&dev=0&t=0");
            intent.setData(uri);
            activity.startActivity(intent);
        } else if (Utils.checkMapAppsIsExist(App.getInstance(), "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("baidumap://map/direction?destination="+bd[0]+","+bd[1]+"&mode=driving&src=andr.baidu.openAPIdemo" );
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            // Reached only when neither map app is found.
            ToastUtils.show("未找到高德地图或百度地图");
        }
    }
}
