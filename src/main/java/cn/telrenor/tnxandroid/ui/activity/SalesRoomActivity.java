/*
 * Shows sales stores on a Baidu map and lets the user pick one. initData sets up the details
 * dialog and the marker click handler, then asks the presenter for stores in the group given by
 * the "ground_id" extra, adding lat/lng when a location is known. The presenter's reply arrives in
 * showStoreData, which refills storeDataBean and redraws the map: the car marker or a recentre
 * first, then one store marker per entry tagged with its list index. A marker click reads that
 * index back to fill the dialog and remembers the marker in currentMarker. Subscribing returns the
 * chosen store with result code 1001 and finishes.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.SalesRoomContract;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.mvp.presenter.SalesRoomPresenter;
import cn.telrenor.tnxandroid.ui.dialog.SalesRoomDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.GPSUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售门店页面
 */
public class SalesRoomActivity extends BaseMvpActivity<SalesRoomPresenter> implements SalesRoomContract.View {

    /**
     * Created in initData; its overrides read currentMarker and storeDataBean, so it depends on a
     * marker click having set them.
     */
    private SalesRoomDialog salesRoomDialog;
    /**
     * Indexed by each store marker's "position" extra; rebuilt in showStoreData together with the
     * markers so the indices stay aligned.
     */
    private ArrayList<StoreDataBean> storeDataBean = new ArrayList<>();

    /**
     * Reused between calls and cleared before each redraw, so old options are not added twice.
     */
    private ArrayList<OverlayOptions> overlayOptionList;
    /**
     * The last store marker that was clicked; it is set before the dialog is shown and shrunk back
     * when the dialog is dismissed.
     */
    private Marker currentMarker;

    /**
     * Despite its name this is the MapView widget; aMap below is the map controller obtained from
     * it.
     */
    @BindView(R.id.map_view)
    MapView baiduMap;

    private BaiduMap aMap;

    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if (baiduMap != null) {
            baiduMap.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        baiduMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        baiduMap.onResume();
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sales_room;
    }

    @Override
    protected SalesRoomPresenter createPresenter() {
        return new SalesRoomPresenter();
    }

