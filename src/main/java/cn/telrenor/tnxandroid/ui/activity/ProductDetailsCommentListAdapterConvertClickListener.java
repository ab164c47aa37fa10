/*
 * Binds one comment's ResultsBean to a click handler, so that a click calls the adapter's
 * onConvertClick with that bean and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

public final class ProductDetailsCommentListAdapterConvertClickListener implements View.OnClickListener {
    public final ProductDetailsActivity.CommentListAdapter adapter;
    /**
     * Fixed at construction, so each comment row needs its own listener; one listener shared
     * across rows would always report the same comment.
     */
    public final CommentListBean.ResultsBean bean;

    public ProductDetailsCommentListAdapterConvertClickListener(ProductDetailsActivity.CommentListAdapter commentListAdapter, CommentListBean.ResultsBean resultsBean) {
        this.adapter = commentListAdapter;
        this.bean = resultsBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onConvertClick(this.bean, view);
    }
}
