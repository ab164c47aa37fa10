/*
 * Routes a click to
 * CollectionViewPagerAdapter.lambda$convert$0$MyFragment$CollectionViewPagerAdapter with the
 * ChargingStationBean captured at construction and the clicked view, so each listener stays bound
 * to one station bean.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

public final class CollectionItemClickListener implements View.OnClickListener {
    public final MyFragment.CollectionViewPagerAdapter adapter;
    public final ChargingStationBean bean;

    public CollectionItemClickListener(MyFragment.CollectionViewPagerAdapter adapter, ChargingStationBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        adapter.lambda$convert$0$MyFragment$CollectionViewPagerAdapter(bean, v);
    }
}
