/*
 * Routes a click to GoodsDetailsAdapter._lambda$convert$0$GoodsDetailsAdapter with the
 * GoodsDetailsBean.ResultsBean captured at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;

/**
 * Forwards clicks to the adapter's convert handler with the bound result bean.
 */
public final class GoodsDetailsAdapterBeanClickListener implements View.OnClickListener {
    public final GoodsDetailsAdapter adapter;
    /**
     * This holds a reference to the bean object, so any changes made to that object after
     * construction are what the handler sees at click time.
     */
    public final GoodsDetailsBean.ResultsBean bean;

    public GoodsDetailsAdapterBeanClickListener(GoodsDetailsAdapter adapter, GoodsDetailsBean.ResultsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        adapter._lambda$convert$0$GoodsDetailsAdapter(bean, v);
    }
}
