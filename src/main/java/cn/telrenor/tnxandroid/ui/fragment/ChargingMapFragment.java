/*
 * Shows a Baidu map of charging stations and drives its loading, filtering, locating and
 * scan-to-charge flows, while ChargingMapPresenter fetches the data and draws the markers, calling
 * back through the ChargingMapContract.View methods. initView builds the map and the load-more
 * dialog; lazyLoad then builds the filter pop window, starts location, requests location
 * permission and picks the first station query; onResume refreshes the active charge order.
 * Station loads share presenter state (sqlStartIndex, stationBeanMap, hasXiaoJuStation, targetBai,
 * isSearchLocation), and the filter, car-change and refresh paths reset the markers and the
 * presenter's station map before fetching again. A scan result from ChargeQRActivity either opens
 * an honour dialog or creates a charge order that leads to ChargePayActivity, and EventBus
 * messages on the main thread redraw markers when the car or login state changes.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ChargingMapContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.JoinHonourBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.presenter.ChargingMapPresenter;
import cn.telrenor.tnxandroid.ui.activity.ChargePayActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargeQRActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargingDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.dialog.JoinHonourDialog;
import cn.telrenor.tnxandroid.ui.dialog.StationFilterPopWindow;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.Utils;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.king.zxing.CameraScan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 充电
 */

public class ChargingMapFragment extends BaseMvpFragment<ChargingMapPresenter> implements ChargingMapContract.View {

    /**
     * Shown by showProgress, by the filter and nearby actions, and by qtLoginReloadMap; hidden
     * only in dismissProgress.
     */
    @BindView(R.id.process_bar)
    ProgressBar progressBar;
    /**
     * The map view; the fragment's onResume, onPause and onDestroy are forwarded to it.
     */
    @BindView(R.id.baidu_map)
    TextureMapView baiduMap;
    /**
     * Order summary panel, visible only while upDataOrder sees startChargeSeqStat 2; tapping it
     * opens ChargingDetailsActivity.
     */
    @BindView(R.id.map_order_view)
    ConstraintLayout orderView;
    @BindView(R.id.map_order_time)
    TextView oderTime;
    @BindView(R.id.map_order_power)
    TextView oderPower;
    @BindView(R.id.map_order_money)
    TextView oderMoney;
    /**
     * Scan-to-charge button; hasXiaoJuStation animates its size between 75dp and 100dp.
     */
    @BindView(R.id.map_charge_button)
    ImageView chargingQrBt;
    /**
     * Find-car row, hidden whenever App.car is null.
     */
    @BindView(R.id.find_car_liner)
    LinearLayout findCarLiner;
    /**
     * Anchor view for the station filter pop window.
     */
    @BindView(R.id.station_filter)
    TextView cardFilter;
    /**
     * Highlighted by the first newbie guide page.
     */
    @BindView(R.id.card_filter)
    CardView card_filter;

    @BindView(R.id.location_nearby)
    TextView locationNearby;//查看附近充电站

    /**
     * Collapsed after a nearby search finishes and re-expanded when the map moves while its height
     * is 0.
     */
    @BindView(R.id.location_linear)
    LinearLayout locationLinear;
    @BindView(R.id.location_user)
    TextView location;// 定位到自己的地址
    /**
     * Captured in lazyLoad and used as the target height when the row is re-expanded; it stays 0
     * if the view has not been laid out yet.
     */
    private int locationLinearHeight = 0;

    @BindView(R.id.tv_lock_charging)//小桔充电标记
            ImageView ivLockCharging;


