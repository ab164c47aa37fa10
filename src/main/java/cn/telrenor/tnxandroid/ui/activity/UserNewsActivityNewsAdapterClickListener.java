/*
 * Click listener for one news list item. It calls the news adapter's _lambda$convert$0 handler
 * with the result bean and view holder captured at construction, plus the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class UserNewsActivityNewsAdapterClickListener implements View.OnClickListener {
    public final UserNewsActivity.NewsAdapter adapter;
    /**
     * This is fixed at construction, so every click reports this same result.
     */
    public final NewsListBean.ResultsBean result;
    public final BaseViewHolder holder;

    public UserNewsActivityNewsAdapterClickListener(UserNewsActivity.NewsAdapter newsAdapter, NewsListBean.ResultsBean resultsBean, BaseViewHolder baseViewHolder) {
        this.adapter = newsAdapter;
        this.result = resultsBean;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The argument order is result, holder, then view, matching the handler's parameter list.
        this.adapter._lambda$convert$0$UserNewsActivity$NewsAdapter(this.result, this.holder, view);
    }
}
