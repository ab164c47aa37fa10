/*
 * Loads the current car's charging history page by page through MapHistoryPresenter and draws each
 * page's results as markers on the map. showMapHistoryData asks for the next page whenever one is
 * given, so all pages are fetched in turn. latest keeps the first result seen, and loadSuccess
 * centres the map on it. The lifecycle overrides pass resume, pause and destroy on to the MapView.
 */
package cn.telrenor.tnxandroid.ui.activity;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.api.Api;
import cn.telrenor.tnxandroid.mvp.contract.MapHistoryContract;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryMapBean;
import cn.telrenor.tnxandroid.mvp.presenter.MapHistoryPresenter;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.base.BaseMvpActivity;

/**
 * 充电足迹: the stations where the current car charged, drawn on the map as day or night markers
 * with the charging speed. Every page of the history is drawn; the map centres on the latest.
 */
public class MapHistoryActivity extends BaseMvpActivity<MapHistoryPresenter> implements MapHistoryContract.View {
    private MapView mapView;
    /**
     * First result of the first non-empty page; stays null if every page is empty, and then
     * loadSuccess leaves the map where it is.
     */
    private HistoryMapBean.ResultsBean latest;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_map_history;
    }

    @Override
    protected MapHistoryPresenter createPresenter() {
        return new MapHistoryPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("充电足迹");
        mapView = findViewById(R.id.history_map_view);
        // The first request goes to the current car's history path; later pages use the next value
        // each page returns.
        mPresenter.getMapHistoryData(Api.BASE_HOST + "api/car/" + App.manager.getCurrentCarId() + "/charging_history/");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showMapHistoryData(HistoryMapBean bean) {
        if (bean == null) {
            return;
        }
        // Only the first non-empty page can set this, so later pages never move the centre point.
        if (latest == null && !bean.getResults().isEmpty()) {
            latest = bean.getResults().get(0);
        }
        mPresenter.drawMarker(bean.getResults(), mapView.getMap(), this);
        // Each page chains the next request: three pages give three draws, and the chain stops on
        // the page whose next is null.
        if (bean.getNext() != null) {
            mPresenter.getMapHistoryData(bean.getNext());
        }
    }

    @Override
    public void loadSuccess() {
        if (latest != null) {
            // Coordinates arrive as strings and are parsed here; a malformed value throws
            // NumberFormatException. The map then animates to the point at zoom level 12.
            LatLng latLng = new LatLng(Double.parseDouble(latest.getCs().getBaidu_lat()), Double.parseDouble(latest.getCs().getBaidu_lng()));
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 12f));
        }
    }

    /**
     * MapView needs these calls forwarded from the activity's lifecycle, so removing them leaves
     * the map out of step with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
