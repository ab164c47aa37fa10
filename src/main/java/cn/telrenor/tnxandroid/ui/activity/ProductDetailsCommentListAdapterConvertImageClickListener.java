/*
 * Calls the static CommentListAdapter.onConvertImageClick with the comment bean and ImageView
 * captured at construction, plus the clicked view. No adapter reference is kept because the target
 * method is static.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;

public final class ProductDetailsCommentListAdapterConvertImageClickListener implements View.OnClickListener {
    public final CommentListBean.ResultsBean bean;
    /**
     * Passed along with the clicked view, so the handler receives both the stored ImageView and
     * whichever view fired the click.
     */
    public final ImageView imageView;

    public ProductDetailsCommentListAdapterConvertImageClickListener(CommentListBean.ResultsBean resultsBean, ImageView imageView) {
        this.bean = resultsBean;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProductDetailsActivity.CommentListAdapter.onConvertImageClick(this.bean, this.imageView, view);
    }
}
