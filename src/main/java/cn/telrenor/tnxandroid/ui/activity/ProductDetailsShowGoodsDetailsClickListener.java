/*
 * Pairs a ProductDetailsActivity with one goods ResultsBean, so that each click calls
 * onShowGoodsDetailsClick with that bean and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;

public final class ProductDetailsShowGoodsDetailsClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;
    /**
     * Captured at construction, so every click reports the bean in force when the listener was
     * made, even if the activity later loads other goods.
     */
    public final GoodsDetailsBean.ResultsBean bean;

    public ProductDetailsShowGoodsDetailsClickListener(ProductDetailsActivity productDetailsActivity, GoodsDetailsBean.ResultsBean resultsBean) {
        this.activity = productDetailsActivity;
        this.bean = resultsBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onShowGoodsDetailsClick(this.bean, view);
    }
}
