/*
 * Ties one HistoryBalanceBean.ResultsBean to a click handler, so the list adapter's onConvertClick
 * receives both that bean and the clicked view on each click.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;

public final class ChargingDepositListAdapterConvertClickListener implements View.OnClickListener {
    public final ChargingDepositListActivity.ChargingDepositListAdapter adapter;

    /**
     * Final and set once in the constructor, so every click reports the same bean that was passed
     * in when this listener was created.
     */
    public final HistoryBalanceBean.ResultsBean bean;

    public ChargingDepositListAdapterConvertClickListener(ChargingDepositListActivity.ChargingDepositListAdapter adapter, HistoryBalanceBean.ResultsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.onConvertClick(bean, view);
    }
}