    /**
     * Map controller taken from baiduMap; it is cleared before every full marker reload.
     */
    private BaiduMap baiAmap;
    private ChargingStationBean firstChargingStationBean;
    /**
     * Set together with isQtLoginReload by the "qt_login_finish" event; onResume consumes it by
     * redrawing the car marker, and isQtLoginReload by calling qtLoginReloadMap.
     */
    private boolean isQtLogin = false;//qt反馈登录成功
    private boolean isQtLoginReload = false;//qt反馈登录成功,需要重新加载地图
    /**
     * isBig and isSmall hold the scan button's current size so that the zoom animation runs only
     * when the size really changes; the button starts at the large size.
     */
    private boolean isBig = true;// 是否说大包图片
    private boolean isSmall = false;// 是否说小包图片
    /**
     * Set when arguments are present; the first location fix then leaves the camera where it is
     * and clears the flag.
     */
    private boolean isFromOtherJump = false;//是否是从其他页面点击跳转过来
    /**
     * Together with isReOrAll, this selects which query the load-more dialog repeats: the filter's
     * all-SQL, the filter's re-SQL, or the base query.
     */
    private boolean isFromPopWindows = false;//是否筛选了站点数据
    private boolean isReOrAll = false;//false 是筛选原来站点数据,true是所有数据

    /**
     * Latest order from upDataOrder; taps on the order panel are ignored while it is null.
     */
    private ChargeOrderBean order;
    private List<StationBean> testList = new ArrayList<>();
    /**
     * Extras passed to ChargeQRActivity.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    /**
     * Request code checked in onActivityResult to recognise scan results.
     */
    public static final int REQUEST_CODE_SCAN = 0X01;
    public static final int RC_CAMERA = 1;

    /**
     * Created in lazyLoad before initMap, which reads its station selection.
     */
    private StationFilterPopWindow popWindow;
    /**
     * Confirming advances the presenter's paging offset by 500 and repeats the query that produced
     * the previous batch.
     */
    private UnBindWxDialog loadMoreDialog;
    /**
     * Confirming sends the entered code to the presenter's JoinHonour.
     */
    private JoinHonourDialog joinHonourDialog;


    //定位相关的属性
    private LocationClient locationClient;
    /**
     * 0 means no button request is pending; it is reset to 0 once a fix has been handled.
     */
    private int loactionType = 0;//定位的种类  1是定位的用户位置，2是车辆位置
    /**
     * Set back to true when location permission is granted, so the next fix takes the first-load
     * path.
     */
    private boolean isFirstLoad = true;//是否是第一次定位

    //扫码得到的站点code
    private String code;

    /**
     * Empty hook; setup happens in initData, initView, initListener and lazyLoad.
     */
    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {

    }

    /**
     * Sets the base class's isViewPager2 flag before returning the layout.
     */
    @Override
    protected int attachLayoutRes() {
        isViewPager2 = true;
        return R.layout.fragment_charging_map;
    }

    @Override
    protected ChargingMapPresenter createPresenter() {
        return new ChargingMapPresenter();
    }

    @Override
    protected void initData() {
        // The presenter needs the fragment reference before it shows the station dialog for the
        // host activity.
        mPresenter.setFragmentContext(this);
        mPresenter.showStationDialog(getActivity());

    }