    @Override
    protected void initData() {

        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();

        // Must run before any other use of aMap in this method, since the listener and UI settings
        // below go through it.
        aMap = baiduMap.getMap();

        salesRoomDialog = new SalesRoomDialog(this) {

            @Override
            public void subscribeClick() {

                // Uses the same index the click handler used, so the returned store is the one
                // shown in the dialog.
                int position = currentMarker.getExtraInfo().getInt("position");
                StoreDataBean storeDataBeans = storeDataBean.get(position);

                Intent intent = new Intent();
                // putExtra accepts the bean here, so StoreDataBean is Parcelable or Serializable.
                intent.putExtra("results_data", storeDataBeans);
                // Callers must check for result code 1001 and read the store from "results_data".
                setResult(1001, intent);
                finish();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // A scale of 1 with zero duration snaps the marker back from the 1.6 enlargement
                // applied on click.
                Animation animation = new ScaleAnimation(1f);
                animation.setDuration(0);
                currentMarker.setAnimation(animation);
                currentMarker.startAnimation();
            }
        };

        overlayOptionList = new ArrayList<>();

        String groundId = getIntent().getStringExtra("ground_id");
        // Chooses the request location: the car's position when car data exists, else the Baidu
        // location, else no coordinates. For example, a Baidu location of 30.1, 120.2 appends
        // "&lat=30.1&lng=120.2" after the group id.
        if (App.car != null && App.car.getCardata() != null) {

            String lonAndLat = "&lat=" + App.getLat() + "&lng=" + App.getLng();
            mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + groundId + lonAndLat);
        } else if (App.baiDuLatLng != null) {

            String lonAndLat = "&lat=" + App.baiDuLatLng.latitude + "&lng=" + App.baiDuLatLng.longitude;
            mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + groundId + lonAndLat);
        } else {

            mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + groundId);
        }

        //点击门店marker时弹出门店详情并放大marker
        aMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                //车辆marker没有门店信息
                if (marker.getExtraInfo() == null) {
                    return false;
                }

                currentMarker = marker;

                // The index stored by showStoreData; it is valid only while storeDataBean still
                // matches the markers on the map.
                int position = marker.getExtraInfo().getInt("position");
                StoreDataBean storeDataBeans = storeDataBean.get(position);

                salesRoomDialog.setData(storeDataBeans);
                salesRoomDialog.showDialog();

                // Enlarges the clicked marker to 1.6 times at once; onDismiss in the dialog
                // reverses it.
                Animation animation = new ScaleAnimation(1.6f);
                animation.setDuration(0);

                marker.setAnimation(animation);
                marker.startAnimation();

                return false;
            }
        });

        // Missing extra defaults to false, which hides the subscribe button so the page only
        // browses stores.
        boolean isSubscribe = getIntent().getBooleanExtra("is_subscribe", false);
        if (isSubscribe) {
            salesRoomDialog.setSubscribe(View.VISIBLE);
        } else {
            salesRoomDialog.setSubscribe(View.GONE);
        }

        //禁止手势旋转地图
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        //不显示地图缩放控件
        baiduMap.showZoomControls(false);
    }

    @Override
    protected void initListener() {

        findViewById(R.id.back).setOnClickListener(v -> onBackClick(v));
    }

    /**
     * 初始化车辆marker
     */
    private void initCarMarker() {
        // Inflated without a parent because the view is only rendered to a bitmap for the marker
        // icon, never attached.
        @SuppressLint("InflateParams") View carView = LayoutInflater.from(this)
                .inflate(R.layout.layout_map_car, null);
        ImageView carImg = carView.findViewById(R.id.car_rotation);
        // Rotates the car icon to the vehicle's heading, so the marker points the way the car
        // faces.
        carImg.setRotation(App.car.getCardata().getData().getDrive_state().getHeading());
        Bitmap bitmap = Utils.convertViewToBitmap(carView);

        LatLng point = new LatLng(App.getLat(), App.getLng());
        MarkerOptions option = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        aMap.addOverlay(option);

        //设置地图显示中心点和缩放等级
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 10);
        aMap.animateMapStatus(u, 10);
    }

    @Override
    public void showStoreData(List<StoreDataBean> data) {

        // The list is refilled from data in the same order the markers are built below, which
        // keeps marker index i pointing at storeDataBean entry i.
        storeDataBean.clear();
        storeDataBean.addAll(data);

        // Removes every overlay, including any earlier car marker, before the car and store
        // markers are redrawn.
        aMap.clear();

        //先添加车辆marker
        if (App.car != null && App.car.getCardata() != null) {

            initCarMarker();
        } else if (App.baiDuLatLng != null) {

            // Without car data only the view is recentred on the Baidu location; no car marker is
            // drawn, and duration 0 makes the move immediate.
            LatLng point = new LatLng(App.baiDuLatLng.latitude, App.baiDuLatLng.longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 10);
            aMap.animateMapStatus(u, 0);
        }

        overlayOptionList.clear();

        for (int i = 0; i < data.size(); i++) {

            StoreDataBean storeDataBeans = data.get(i);

            // Store coordinates arrive as strings and are converted from WGS-84 to BD-09 before
            // placing; a null or non-numeric string makes parseDouble throw and stops the redraw.
            double[] gP = GPSUtil.gps84_To_bd09(Double.parseDouble(storeDataBeans.getLatitude()),
                    Double.parseDouble(storeDataBeans.getLongitude()));

            // gP[0] is latitude and gP[1] longitude, matching LatLng's argument order.
            LatLng point = new LatLng(gP[0], gP[1]);

            Bundle bu = new Bundle();
            // This index is what the click handler and subscribeClick use to find the store.
            bu.putInt("position", i);

            MarkerOptions option = new MarkerOptions().position(point).extraInfo(bu)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),
                                    R.mipmap.ic_store_marker)));
            overlayOptionList.add(option);
        }

        // Adds all store markers in one call after the loop.
        aMap.addOverlays(overlayOptionList);
    }
}
