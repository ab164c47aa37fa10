/*
 * Sends a click to CarStyleAdapter.lambda$convert$0$CarStyleItemFragment$CarStyleAdapter, passing
 * the item bean and view holder captured at construction, then the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class CarStyleAdapterClickListener implements View.OnClickListener {
    public final CarStyleItemFragment.CarStyleAdapter adapter;
    public final CarStyleBean.ResultsBean bean;
    public final BaseViewHolder holder;

    /**
     * The fields are final, so every click on this listener refers to the same bean and holder
     * given here, even if the holder is later bound to another item.
     */
    public CarStyleAdapterClickListener(CarStyleItemFragment.CarStyleAdapter adapter, CarStyleBean.ResultsBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.lambda$convert$0$CarStyleItemFragment$CarStyleAdapter(bean, holder, v);
    }
}