    @Override
    protected void initListener() {
        // Not logged in: shows a toast and opens LoginActivity, and no scan starts; otherwise the
        // camera permission check decides whether the scan opens.
        chargingQrBt.setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(getActivity(), LoginActivity.class);
                return;
            }
            checkCameraPermissions();
        });
        orderView.setOnClickListener(v -> {
            if (order == null) return;
            Intent intent = new Intent(getContext(), ChargingDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The order is sent as a Serializable under "order".
            bundle.putSerializable("order", order);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        //查看附近的充电站
        locationNearby.setOnClickListener(v -> {
            // The pop window gets the current map centre with flag true before the query and with
            // flag false after it.
            popWindow.setLngLat(mPresenter.targetBai, true);
            // With isSearchLocation true, dismissProgress collapses locationLinear once loading
            // ends.
            mPresenter.isSearchLocation = true;
            progressBar.setVisibility(View.VISIBLE);


            // With no station selected in the filter, paging restarts at 0 with the base query;
            // otherwise the stations for the selection are fetched.
            if (popWindow.getSelectStation() == null) {//查看是所有站点还是原有选择站点
                mPresenter.sqlStartIndex = 0;
                getSql();
            } else {
                mPresenter.getChargingStations(popWindow.getSelectStation());
            }

            popWindow.setLngLat(mPresenter.targetBai, false);
        });


    }

    /**
     * Sets up the map controls and builds the load-more dialog; it runs before lazyLoad, which
     * uses baiAmap.
     */
    @Override
    protected void initView() {
        baiAmap = baiduMap.getMap(); //初始化地图
        baiAmap.setMyLocationEnabled(true);
        baiduMap.showScaleControl(false);

        // Turns off rotation gestures so users cannot rotate the map.
        baiAmap.getUiSettings().setRotateGesturesEnabled(false);
        //隐藏地图上索引为2的子控件
        View childAt = baiduMap.getChildAt(2);
        if (childAt != null) {
            childAt.setVisibility(View.INVISIBLE);
        }

        loadMoreDialog = new UnBindWxDialog(getActivity()) {
            @Override
            public void sureClick() {
                // Offsets advance by 500 per confirmation: 0 for the first batch, 500 after one
                // confirm, 1000 after two.
                mPresenter.sqlStartIndex += 500;

                if (isFromPopWindows) {
                    if (isReOrAll) {
                        mPresenter.getLocationStations(getActivity(), popWindow.getAllSql());
                    } else {
                        mPresenter.getLocationStations(getActivity(), popWindow.getReSql());
                    }

                } else {
                    getSql();
                }


            }
        };
        // The dialog has an empty title; only the details text asks whether to keep loading.
        loadMoreDialog.setTitleText("");
        loadMoreDialog.setDetails("充电站数据过多，可能造成系统卡顿，是否继续加载？");

    }

    /**
     * Runs the first load. popWindow must exist before initMap, because initMap reads
     * popWindow.getSelectStation.
     */
    @Override
    protected void lazyLoad() {
        if (App.car == null) findCarLiner.setVisibility(View.GONE);
        else findCarLiner.setVisibility(View.VISIBLE);
        // Arguments mean the page was opened from elsewhere, and the passed station is handed to
        // the presenter.
        if (getArguments() != null) {
            isFromOtherJump = true;
            mPresenter.firstChargingStationBean = (ChargingStationBean) getArguments().getSerializable("charging");
        }

        // The first call creates the location client; isFirstLoad is still true, so the first fix
        // centres the camera.
        clickSelfLocation();//设置到用户位置

        joinHonourDialog = new JoinHonourDialog(getActivity()) {
            @Override
            public void sure(String code) {
                mPresenter.JoinHonour(code);
            }
        };

        // Both buttons share one reset-then-query flow and differ only in the SQL used (getAllSql
        // or getReSql); isReOrAll records which one, so load-more repeats the same query.
        popWindow = new StationFilterPopWindow(this) {
            @Override
            public void allSure() {

                isReOrAll = true;
                isFromPopWindows = true;
                progressBar.setVisibility(View.VISIBLE);
                // Markers, the presenter's station map, the XiaoJu flag and the paging offset are
                // reset together so old and new results are not mixed.
                baiAmap.clear();//清除地图上所有点标记
                mPresenter.stationBeanMap.clear();
                mPresenter.hasXiaoJuStation = false;
                mPresenter.sqlStartIndex = 0;
                if (popWindow.getSelectStation() == null) {
                    mPresenter.getLocationStations(getActivity(), popWindow.getAllSql());
                } else {
                    mPresenter.getChargingStations(popWindow.getSelectStation());
                }

                // The car marker is redrawn because clear removed it with the stations.
                mPresenter.initCar(baiAmap);
                popWindow.dismissDialog();

            }

            @Override
            public void reSure(String s) {
                isReOrAll = false;
                isFromPopWindows = true;
                progressBar.setVisibility(View.VISIBLE);
                baiAmap.clear();//清除地图上所有点标记
                mPresenter.stationBeanMap.clear();
                mPresenter.hasXiaoJuStation = false;
                mPresenter.sqlStartIndex = 0;

                if (popWindow.getSelectStation() == null) {
                    // Same branch as allSure, but it uses the filter's re-SQL.
                    mPresenter.getLocationStations(getActivity(), popWindow.getReSql());
                } else {
                    mPresenter.getChargingStations(popWindow.getSelectStation());
                }

                mPresenter.initCar(baiAmap);
                popWindow.dismissDialog();

            }
        };

        // Captured here for later AnimatorUtils.show and hide calls.
        locationLinearHeight = locationLinear.getHeight();
        initMap();
        // Location permission is requested with code 200; onRequestPermissionsResult answers a
        // grant with a fresh first-load fix.
        initAuthority();
        mPresenter.initCar(baiAmap);

        baiAmap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // A height of 0 means the row was collapsed by a nearby search, so any map
                // movement brings it back on the UI thread.
                if (locationLinear.getHeight() == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AnimatorUtils.show(locationLinear, locationLinearHeight);
                        }
                    });
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The settled map centre becomes targetBai, which the nearby search and the filter
                // pop window use as the query centre.
                mPresenter.targetBai = mapStatus.target;
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Hides the car marker's info window as soon as the map starts moving.
                if (mPresenter.carMarker != null) {
                    mPresenter.carMarker.hideInfoWindow();
                }
            }
        });
        // Newbie guide under label "1" with two pages; the first highlights the filter card.
        NewbieGuide.with(this)
                .setLabel("1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(card_filter)
                        .setLayoutRes(R.layout.layout_hight_text)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.layout_hight_text_2)
                )
                .show();


        // Assigned to the presenter; its confirm action has an empty body.
        mPresenter.tipsDialog = new UnBindWxDialog(getActivity()) {
            @Override
            public void sureClick() {

            }
        };


    }

    /**
     * Opens the scanner if the camera permission is held; otherwise it asks for the permission,
     * and a grant calls this method again through the annotation.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "App扫码需要用到拍摄权限",
                    RC_CAMERA,
                    perms);
        }


    }

    private void startScan() {
        // Opens ChargeQRActivity with custom animations and continuous scanning; the result comes
        // back to onActivityResult with REQUEST_CODE_SCAN.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeCustomAnimation(
                        getContext(), R.anim.in, R.anim.out);
        Intent intent = new Intent(getActivity(), ChargeQRActivity.class);
        intent.putExtra(KEY_TITLE, "扫描二维码");
        intent.putExtra(KEY_IS_CONTINUOUS, true);
        startActivityForResult(intent, REQUEST_CODE_SCAN, options.toBundle());
    }


    /* 按基础条件查询站点 */
    private void getSql() {
        // Marks the query as the base one so that load-more repeats getSql. The offset is not
        // reset here: callers set sqlStartIndex to 0 when they need to, and load-more relies on
        // keeping it.
        isFromPopWindows = false;
        String s = mPresenter.getBaseSql();
        mPresenter.getLocationStations(getActivity(), s);
    }

    private void initAuthority() {
        // Asks for fine location only when it is not already granted; the request uses code 200.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 200);
        }

    }


    private void initFirstLocate() {

    }


    /**
     * Chooses the first load. A car with data that is online queries getTeslaChargingNumber; a car
     * with data that is not online fetches by the filter selection; no car, or a car without data,
     * runs the base query.
     */
    private void initMap() {
        showProgress();//loading
        if (App.car != null && App.car.getCardata() != null) {
            if (App.car.getState().equals("online")) {//车辆在线

                mPresenter.getTeslaChargingNumber();
            } else {
                mPresenter.getChargingStations(popWindow.getSelectStation());
            }
        } else {


            getSql();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users get the active order refreshed; the find-car row and any pending qt
        // login reloads are updated after the map resumes.
        baiduMap.onResume();

        if (App.manager.isLogin()) {
            mPresenter.getChargingOrderList(orderView);
        }
        if (App.car == null) findCarLiner.setVisibility(View.GONE);
        else findCarLiner.setVisibility(View.VISIBLE);
        if (isQtLogin) {
            //qt登录成功后重新加载车辆标记
            mPresenter.initCar(baiAmap);
            isQtLogin = false;
        }
        if (isQtLoginReload) {
            qtLoginReloadMap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        baiduMap.onPause();
        // Stops the presenter's timer while the page is not visible.
        mPresenter.cancelTimer();
        MyLog.e("tag__", "onPause");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragment执行onDestroy时执行地图的onDestroy，实现地图生命周期管理
        if (baiduMap != null) {
            // Guarded because the map view might not be bound; the location client is stopped so
            // it stops sending fixes.
            baiduMap.onDestroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }


    @Override
    public void upDataOrder(ChargeOrderBean order) {
        this.order = order;
        // Only status 2 shows the panel, filling in power, money and duration; any other status
        // hides it and stops the timer.
        if (order.startChargeSeqStat == 2) {
            orderView.setVisibility(View.VISIBLE);
            oderPower.setText(order.totalPower + "");
            oderMoney.setText(order.totalMoney + "");
            oderTime.setText(order.duration());
        } else {
            orderView.setVisibility(View.GONE);
            mPresenter.cancelTimer();
        }

    }

    @Override
    public void loadedSqlData(List<StationBean> results) {
        // Markers are drawn first; any non-empty batch then offers the load-more dialog, so a
        // batch of 500 prompts for more and an empty batch ends paging.
        mPresenter.makePoint(results, baiAmap, getActivity());
        if (results.size() > 0) {
            loadMoreDialog.showDialog();
        }
    }

    @Override
    public void loadStationChargingData(List<StationBean> stationBean) {
        // Selection-based loads draw markers and never offer load-more.
        mPresenter.makePoint(stationBean, baiAmap, getActivity());
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        progressBar.setVisibility(View.GONE);
        // Collapses locationLinear only after a nearby search, then clears the flag so other loads
        // leave the row alone.
        if (mPresenter.isSearchLocation) {
            AnimatorUtils.hide(locationLinear, locationLinearHeight);
        }
        mPresenter.isSearchLocation = false;
    }

    @Override
    public void showData() {
        // Refetches stations with the filter's current selection.
        mPresenter.getChargingStations(popWindow.getSelectStation());
    }

    @OnClick({R.id.station_filter, R.id.location_user, R.id.location_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.station_filter:
                popWindow.show(cardFilter);
                break;
            case R.id.location_car:
                // Locating the car needs both a bound car and its car data; otherwise a toast
                // explains what is missing.
                if (App.car == null) {
                    ToastUtils.show("您还未绑定车辆");
                    return;
                }
                if (App.car.getCardata() == null) {
                    ToastUtils.show("请先唤醒车辆");
                    return;
                }
                //定位到车辆
                loactionType = 2;
                clickSelfLocation();
                break;

            case R.id.location_user://定位到用户位置
                loactionType = 1;
                clickSelfLocation();
                break;
        }

    }


    /**
     * On every fix it updates the map's location dot. On the first fix it centres the camera at
     * zoom 16, on the user when there is no car data and on the car otherwise; later fixes move
     * the camera only for a pending button request.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (baiduMap == null) return;
                //构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                //设置定位数据
                baiAmap.setMyLocationData(locData);

                if (isFirstLoad) {
                    LatLng gcLatLng = null;
                    // Without car data, the user's coordinates are stored in the presenter, in the
                    // pop window as strings and in App.baiDuLatLng; with car data, the camera goes
                    // to App.getLat and App.getLng.
                    if (App.car == null || App.car.getCardata() == null) {
                        mPresenter.userLat = location.getLatitude();
                        mPresenter.userLng = location.getLongitude();
                        popWindow.setUserLat(location.getLatitude() + "");
                        popWindow.setUserLng(location.getLongitude() + "");
                        gcLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        App.baiDuLatLng = gcLatLng;
                    } else {
                        gcLatLng = new LatLng(App.getLat(), App.getLng());
                    }
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(gcLatLng, 16);

                    // The animation is skipped once when the page was opened from elsewhere.
                    if (isFromOtherJump) {
                        isFromOtherJump = false;
                    } else {
                        baiAmap.animateMapStatus(u, 500);
                    }

                    isFirstLoad = false;
                } else {//点击定位按钮
                    // Type 1 repeats the user branch of the first fix; resetting the type to 0
                    // stops later fixes from moving the camera.
                    if (loactionType == 1) {
                        mPresenter.userLat = location.getLatitude();
                        mPresenter.userLng = location.getLongitude();
                        popWindow.setUserLat(location.getLatitude() + "");
                        popWindow.setUserLng(location.getLongitude() + "");
                        LatLng gcLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        App.baiDuLatLng = gcLatLng;
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(gcLatLng, 16);
                        baiAmap.animateMapStatus(u, 500);
                        loactionType = 0;
                    } else if (loactionType == 2) {
                        // Type 2 centres the camera on App.getLat and App.getLng when a car with
                        // data is bound.
                        LatLng gcLatLng = null;
                        if (App.car != null && App.car.getCardata() != null) {
                            gcLatLng = new LatLng(App.getLat(), App.getLng());
                        }
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(gcLatLng, 16);
                        baiAmap.animateMapStatus(u, 500);
                        loactionType = 0;
                    }
                }

            }
        }
    }


    /**
     * With an existing client, stop and start request one fresh fix through the listener that is
     * already registered. The first call builds the client once: single-shot, GPS on, high
     * accuracy, and bd09ll coordinates (Baidu's own lat/lng system, matching the map).
     */
    private void clickSelfLocation() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.start();
            return;
        }
        // -----------location config ------------
        //用定位组件初始化定位
        locationClient = new LocationClient(getContext());
        //声明LocationClient类实例并配置定位参数
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        // A scan span of 0 plus once-location gives one fix per start, so each location button
        // press must start the client again.
        option.setOnceLocation(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns photos from the EasyPhotos picker; each uri and path pair goes to
        // the presenter's comment dialog.
        if (requestCode == 1000 && resultCode == android.app.Activity.RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                for (int i = 0; i < resultPhotos.size(); i++) {
                    mPresenter.setCommentDialogImage(resultPhotos.get(i).uri, resultPhotos.get(i).path);
                }
            }
        }
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                String result = CameraScan.parseScanResult(data);
                if (result != null && result.contains("tnxhonour://")) {
                    mPresenter.getHonourDetails(result.replace("tnxhonour://", ""));//荣耀二维码

                } else {
                    // A multipart body with the code, plus the car id when a car is bound; the
                    // code is also kept for createOrderSuccess.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    code = result;
                    map.put("code", Utils.toRequestBody(result));
                    if (App.car != null)
                        map.put("car", Utils.toRequestBody(String.valueOf(App.car.getId())));
                    mPresenter.createOrder(map);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A location grant resets isFirstLoad so that the new fix centres the camera.
        if (requestCode == 200 && grantResults.length > 0
                && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            isFirstLoad = true;
            clickSelfLocation();
        }
        // Code 100 covers storage permission: a grant reruns the base query only when there is no
        // car data, and a denial shows a warning.
        if (requestCode == 100) {
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                if (App.car == null || App.car.getCardata() == null) {
                    getSql();
                }
            } else {
                ToastUtils.show("请赋予读写权限，否则应用将无法正常使用！");
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        // Registers this fragment with EventBus so the @Subscribe handlers receive events.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventForumBean event) {
        MyLog.e("test___", "onEventMainThread");
        // Ignored until stations are loaded; otherwise the presenter focuses the map on the
        // event's station.
        if (mPresenter.stationBeanMap.size() == 0) return;

        ChargingStationBean stationBean = event.getChargingStationBean();
        mPresenter.forumListToMapStationDetails(baiAmap, stationBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean eventMsgBean) {
        if (baiAmap == null) return;
        // "qt_login_finish" clears markers and sets both qt flags, and onResume handles the
        // reload. Every later event type needs a car with car data.
        if (eventMsgBean.getType().equals("qt_login_finish")) {
            findCarLiner.setVisibility(View.GONE);
            baiAmap.clear();//清除地图上所有点标记
            mPresenter.stationBeanMap.clear();
            mPresenter.hasXiaoJuStation = false;
            isQtLogin = true;
            isQtLoginReload = true;
        }
        if (App.car == null) {
            return;
        }
        if (App.car.getCardata() == null) {
            return;
        }
        // Car change: clears the markers, redraws the car and refetches stations with the pop
        // window's params around the current centre.
        if (eventMsgBean.getType().equals("change_car")) {
            baiAmap.clear();//清除地图上所有点标记
            mPresenter.stationBeanMap.clear();
            mPresenter.hasXiaoJuStation = false;
            mPresenter.initCar(baiAmap);

            if (popWindow != null) {
                popWindow.setIsCheck();
                popWindow.setLngLat(mPresenter.targetBai, false);
                mPresenter.getChargingStations(popWindow.getParams());
            }


        } else if (eventMsgBean.getType().equals("refresh_car_10s")) {//定时刷新车的位置
            // The periodic refresh reloads stations only when it carries "refreshMap"; the car
            // marker is redrawn on every refresh.
            if (!TextUtils.isEmpty(eventMsgBean.getRefreshMap()) && eventMsgBean.getRefreshMap().equals("refreshMap")) {//需要刷新地图
                if (App.car.getCardata() != null) {
                    baiAmap.clear();//清除地图上所有点标记
                    mPresenter.stationBeanMap.clear();
                    mPresenter.hasXiaoJuStation = false;
                    if (popWindow != null) {
                        popWindow.setIsCheck();
                        popWindow.setLngLat(mPresenter.targetBai, false);
                        mPresenter.getChargingStations(popWindow.getParams());
                    }


                    findCarLiner.setVisibility(View.VISIBLE);
                }

            }
            mPresenter.initCar(baiAmap);
        }
    }

    /**
     * Reuses the presenter's cached stations when there are any, and otherwise runs the base
     * query. The cached path goes through loadedSqlData, so a non-empty cache also offers
     * load-more.
     */
    private void qtLoginReloadMap() {
        showProgress();
        if (mPresenter.stations == null || mPresenter.stations.size() == 0) {
            getSql();
        } else {
            loadedSqlData(mPresenter.stations);
        }
        isQtLoginReload = false;
    }

    @Override
    public void getHonourDetailsSuccess(JoinHonourBean bean) {
        // Fills the dialog with the scanned honour's details before showing it.
        joinHonourDialog.setHonourImage(bean);
        joinHonourDialog.showDialog();

    }

    @Override
    public void jumpToQr() {
        // The presenter uses this to reopen the scanner through the same permission check.
        checkCameraPermissions();
    }

    @Override
    public void createOrderSuccess(ChargeOrderBean data) {
        // Hands the new order and the scanned code to ChargePayActivity.
        Intent intent = new Intent(getActivity(), ChargePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", data);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void hasXiaoJuStation(boolean hasXiaoJuStation) {
        // The isBig and isSmall guards run the zoom only on a change: 75dp to 100dp when XiaoJu
        // stations appear, 100dp to 75dp when they disappear.
        if (hasXiaoJuStation) {//如果有小橘充电站,就展示小橘的logo,没有就展示扫码充电logo
            ivLockCharging.setVisibility(View.VISIBLE);
            if (!isBig) {
                isBig = true;
                isSmall = false;
                AnimatorUtils.zoom(chargingQrBt, Utils.dpToPx(getResources(), 75), Utils.dpToPx(getResources(), 100));
            }
        } else {
            ivLockCharging.setVisibility(View.GONE);
            if (!isSmall) {
                isSmall = true;
                isBig = false;
                AnimatorUtils.zoom(chargingQrBt, Utils.dpToPx(getResources(), 100), Utils.dpToPx(getResources(), 75));
            }
        }
    }

}
