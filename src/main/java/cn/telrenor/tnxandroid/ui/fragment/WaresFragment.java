/*
 * Shop screen with a 3-column category grid above a 2-column product grid inside a pull-to-refresh
 * layout. The presenter first delivers categories to showGoodsType, which then asks for the first
 * product page; showGoodsList appends each page. The first-page URL is built from the presenter's
 * baseRequestUrl, the selected category's params and, when the compatibility filter is on and
 * App.car is set, the car id. mPresenter.requestUrl is shared state: category taps and events set
 * it, each response replaces it with the "next" link, and load-more reuses it. A category whose
 * diff has a large value gets an extra non-product item kept at the end of the list.
 */
package cn.telrenor.tnxandroid.ui.fragment;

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
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;
import cn.telrenor.tnxandroid.mvp.presenter.WaresPresenter;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.UserOrderActivity;
import cn.telrenor.tnxandroid.ui.adapter.GoodsDetailsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaresFragment extends BaseMvpFragment<WaresPresenter> implements OnLoadMoreListener, OnRefreshListener, WaresContract.View {


    @BindView(R.id.goods_recycler)
    RecyclerView goodsRecycler;
    private GoodsTypeAdapter goodsTypeAdapter;
    private ArrayList<GoodsTypeBean> goodsList = new ArrayList<>();
    private GoodsDetailsAdapter goodsDetailsAdapter;
    private ArrayList<GoodsDetailsBean.ResultsBean> goodsDetailsList = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.goods_details_recycler)
    RecyclerView goodsDetailsRecycler;
    /**
     * Params of the selected category. Empty means no category is selected, so refresh asks for
     * all products.
     */
    private String mCurrentParams = "";
    /**
     * Index into goodsList of the selected category, or -1 when none is selected.
     */
    private int mCurrentPosition = -1;
    @BindView(R.id.tv_goods_type)
    TextView tvGoodsType;
    @BindView(R.id.tv_selector)
    TextView tvSelector;
    @BindView(R.id.tv_message)
    TextView noMessage;
    /**
     * Compatibility filter state toggled by tvSelector. The car id goes into a URL only when this
     * is true and App.car is not null.
     */
    private boolean isSelector = false;

    /**
     * Set to "3" from the arguments so that showGoodsType preselects the category at index 3. It
     * is cleared after use.
     */
    private String selectorIndex = "";


    /**
     * Both adapters wrap the shared lists directly, so changing a list and calling
     * notifyDataSetChanged redraws its grid. initView calls this before initData and initListener
     * use the adapters.
     */
    private void initAdapter() {
        goodsTypeAdapter = new GoodsTypeAdapter(R.layout.item_goods_type, goodsList);
        goodsDetailsAdapter = new GoodsDetailsAdapter(R.layout.item_goods_details, goodsDetailsList);


        // Two-column product grid with vertical scrolling turned off in its layout manager.
        goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);

        goodsDetailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item added from a category's diff has no product id, so only real products
                // open the details screen.
                if (goodsDetailsList.get(position).getDiff()==null){
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", goodsDetailsList.get(position).getId());
                    JumpIntent.jump(getActivity(), ProductDetailsActivity.class, bundle);
                }
            }
        });

    }


    @Override
    protected int attachLayoutRes() {
        isViewPager2 = true;
        return R.layout.activity_wares;
    }

    @Override
    protected WaresPresenter createPresenter() {
        return new WaresPresenter();
    }

    @Override
    protected void initData() {
        // Opening orders needs a login. Otherwise the user sees a toast and is sent to the login
        // screen.
        mRootView.findViewById(R.id.tv_my_order).setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(getActivity(), LoginActivity.class);
                return;
            }
                JumpIntent.jump(getActivity(), UserOrderActivity.class);

        });

        goodsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsRecycler.setAdapter(goodsTypeAdapter);
        // Starts from an empty product list with load-more off. Load-more is turned back on only
        // by a response that carries a next link.
        goodsDetailsList.clear();
        goodsDetailsAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(true);

        if (!App.manager.isFirstShop()){
            App.manager.setIsFirstShop(true);
        }
    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    /**
     * Requests the categories. Any selector_index argument other than "3" is ignored, and
     * showGoodsType reads the value stored here.
     */
    @Override
    protected void lazyLoad() {
        mPresenter.getGoodsType();
        if (getArguments() != null) {
            String string = getArguments().getString("selector_index");
            if (string.equals("3")) {
                selectorIndex = string;
            }
        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean messageEventBean) {
        // Events that arrive before the categories are loaded are ignored. "shop_to_usb" selects
        // the category at index 3 the same way a tap would and loads its first page.
        if (goodsList.size() > 0) {
            if (messageEventBean.getType().equals("shop_to_usb")) {
                goodsDetailsList.clear();
                goodsDetailsAdapter.notifyDataSetChanged();
                mCurrentParams = goodsList.get(3).getParams();
                mCurrentPosition = 3;
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsList.get(i).setSelector(false);
                }
                tvGoodsType.setText(goodsList.get(3).getGoodsTypeName());
                goodsList.get(3).setSelector(true);
                goodsTypeAdapter.notifyDataSetChanged();
                // Example: params x, car id 7, filter on gives base + "?catalog=x&current_car=7".
                if (isSelector && App.car != null) {
                    mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(3).getParams() + "&current_car=" + App.car.getId();
                } else {
                    mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(3).getParams();
                }
                mPresenter.getGoodsList(mPresenter.requestUrl);
            }
        }
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        goodsTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap toggles the category. Tapping the selected one clears the choice and shows
                // all products under "全部"; tapping another selects it and builds a catalog URL.
                // Example: category 0 is selected and the user taps category 2, so 2 is selected,
                // 0 is cleared, and the URL becomes base + "?catalog=" + its params.
                goodsDetailsList.clear();
                goodsDetailsAdapter.notifyDataSetChanged();
                if (goodsList.get(position).isSelector()) {
                    mCurrentPosition = -1;
                    goodsList.get(position).setSelector(false);
                    mCurrentParams = "";
                    if (isSelector && App.car != null) {
                        mPresenter.requestUrl = mPresenter.baseRequestUrl + "?current_car=" + App.car.getId();
                    } else {
                        mPresenter.requestUrl = mPresenter.baseRequestUrl;
                    }
                    tvGoodsType.setText("全部");
                } else {
                    mCurrentPosition = position;
                    mCurrentParams = goodsList.get(position).getParams();
                    goodsList.get(position).setSelector(true);
                    if (isSelector && App.car != null) {
                        mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(position).getParams() + "&current_car=" + App.car.getId();
                    } else {
                        mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(position).getParams();
                    }
                    tvGoodsType.setText(goodsList.get(position).getGoodsTypeName());
                }

                // Clears every other category so at most one stays selected, while keeping the
                // state just set on the tapped item.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (i != position) {
                        goodsList.get(i).setSelector(false);
                    }
                }
                goodsTypeAdapter.notifyDataSetChanged();

                // The product list was cleared at the start of the tap, so this first page
                // replaces the old results instead of adding to them.
                mPresenter.getGoodsList(mPresenter.requestUrl);
            }
        });

        // Flips the filter and its look, then starts a refresh. onRefresh rebuilds the URL with or
        // without the car id.
        tvSelector.setOnClickListener(v -> {
            if (!isSelector) {
                tvSelector.setTextColor(ContextCompat.getColor(getContext(), R.color.color_47Af85));
                tvSelector.setBackgroundResource(R.drawable.shape_shop_filter_bt_on);
                isSelector = true;
            } else {
                tvSelector.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tvSelector.setBackgroundResource(R.drawable.shape_shop_filter_bt_un);
                isSelector = false;
            }
            refreshLayout.autoRefresh();
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        mPresenter.getGoodsList(mPresenter.requestUrl);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        goodsDetailsList.clear();
        goodsDetailsAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(mCurrentParams)) {
            if (isSelector && App.car != null) {
                mPresenter.getGoodsList(mPresenter.baseRequestUrl + "?catalog=" + mCurrentParams + "&current_car=" + App.car.getId());
            } else {
                mPresenter.getGoodsList(mPresenter.baseRequestUrl + "?catalog=" + mCurrentParams);
            }
        } else {
            if (isSelector && App.car != null) {
                mPresenter.getGoodsList(mPresenter.baseRequestUrl + "?current_car=" + App.car.getId());
            } else {
                mPresenter.getGoodsList(mPresenter.baseRequestUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter button shows only while a car is set, labelled with that car's display name.
        if (App.car != null) {
            tvSelector.setVisibility(View.VISIBLE);
            tvSelector.setText(String.format("只显示兼容%s的", App.car.getDisplay_name()));
        } else {
            tvSelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoodsType(ArrayList<GoodsTypeBean> goodsTypeBeans) {
        // Gives known category ids their icon. An unknown id keeps the icon value the bean already
        // had.
        for (int i = 0; i < goodsTypeBeans.size(); i++) {
            switch (goodsTypeBeans.get(i).getId()) {
                case "e-modification":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_electron);
                    break;
                case "driving-recorder":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_tachograph);
                    break;
                case "foot-pad":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_door);
                    break;
                case "phone-holder":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_phone_support);
                    break;
                case "skin":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_car_cover);
                    break;
                case "recharge":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_charging);
                    break;
                case "gadgets":
                    goodsTypeBeans.get(i).setRes(R.mipmap.ic_goods_type_pliers);
                    break;
            }
        }
        // Categories are appended to goodsList, not swapped in, so each call adds to what is
        // already there.
        goodsList.addAll(goodsTypeBeans);
        goodsTypeAdapter.notifyDataSetChanged();

        // A one-time preselect of index 3 from the launch arguments. Unlike the tap and event
        // paths, this catalog URL never includes the car id.
        if (selectorIndex.equals("3")) {
            selectorIndex = "";
            goodsDetailsList.clear();
            goodsDetailsAdapter.notifyDataSetChanged();
            mCurrentParams = goodsList.get(3).getParams();
            mCurrentPosition = 3;
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).setSelector(false);
            }
            tvGoodsType.setText(goodsList.get(3).getGoodsTypeName());
            goodsList.get(3).setSelector(true);
            goodsTypeAdapter.notifyDataSetChanged();


            mPresenter.requestUrl = mPresenter.baseRequestUrl + "?catalog=" + goodsList.get(3).getParams();

            mPresenter.getGoodsList(mPresenter.requestUrl);
        } else {
            // Without a preselect, loads the first page of all products.
            mPresenter.getGoodsList(mPresenter.baseRequestUrl);
        }
    }

    @Override
    public void showGoodsList(GoodsDetailsBean goodsDetailsBean) {
        // Removes the trailing diff item before appending a new page, so it stays last. Example:
        // [p1, p2, diff] plus page [p3] gives [p1, p2, p3, diff].
        if (!goodsDetailsList.isEmpty() && goodsDetailsList.get(goodsDetailsList.size() - 1).getDiff() != null) {
            goodsDetailsList.remove(goodsDetailsList.size() - 1);
        }
        goodsDetailsList.addAll(goodsDetailsBean.getResults());
        // Adds the diff item only when a category is selected and its diff has a non-empty large
        // value.
        if (mCurrentPosition != -1) {
            if (goodsList.get(mCurrentPosition).getDiff() != null) {
                if (!TextUtils.isEmpty(goodsList.get(mCurrentPosition).getDiff().getLarge())) {
                    GoodsDetailsBean.ResultsBean resultsBean = new GoodsDetailsBean.ResultsBean();
                    resultsBean.setDiff(goodsList.get(mCurrentPosition).getDiff());
                    goodsDetailsList.add(resultsBean);
                }
            }
        }
        // A non-empty next link becomes requestUrl for load-more and turns load-more on. With no
        // link, loading more stops.
        if (!TextUtils.isEmpty(goodsDetailsBean.getNext())) {
            mPresenter.requestUrl = goodsDetailsBean.getNext();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        goodsDetailsAdapter.notifyDataSetChanged();
        // Ends both the refresh and the load-more animations, since either one may have started
        // this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A list holding only the diff item counts as non-empty, so the empty message stays
        // hidden.
        if (goodsDetailsList.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.GONE);
        }

    }


    static class GoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {
        public Click click;
        public interface Click {
            void onItemClick(int position);
        }

        public void setOnClick(Click click) {
            this.click = click;
        }

        public GoodsTypeAdapter(int layoutResId, @Nullable List<GoodsTypeBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds a category's name and icon, shows "充电" as "充电相关", and colours the selected
         * category's text differently from the rest.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, GoodsTypeBean item) {
            holder.setText(R.id.goods_type_text, item.getGoodsTypeName());
            holder.setImageResource(R.id.goods_type_image, item.getRes());
            if (item.getGoodsTypeName().equals("充电")){
                holder.setText(R.id.goods_type_text, "充电相关");
            }

            if (item.isSelector()) {
                holder.setTextColor(R.id.goods_type_text, ContextCompat.getColor(getContext(), R.color.color_47Af85));
            } else {
                holder.setTextColor(R.id.goods_type_text, ContextCompat.getColor(getContext(), R.color.color_505050));
            }
        }
    }
}
