/*
 * Shows a two-column, paged grid of car styles for one style key, loaded through
 * CarStyleItemPresenter, and posts the tapped item over EventBus. Paging state lives in the
 * presenter's requestUrl: refresh and the "carSkinRefresh" event reset it to the first-page
 * address and clear the list, and each response stores the next-page address for the following
 * load-more. The list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged. The getters expose the last chosen picture, skin, bought state and gift
 * flag.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.CarStyleItemContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.CarStyleItemPresenter;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarStyleItemFragment extends BaseMvpFragment<CarStyleItemPresenter>
        implements CarStyleItemContract.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.car_style_recycler)
    RecyclerView carStyleRecycler;
    private String style = "";
    private CarStyleAdapter carStyleAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * selectorImg and skin change only when the tapped item has a preview; otherwise they keep
     * their earlier values.
     */
    private String selectorImg = "", skin = "", amount;
    private boolean Bought;

    /**
     * The adapter is given this same list instance, so clearing or appending here changes what the
     * grid shows.
     */
    private ArrayList<CarStyleBean.ResultsBean> list = new ArrayList<>();

    /**
     * Copied from each response and cleared by the "free_skin" event.
     */
    private boolean hasFirstGift = false;

    /**
     * initView reads the style key back from the arguments, and every presenter request is passed
     * that key.
     */
    public static CarStyleItemFragment newInstance(String style) {
        Bundle args = new Bundle();
        args.putString("style", style);

        CarStyleItemFragment fragment = new CarStyleItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_car_style;
    }

    @Override
    protected CarStyleItemPresenter createPresenter() {
        return new CarStyleItemPresenter();
    }

    @Override
    protected void lazyLoad() {
        // Later pages depend on showCarStyleData having stored the next address in requestUrl.
        mPresenter.getStyleData(style);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // This must run before any load, because lazyLoad and the refresh handlers pass style
            // to the presenter.
            style = getArguments().getString("style");
        }
        carStyleAdapter = new CarStyleAdapter(R.layout.item_car_style, list);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        carStyleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        carStyleRecycler.setAdapter(carStyleAdapter);

        carStyleAdapter.setOnClick(new CarStyleAdapter.Click() {
            @Override
            public void onItemClick(int position) {

                // -1 means the holder has no adapter position, and indexing the list with it would
                // throw.
                if (position == -1) {
                    return;
                }

                MsgBean msgBean = new MsgBean();
                if (list.get(position).getPreview() != null) {
                    selectorImg = list.get(position).getPreview().getPicture();
                    skin = list.get(position).getPreview().getSkin();
                }

                msgBean.setAmount(amount);
                msgBean.setCar_picture(selectorImg);
                // The event carries the item's code as its skin, while the fragment's own skin
                // field keeps the preview's skin value.
                msgBean.setSkin(list.get(position).getCode());
                msgBean.setBought(list.get(position).isBought());
                msgBean.setHasFirstGift(hasFirstGift);
                EventBus.getDefault().post(msgBean);

                Bought = list.get(position).isBought();

                // Redraws all cells so the selection backgrounds match the flags the adapter has
                // just changed.
                carStyleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {

    }


    public String getSelectorPicture() {
        return selectorImg;
    }

    public boolean getSelectorIsLock() {
        return Bought;
    }

    public String getSkin() {
        return skin;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getStyleData(style);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The address is reset before the list is cleared so paging restarts at page one; without
        // the reset a refresh would fetch the stored next page into an empty list.
        mPresenter.requestUrl = Api.BASE_HOST + "api/testudio_skin/";
        list.clear();
        mPresenter.getStyleData(style);


    }

    @Override
    public void showCarStyleData(CarStyleBean carStyleBean) {
        // A null response stops further load-more and returns without touching the list.
        if (carStyleBean == null) {
            refreshLayout.setNoMoreData(true);
            return;
        }
        hasFirstGift = carStyleBean.isHas_first_gift();

        list.addAll(carStyleBean.getResults());

        carStyleAdapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(carStyleBean.getNext())) {
            refreshLayout.setNoMoreData(true);
        } else {
            mPresenter.requestUrl = carStyleBean.getNext();

            if (mPresenter.requestUrl.startsWith("http://")) {
                mPresenter.requestUrl = mPresenter.requestUrl.replace("http://", "https://");
            }
            refreshLayout.setNoMoreData(false);
        }

        // Both finish calls run, so whichever of refresh or load-more was in progress stops its
        // indicator.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    /**
     * Runs on the main thread because it changes the adapter's list and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayThread(EventMsgBean messageEvent) {
        if (messageEvent.getType().equals("carSkinRefresh")) {
            mPresenter.requestUrl = Api.BASE_HOST + "api/testudio_skin/";
            list.clear();
            mPresenter.getStyleData(style);
        } else if (messageEvent.getType().equals("free_skin")) {
            hasFirstGift = false;
            // The message carries the skin value granted for free. Each listed item whose preview
            // skin matches it is marked bought, and the gift flag is dropped.
            String freeSkinUrl = messageEvent.getMsg();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPreview() != null) {
                    // While scanning, the picture of the currently selected item becomes
                    // selectorImg again.
                    if (list.get(i).isSelector()) {
                        selectorImg = list.get(i).getPreview().getPicture();
                    }

                    if (list.get(i).getPreview().getSkin().equals(freeSkinUrl)) {
                        list.get(i).setBought(true);
                    }
                }

            }

            carStyleAdapter.notifyDataSetChanged();


        }
    }

    public boolean hasFirstGift() {
        return hasFirstGift;
    }


    /**
     * Binds each style to a cell and keeps a single-selection flag across the data: a tap clears
     * every item's flag, sets the tapped one and reports its adapter position through click.
     */
    public static class CarStyleAdapter extends BaseQuickAdapter<CarStyleBean.ResultsBean, BaseViewHolder> {
        public CarStyleAdapter(int layoutResId, List<CarStyleBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarStyleBean.ResultsBean item) {
            if (TextUtils.isEmpty(item.getTexture())) {
                ColorDrawable mColor = new ColorDrawable();
                try {
                    // Any exception from parsing, such as a color string that parseColor rejects,
                    // makes the cell fall back to black and logs the color with the item name.
                    mColor.setColor(Color.parseColor(item.getColor()));
                    helper.setImageDrawable(R.id.icon_car, mColor);
                } catch (Exception e) {
                    mColor.setColor(Color.parseColor("#000000"));
                    helper.setImageDrawable(R.id.icon_car, mColor);

                    MyLog.e("color",item.getColor() + "__" + item.getName());
                }



            } else {
                // A non-empty texture address takes precedence over the color.
                Glide.with(getContext()).load(item.getTexture()).into((ImageView) helper.getView(R.id.icon_car));
            }


            if (item.isSelector()) {
                helper.setBackgroundResource(R.id.car_consst_layout, R.drawable.shape_car_color_on_selector_bg);
            } else {
                helper.setBackgroundResource(R.id.car_consst_layout, R.drawable.shape_car_color_un_selector_bg);
            }
            // Cells with this particular name hide their icon, and all others show it.
            if (item.getName().equals("到店试色")) {
                helper.setGone(R.id.icon_car, true);
            } else {
                helper.setVisible(R.id.icon_car, true);
            }

            helper.setText(R.id.car_color_title, item.getName());


            helper.getView(R.id.car_consst_layout).setOnClickListener(c -> {
                for (int i = 0; i < getData().size(); i++) {
                    getData().get(i).setSelector(false);
                }
                item.setSelector(true);
                // click must be set through setOnClick before any cell is tapped.
                click.onItemClick(helper.getAdapterPosition());
            });
        }

        public void setOnClick(Click clickBc) {
            click = clickBc;
        }

        public Click click;

        public interface Click {
            void onItemClick(int position);
        }
    }

}
