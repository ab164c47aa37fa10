/*
 * Runs the shop screen. A three-column grid shows product categories loaded through
 * presenter.getGoodsType, and a two-column grid shows goods loaded page by page through
 * presenter.getGoodsList. Tapping a category toggles the filter, rewrites presenter.requestUrl,
 * clears the goods and fetches again. showGoodsList appends each page, keeps an optional
 * placeholder item with the selected category's diff at the end, and stores the next-page URL for
 * load-more. Pull-to-refresh rebuilds the first-page URL from mCurrentParams.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.WaresContract;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;
import cn.telrenor.tnxandroid.mvp.presenter.WaresPresenter;
import cn.telrenor.tnxandroid.ui.adapter.GoodsDetailsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaresActivity extends BaseMvpActivity<WaresPresenter> implements WaresContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.goods_recycler)
    RecyclerView goodsRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.goods_details_recycler)
    RecyclerView goodsDetailsRecycler;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    private ArrayList<GoodsTypeBean> goodsList = new ArrayList<>();
    private ArrayList<GoodsDetailsBean.ResultsBean> goodsDetailsList = new ArrayList<>();

    private GoodsTypeAdapter goodsTypeAdapter;
    private GoodsDetailsAdapter goodsDetailsAdapter;
    /**
     * Catalog parameter of the selected category. An empty string means no filter is applied.
     */
    private String mCurrentParams = "";
    /**
     * Index into goodsList of the selected category. A value of -1 means none is selected, which
     * also disables the trailing placeholder.
     */
    private int mCurrentPosition = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_wares;
    }

    @Override
    protected WaresPresenter createPresenter() {
        return new WaresPresenter();
    }

    @Override
    protected void initData() {
        findViewById(R.id.ll_back).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tv_my_order).setOnClickListener(view -> {
            JumpIntent.jump(this, UserOrderActivity.class);
        });
        goodsTypeAdapter = new GoodsTypeAdapter(R.layout.item_goods_type, goodsList);
        // Vertical scrolling is disabled so the grid does not scroll on its own. Scrolling is left
        // to the enclosing layout.
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsRecycler.setAdapter(goodsTypeAdapter);

        // Must run before the next two lines, because goodsDetailsAdapter is only created inside
        // initAdapter.
        initAdapter();
        goodsDetailsList.clear();
        goodsDetailsAdapter.notifyDataSetChanged();
        mPresenter.getGoodsType();
        mPresenter.getGoodsList(mPresenter.baseRequestUrl);
        // Load-more starts disabled. showGoodsList re-enables it when a response carries a next
        // URL.
        refreshLayout.setNoMoreData(true);
        if (!App.manager.isFirstShop()){
            App.manager.setIsFirstShop(true);
        }
    }

    private void initAdapter() {
        goodsDetailsAdapter = new GoodsDetailsAdapter(R.layout.item_goods_details, goodsDetailsList);
        goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
        goodsDetailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items with a non-null diff are the appended placeholder, so tapping them does
                // nothing.
                if (goodsDetailsList.get(position).getDiff() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", goodsDetailsList.get(position).getId());
                    JumpIntent.jump(WaresActivity.this, ProductDetailsActivity.class, bundle);

                }
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        goodsTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                goodsDetailsList.clear();
                goodsDetailsAdapter.notifyDataSetChanged();
                // Tapping the category that is already selected clears the filter. Tapping any
                // other category selects it.
                if (goodsList.get(position).isSelector()) {
                    mCurrentPosition = -1;
                    goodsList.get(position).setSelector(false);
                    mCurrentParams = "";
                    mPresenter.requestUrl = mPresenter.baseRequestUrl;
                    tvGoodsType.setText("全部");
                } else {
                    mCurrentPosition = position;
                    mCurrentParams = goodsList.get(position).getParams();
                    goodsList.get(position).setSelector(true);
                    // For example, params "x" produce baseRequestUrl + "?catalog=x".
                    mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(position).getParams();
                    tvGoodsType.setText(goodsList.get(position).getGoodsTypeName());
                }

                // Clears every other selection, so at most one category is marked selected.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (i == position) {

                    } else {
                        goodsList.get(i).setSelector(false);
                    }
                }
                goodsTypeAdapter.notifyDataSetChanged();

                // The list was cleared above, so this loads the first page with the new filter.
                mPresenter.getGoodsList(mPresenter.requestUrl);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // requestUrl was advanced by showGoodsList to the next-page URL, so each call fetches the
        // following page.
        mPresenter.getGoodsList(mPresenter.requestUrl);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        goodsDetailsList.clear();
        goodsDetailsAdapter.notifyDataSetChanged();
        // The URL is rebuilt here rather than taken from requestUrl, because after load-more
        // requestUrl points at a later page.
        if (!TextUtils.isEmpty(mCurrentParams)) {
            mPresenter.getGoodsList(mPresenter.baseRequestUrl + "?catalog=" + mCurrentParams);
        } else {
            mPresenter.getGoodsList(mPresenter.baseRequestUrl);
        }

    }


    @Override
    public void showGoodsList(GoodsDetailsBean result) {
        // Drops the trailing placeholder before appending, so it stays last. For example, [a, b,
        // P] plus a page [c] becomes [a, b, c, P].
        if (!goodsDetailsList.isEmpty() && goodsDetailsList.get(goodsDetailsList.size() - 1).getDiff() != null) {
            goodsDetailsList.remove(goodsDetailsList.size() - 1);
        }
        goodsDetailsList.addAll(result.getResults());
        // A placeholder is added only while a category is selected and that category's diff has a
        // non-empty large value.
        if (mCurrentPosition != -1 && goodsList.get(mCurrentPosition).getDiff() != null && !TextUtils.isEmpty(goodsList.get(mCurrentPosition).getDiff().getLarge())) {
            GoodsDetailsBean.ResultsBean resultsBean = new GoodsDetailsBean.ResultsBean();
            resultsBean.setDiff(goodsList.get(mCurrentPosition).getDiff());
            goodsDetailsList.add(resultsBean);
        }
        // An empty next value marks the last page and stops load-more. Otherwise the next value
        // becomes the URL for the following page.
        if (!TextUtils.isEmpty(result.getNext())) {
            mPresenter.requestUrl = result.getNext();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        goodsDetailsAdapter.notifyDataSetChanged();
        // Both finish calls are made because this method answers refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showGoodsType(ArrayList<GoodsTypeBean> results) {
        // Assigns an icon resource by category name. Names not listed keep their existing res
        // value.
        for (int i = 0; i < results.size(); i++) {
            switch (results.get(i).getGoodsTypeName()) {
                case "手机支架":
                    results.get(i).setRes(R.mipmap.ic_goods_type_phone_support);
                    break;
                case "电子改装":
                    results.get(i).setRes(R.mipmap.ic_goods_type_electron);
                    break;
                case "充电":
                    results.get(i).setRes(R.mipmap.ic_goods_type_charging);
                    break;
                case "行车记录":
                    results.get(i).setRes(R.mipmap.ic_goods_type_tachograph);
                    break;
                case "小玩意":
                    results.get(i).setRes(R.mipmap.ic_goods_type_pliers);
                    break;
                case "脚垫箱垫":
                    results.get(i).setRes(R.mipmap.ic_goods_type_door);
                    break;
            }
        }
        // Appends to the existing categories rather than replacing them.
        goodsList.addAll(results);
        goodsTypeAdapter.notifyDataSetChanged();
    }


    /**
     * 类型
     */
    static class GoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {

        public GoodsTypeAdapter(int layoutResId, @Nullable List<GoodsTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsTypeBean item) {
            // The label is set from the name and then overridden for the "充电" category. The color
            // below reflects the selection state.
            helper.setText(R.id.goods_type_text, item.getGoodsTypeName());
            helper.setImageResource(R.id.goods_type_image, item.getRes());
            if (item.getGoodsTypeName().equals("充电")) {
                helper.setText(R.id.goods_type_text, "充电相关");
            }
            if (item.isSelector()) {
                helper.setTextColor(R.id.goods_type_text, ContextCompat.getColor(getContext(), R.color.color_47Af85));
            } else {
                helper.setTextColor(R.id.goods_type_text, ContextCompat.getColor(getContext(), R.color.color_505050));
            }
        }

        public Click click;

        public void setOnClick(Click click) {
            this.click = click;
        }

        public interface Click {
            void onItemClick(int position);
        }

    }
}
