/*
 * Shows the user's favourite charging stations in a list and lets the user unfavourite, pick or
 * navigate to a station. initData wires the adapter to collectionList and asks the presenter to
 * load the list, which comes back through showCollectionData. A delete tap sends an unfavourite
 * request, and its success triggers a full reload. A row tap hands the chosen station back to the
 * calling screen and closes this one. The adapter picks each row's icon from the station's flags
 * and brand, and its navigation button opens a map app.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.StationCollectionContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.presenter.StationCollectionPresenter;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationCollectionActivity extends BaseMvpActivity<StationCollectionPresenter> implements StationCollectionContract.View
{
    @BindView(R.id.collection_recycler)
    RecyclerView collectionRecycler;
    CollectionAdapter              collectionAdapter;
    /**
     * The adapter is given this same list instance, so refilling it and calling
     * notifyDataSetChanged updates the screen; the click callbacks index into it by adapter
     * position, so it must stay in step with the adapter.
     */
    private ArrayList<ChargingStationBean> collectionList = new ArrayList<>();

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.activity_station_collection;
    }

    @Override
    protected void initData()
    {
        initTitleBar(getString(R.string.string_station_favorites));
        collectionAdapter = new CollectionAdapter(R.layout.item_collection_recycler, collectionList);
        collectionRecycler.setLayoutManager(new LinearLayoutManager(this));
        collectionRecycler.setAdapter(collectionAdapter);
        // Loading starts before the click callback is set; this works because the adapter's click
        // handlers read its onClick field only when a tap happens.
        mPresenter.getCollectionData();
        collectionAdapter.setOnClick(new CollectionAdapter.OnClick()
        {
            @Override
            public void delete(int i)
            {
                // The request path is built from the station id, e.g. id 42 gives BASE_HOST +
                // "api/charging_station/42/favorite/"; the row stays in collectionList until the
                // reload in unCollectionStationSuccess replaces it.
                mPresenter.unCollectionStation(Api.BASE_HOST + "api/charging_station/" + collectionList.get(i).getId() + "/favorite/");
            }

            @Override
            public void onClick(int i)
            {
                Intent intent = new Intent();
                // The cast succeeds only because ChargingStationBean must implement Serializable;
                // otherwise it throws ClassCastException at runtime.
                intent.putExtra("collection", (Serializable) collectionList.get(i));
                // The caller has to match result code 10101 and read the station from the
                // "collection" extra.
                setResult(10101, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListener()
    {

    }

    @Override
    protected StationCollectionPresenter createPresenter()
    {
        return new StationCollectionPresenter();
    }

    @Override
    public void showCollectionData(ArrayList<ChargingStationBean> list)
    {
        // The list is replaced, not appended to, so reloading after every delete never duplicates
        // rows.
        collectionList.clear();
        collectionList.addAll(list);
        collectionAdapter.notifyDataSetChanged();

    }

    @Override
    public void unCollectionStationSuccess(MsgBean bean)
    {
        // The reply does not say which pending delete it answers, so the list is loaded again.
        mPresenter.getCollectionData();
    }

    /**
     * Binds ChargingStationBean rows and reports delete and row taps to the OnClick set through
     * setOnClick.
     */
    static class CollectionAdapter extends BaseQuickAdapter<ChargingStationBean, BaseViewHolder>
    {
        public CollectionAdapter(int id, List<ChargingStationBean> list)
        {
            super(id, list);
        }

        private interface OnClick
        {
            void delete(int i);

            void onClick(int i);
        }

        /**
         * Picks the icon by testing the is_tesla_v3, is_star, supercharger and destination flags
         * first, then the brand string, and the first match wins. For example, a station flagged
         * both is_tesla_v3 and is_star gets the V3 icon, and any unmatched brand gets the generic
         * icon.
         */
        @Override
        protected void convert(BaseViewHolder helper, ChargingStationBean item)
        {
            SwipeMenuLayout swipeMenuLayout =  helper.getView(R.id.sw_menu_layout);
            // The position is read at click time rather than bind time, so it points at the row's
            // current place in collectionList; the swipe menu is then closed so the row does not
            // stay open.
            helper.getView(R.id.bt_delete).setOnClickListener(view -> {
                onClick.delete(helper.getAdapterPosition());
                swipeMenuLayout.quickClose();
            });

            helper.getView(R.id.frame_layout).setOnClickListener(v -> onClick.onClick(helper.getAdapterPosition()));


            //V3站
            if (item.is_tesla_v3)
                helper.setImageResource(R.id.station_icon, R.drawable.ic_tsl_v3_collection);
                //小桔充电站
            else if (item.is_star)
                helper.setImageResource(R.id.station_icon, R.mipmap.ic_xiao_ju);
                //超充站
            else if (item.isIs_tesla_supercharger())
                helper.setImageResource(R.id.station_icon, R.drawable.ic_super_collection);
                //目的地充电站
            else if (item.isIs_tesla_destination())
                helper.setImageResource(R.id.station_icon, R.drawable.ic_dest_collection);
            else if (item.getBrand().equals("国家电网"))
                helper.setImageResource(R.id.station_icon, R.drawable.ic_state_collection);
            else if (item.getBrand().equals("特来电"))
                helper.setImageResource(R.id.station_icon, R.drawable.ic_te_collection);
            else if (item.getBrand().equals("星星充电"))
                helper.setImageResource(R.id.station_icon, R.drawable.ic_star_collection);
            else if (item.getBrand().equals("xiaoju"))
                helper.setImageResource(R.id.station_icon, R.mipmap.ic_xiao_ju);
            else
                helper.setImageResource(R.id.station_icon, R.drawable.ic_other_collection);

            // The title passes through Utils.formatV3Text before display, while the second line
            // shows the brand object's name.
            helper.setText(R.id.station_title, Utils.formatV3Text(item.getTitle()));
            helper.setText(R.id.station_name, item.getCs_brand().getName());


            // Tries the app with package com.autonavi.minimap first, using latitude/longitude and
            // the URI-encoded title. Then it tries com.baidu.BaiduMap with the separate
            // baidu_lat/baidu_lng pair. If neither app is installed, it only shows a toast.
            helper.getView(R.id.tv_dh).setOnClickListener(view -> {

                if (Utils.checkMapAppsIsExist(App.getInstance(), "com.autonavi.minimap"))
                {
                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + item.getLatitude() + "&dlon=" + item.getLongitude() + "&dname=" + Uri.encode(item.getTitle()) + "&dev=0&t=0");
                    getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
                } else if (Utils.checkMapAppsIsExist(App.getInstance(), "com.baidu.BaiduMap"))
                {
                    Uri uri = Uri.parse("baidumap://map/direction?destination=" + item.getBaidu_lat() + "," + item.getBaidu_lng() + "&mode=driving&src=andr.baidu.openAPIdemo");
                    getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
                } else
                    ToastUtils.show("未找到高德地图和百度地图");
            });
        }

        /**
         * Both click handlers dereference this field, so setOnClick must have been called before
         * the user can tap a row.
         */
        public OnClick onClick;

        public void setOnClick(OnClick onClick)
        {
            this.onClick = onClick;
        }
    }

}
