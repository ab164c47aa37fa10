/*
 * Shows a paged list of shop orders. The list is filtered by an order status and by whether the
 * orders are leases, both read from the arguments that newInstance builds. initData builds the
 * first-page URL, hands it to the presenter, and wires the row, confirm and cancel callbacks. The
 * presenter answers through showOrderList, which appends the results and stores the next-page URL
 * for onLoadMore. A pull to refresh, a successful confirm or cancel (doSuccess) or a matching
 * EventBus message clears the list and reloads from page one. The nested adapter draws each row
 * and picks its visible buttons from the order status, the first refund record and the lease flag.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.OrderListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;
import cn.telrenor.tnxandroid.mvp.presenter.OrderListPresenter;
import cn.telrenor.tnxandroid.ui.activity.AddFormActivity;
import cn.telrenor.tnxandroid.ui.activity.InvoiceActivity;
import cn.telrenor.tnxandroid.ui.activity.LeaseReturnActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductOrderDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.ReportForumActivity;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseMvpFragment<OrderListPresenter> implements OrderListContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.order_recycler)
    RecyclerView orderRecycler;
    @BindView(R.id.tv_no_more_data)
    TextView tvNoMoreData;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * One dialog is shared by the confirm (or lease-to-buy) prompt and the cancel prompt. Before
     * it is shown, the clicked row position and a flag naming the action are stored in it, and
     * sureClick reads them back.
     */
    private UnBindWxDialog unBindWxDialog;
    /**
     * Asks whether to reopen a saved comment draft. It is created in initView and holds the order
     * row it was opened for.
     */
    private UnBindWxDialog draftsBoxDialog;
    /**
     * Only the value "lease" changes behaviour, both here and in the adapter.
     */
    private String type;
    private OrderAdapter orderAdapter;
    /**
     * The adapter is given this same list object, so rows change by adding to or clearing it and
     * then notifying the adapter.
     */
    private ArrayList<UserOrderListBean.ResultsBean> orderList = new ArrayList<>();
    /**
     * Status filter sent with every first-page request and compared against refresh_order_list
     * events.
     */
    private int status;

    /**
     * Both values are needed: initData reads them to build the request, and calls equals on type.
     */
    public static OrderListFragment newInstance(int status, String type) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("type", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected void initData() {
        orderAdapter = new OrderAdapter(R.layout.item_user_order_list, orderList);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        orderRecycler.setAdapter(orderAdapter);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            type = getArguments().getString("type");
            // For example, status 2 with type "lease" gives
            // ...api/tshop_order/?status=2&is_lease=true, and any other type gives is_lease=false.
            boolean lease = type.equals("lease");
            // The URL is kept on the presenter because each loaded page replaces it with that
            // page's next URL for load-more.
            mPresenter.requestUrl = Api.BASE_HOST + "api/tshop_order/?status=" + status + "&is_lease=" + lease;
            mPresenter.getOrderList(mPresenter.requestUrl);
            orderAdapter.setType(type);
        }
        // Opens the order details screen, passing the order's sn under the key "orderId".
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderList.get(position).getSn());
            JumpIntent.jump(getActivity(), ProductOrderDetailsActivity.class, bundle);
        });
        // sureClick checks the flag set just before the dialog was shown. True sends sure and
        // false sends cancel, each with the row's sn and this tab's status.
        unBindWxDialog = new UnBindWxDialog(getActivity()) {
            @Override
            public void sureClick() {
                if (unBindWxDialog.getFlag()) {
                    mPresenter.sure(orderList.get(unBindWxDialog.getPosition()).getSn(), status);
                } else {
                    mPresenter.cancel(orderList.get(unBindWxDialog.getPosition()).getSn(), status);
                }
            }
        };
        orderAdapter.setOnClick(new OrderAdapter.OnClick() {
            @Override
            public void sure(int position) {
                // The generic title is set first and then replaced for lease orders. For a lease,
                // confirming means buying the leased item, and the detail line quotes the order
                // price as the deposit that is kept.
                unBindWxDialog.setTitleText("确认收货？");
                if (type.equals("lease")) {
                    unBindWxDialog.setTitleText("是否确定租转买？");
                    unBindWxDialog.setDetails("自购后￥" + orderList.get(position).getPrice() + "押金不退，也无需额外支付任何租用费。该商品物权归您所有");
                } else {
                    // The dialog is shared, so the detail text is cleared so that an earlier lease
                    // prompt's text does not remain.
                    unBindWxDialog.setDetails("");
                }
                unBindWxDialog.showDialog();
                // Stores the row and the action (true = confirm) that sureClick will act on.
                unBindWxDialog.setPosition(position);
                unBindWxDialog.setFlag(true);
            }

            @Override
            public void cancel(int position) {
                // Same dialog, with no detail line; the false flag makes sureClick call cancel.
                unBindWxDialog.setTitleText("确认取消？");
                unBindWxDialog.setDetails("");
                unBindWxDialog.showDialog();
                unBindWxDialog.setPosition(position);
                unBindWxDialog.setFlag(false);
            }

            @Override
            public void showDraftsBox(UserOrderListBean.ResultsBean userGoodsList) {
                // Stores the row so that either draft button can pass it on to
                // ReportForumActivity.
                draftsBoxDialog.setUserGoods(userGoodsList);
                draftsBoxDialog.showDialog();
            }
        });

    }

    @Override
    protected void initView() {
        // Both buttons open ReportForumActivity for the stored order with request code 10010. The
        // no button first discards the saved draft. The yes button marks the draft box as having
        // content, then clears its saved flag once the screen is launched.
        draftsBoxDialog = new UnBindWxDialog(getActivity()) {
            @Override
            public void cancelClick() {
                super.cancelClick();
                App.getAppInstance().draftsBox.cleanDraftsBox();
                Intent intent = new Intent(OrderListFragment.this.getActivity(), ReportForumActivity.class);
                intent.putExtra("product", getUserGoods());
                intent.putExtra("type", "order");
                OrderListFragment.this.startActivityForResult(intent, 10010);
            }

            @Override
            public void sureClick() {
                App.getAppInstance().draftsBox.setHas(true);
                Intent intent = new Intent(OrderListFragment.this.getActivity(), ReportForumActivity.class);
                intent.putExtra("product", getUserGoods());
                intent.putExtra("type", "order");
                OrderListFragment.this.startActivityForResult(intent, 10010);
                App.getAppInstance().draftsBox.setSave(false);
            }
        };
        draftsBoxDialog.setTitleText("是否打开草稿箱");
        draftsBoxDialog.setSure("是");
        draftsBoxDialog.setCancel("否");

    }

    @Override
    protected void initListener() {
        // Pull-down calls onRefresh and pull-up calls onLoadMore.
        refreshLayout.setOnRefreshListener(this).setOnLoadMoreListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onCreateViewed(@Nullable Bundle savedInstanceState) {

    }

    /**
     * A refresh_order_list message refreshes only the tab whose status equals the message text
     * parsed as an integer; for example, msg "2" reloads just the status-2 list.
     * refresh_finish_list and refresh_cancel_list reload every instance that receives them,
     * whatever its status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean msgBean) {
        if (msgBean.getType().equals("refresh_order_list")) {
            if (Integer.parseInt(msgBean.getMsg()) == status) {
                refreshLayout.autoRefresh();
            }
        }
        if (msgBean.getType().equals("refresh_finish_list")) {
            refreshLayout.autoRefresh();
        }

        if (msgBean.getType().equals("refresh_cancel_list")) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The presenter calls this after a confirm or cancel succeeds. autoRefresh runs onRefresh, so
     * the list reloads from page one with the changed order.
     */
    @Override
    public void doSuccess() {
        refreshLayout.autoRefresh();
    }

    /**
     * Results are appended, not replaced, which is why onRefresh must clear orderList before
     * asking for page one. A non-empty next URL becomes the load-more URL and re-enables
     * load-more. A null or empty one marks that there is no more data.
     */
    @Override
    public void showOrderList(UserOrderListBean userOrderListBean) {
        orderList.addAll(userOrderListBean.getResults());
        orderAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(userOrderListBean.getNext())) {
            mPresenter.requestUrl = userOrderListBean.getNext();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // The empty-state text shows only when no rows exist after the append, so an empty later
        // page does not show it.
        if (orderList.size() < 1) {
            tvNoMoreData.setVisibility(View.VISIBLE);
        } else {
            tvNoMoreData.setVisibility(View.GONE);
        }
        // Both finish calls are made, because the same callback serves both a refresh and a
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next-page URL saved by the last showOrderList.
        mPresenter.getOrderList(mPresenter.requestUrl);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing first lets showOrderList's append start from empty. The first-page URL is then
        // rebuilt as in initData, which discards any saved next-page URL.
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        boolean lease = type.equals("lease");
        mPresenter.requestUrl = Api.BASE_HOST + "api/tshop_order/?status=" + status + "&is_lease=" + lease;
        mPresenter.getOrderList(mPresenter.requestUrl);
    }

    /**
     * Binds one order per row. Here type is a boolean that is true only when setType received
     * "lease".
     */
    static class OrderAdapter extends BaseQuickAdapter<UserOrderListBean.ResultsBean, BaseViewHolder> {
        /**
         * Set by the fragment. The confirm, cancel and comment-with-draft buttons call it.
         */
        public OnClick onClick;
        private boolean type;

        /**
         * Rows are recycled, so every bind first resets texts, colours, button visibility and
         * listeners to defaults. The status switch then turns on only what that status needs.
         */
        protected void convert(BaseViewHolder helper, UserOrderListBean.ResultsBean item) {
            helper.getView(R.id.tv_sell_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_product_title, item.getGroup().getTitle());
            String money = "";
            // Lease rows start with the lease's estimated rent and sale rows with the order price.
            // For lease rows, statuses 3, 4 and -1 later replace the rent with the price.
            if (type) {
                money = "预估租金：" + "¥" + item.getLease().getEstimate_price();
            } else {
                money = "¥ " + item.getPrice();
            }
            helper.setText(R.id.tv_product_price, money);
            helper.getView(R.id.tv_product_sku).setVisibility(View.GONE);
            // Image order of preference: the group cover, then the first goods picture. The image
            // is cleared when neither exists, so a recycled row does not keep another order's
            // picture.
            if (!TextUtils.isEmpty(item.getGroup().getCover())) {
                Glide.with(getContext()).load(item.getGroup().getCover()).centerCrop().into((RoundedImageView) helper.getView(R.id.iv_product_img));
            } else {
                // When there is no cover, the first goods picture is used. If both are missing, the
                // image is cleared.
                if (item.getGroup().getGoods().size() > 0) {
                    Glide.with(getContext()).load(item.getGroup().getGoods().get(0).getPicture()).centerCrop().into((RoundedImageView) helper.getView(R.id.iv_product_img));
                } else {
                    Glide.with(getContext()).clear((RoundedImageView) helper.getView(R.id.iv_product_img));
                }
            }

            //付款
            TextView tvPay = helper.getView(R.id.tv_pay);
            // Default colours are restored here because status 4 turns the price and state grey
            // and 2 recolours the pay button.
            helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(getContext(), R.color.color_47Af85));
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(getContext(), R.color.color_47Af85));
            tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            //发票
            helper.getView(R.id.tv_to_invoice).setVisibility(View.GONE);
            //评论
            helper.getView(R.id.tv_to_comment).setVisibility(View.GONE);

            // Opens InvoiceActivity with the order id and type "2". The button is made visible
            // only for status 3.
            helper.getView(R.id.tv_to_invoice).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("orderid", item.getId());
                bundle.putString("type", "2");
                JumpIntent.jump((Activity) getContext(), InvoiceActivity.class, bundle);
            });
            // When a draft is saved, the fragment's draft dialog asks whether to reopen it.
            // Otherwise ReportForumActivity opens directly for this order.
            helper.getView(R.id.tv_to_comment).setOnClickListener(v -> {
                if (App.getAppInstance().draftsBox.isSave()) {
                    onClick.showDraftsBox(item);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", item);
                    bundle.putSerializable("type", "order");
                    JumpIntent.jump((Activity) getContext(), ReportForumActivity.class, bundle);
                }
            });
            //售后
            helper.getView(R.id.tv_to_after_sell).setVisibility(View.GONE);
            //评论
            helper.getView(R.id.tv_to_comment).setVisibility(View.GONE);
            helper.getView(R.id.tv_to_sure).setVisibility(View.GONE);
            helper.getView(R.id.tv_to_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_to_invoice).setVisibility(View.GONE);
            helper.setText(R.id.tv_to_after_sell, "申请售后");
            helper.setText(R.id.tv_to_sure, "确认");
            // The position is read from the holder when clicked, not captured at bind time, so it
            // matches the list at the moment of the click.
            helper.getView(R.id.tv_to_cancel).setOnClickListener(v -> onClick.cancel(helper.getAdapterPosition()));
            helper.getView(R.id.tv_to_sure).setOnClickListener(v -> onClick.sure(helper.getAdapterPosition()));
            // Lease rows go to LeaseReturnActivity with the sn, lease record and price. Sale rows
            // go to AddFormActivity, adding the first refund record's mode and state when a record
            // exists.
            helper.getView(R.id.tv_to_after_sell).setOnClickListener(v -> {
                if (type) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lease_id", item.getSn());
                    bundle.putSerializable("lease", item.getLease());
                    bundle.putSerializable("pay_price", item.getPrice());
                    JumpIntent.jump((Activity) getContext(), LeaseReturnActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product_list", item);
                    if (item.getRefundment_set() != null && item.getRefundment_set().size() > 0) {
                        bundle.putInt("mode", item.getRefundment_set().get(0).getMode());
                        bundle.putInt("state", item.getRefundment_set().get(0).getState());
                    }
                    JumpIntent.jump((Activity) getContext(), AddFormActivity.class, bundle);
                }
            });

            // Only the first refund record is consulted. It sets the after-sale label to in
            // progress, except state 0, which resets it to apply, and it fills the state text.
            // With no records the state text is hidden.
            if (item.getRefundment_set() != null && item.getRefundment_set().size() > 0) {
                helper.getView(R.id.tv_sell_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_to_after_sell, "售后中");
                if (item.getRefundment_set().get(0).getState() == 0) {
                    helper.setText(R.id.tv_to_after_sell, "申请售后");
                }
                setSellTextState(helper.getView(R.id.tv_sell_state), item.getRefundment_set().get(0).getState());
            } else {
                helper.setText(R.id.tv_to_after_sell, "申请售后");
                helper.getView(R.id.tv_sell_state).setVisibility(View.GONE);
            }

            // Statuses as labelled: 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3
            // completed, 4 refunded and -1 cancelled. Any other value keeps the defaults set
            // above.
            switch (item.getStatus()) {
                //待付款
                case 0:
                    helper.getView(R.id.tv_to_cancel).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_state, "待付款");
                    tvPay.setText("立即付款");
                    tvPay.setBackgroundResource(R.drawable.shape_qr_charing_bg);
                    tvPay.setVisibility(View.VISIBLE);
                    break;
                //待发货
                case 1:
                    helper.setText(R.id.tv_state, "待发货");
                    tvPay.setVisibility(View.GONE);
                    // Before shipping, lease orders get no after-sale button and sale orders do.
                    if (type) {
                        helper.setGone(R.id.tv_to_after_sell, true);
                    } else {
                        helper.setVisible(R.id.tv_to_after_sell, true);
                    }

                    break;
                //待收货
                case 2:
                    // Awaiting receipt shows the confirm and after-sale buttons. On lease rows
                    // they read buy-out and return, and the fragment's sure callback turns the
                    // first into the lease-to-buy prompt.
                    helper.getView(R.id.tv_to_sure).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_to_after_sell).setVisibility(View.VISIBLE);
                    if (type) {
                        helper.setText(R.id.tv_to_after_sell, "归还");
                        helper.setText(R.id.tv_to_sure, "自购");
                    }
                    helper.setText(R.id.tv_state, "待收货");
                    tvPay.setBackgroundResource(R.drawable.shape_order_state_bg);
                    tvPay.setText("查看物流");
                    tvPay.setTextColor(ContextCompat.getColor(getContext(), R.color.color_47Af85));
                    tvPay.setVisibility(View.VISIBLE);
                    if (item.getRefundment_set() != null && item.getRefundment_set().size() > 0) {
                        //已归还
                        if (item.getRefundment_set().get(0).getState() == 6) {
                            helper.getView(R.id.tv_sell_state).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_to_after_sell, "已归还");
                        }
                    } else {
                        helper.getView(R.id.tv_sell_state).setVisibility(View.GONE);
                    }
                    break;
                //已完成
                case 3:
                    if (type) {
                        helper.setText(R.id.tv_product_price, "¥ " + item.getPrice());
                    }
                    helper.setText(R.id.tv_state, "已完成");
                    tvPay.setVisibility(View.GONE);
                    helper.getView(R.id.tv_to_invoice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_to_comment).setVisibility(View.VISIBLE);
                    break;
                //已退款
                case 4:
                    if (type) {
                        helper.setText(R.id.tv_product_price, "¥ " + item.getPrice());
                    }
                    helper.setText(R.id.tv_state, "已退款");
                    // A refunded lease is labelled as returned and its refund state text is
                    // hidden.
                    if (type) {
                        helper.getView(R.id.tv_sell_state).setVisibility(View.GONE);
                        helper.setText(R.id.tv_state, "已归还");
                    }
                    // Refunded rows are grey, and the price is shown as the refunded amount.
                    helper.setTextColor(R.id.tv_state, ContextCompat.getColor(getContext(), R.color.color_606060));
                    helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(getContext(), R.color.color_606060));
                    helper.setText(R.id.tv_product_price, "已退款¥" + item.getPrice());
                    tvPay.setVisibility(View.GONE);
                    break;
                case -1:
                    if (type) {
                        helper.setText(R.id.tv_product_price, "¥ " + item.getPrice());
                    }
                    helper.setText(R.id.tv_state, "已取消");
                    tvPay.setVisibility(View.GONE);
                    break;

            }
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        /**
         * Calls equals on the argument, so it needs a non-null type, which initData passes from
         * the arguments.
         */
        public void setType(String type) {
            this.type = type.equals("lease");
        }

        /**
         * Maps a refund state to its label: 0, 1, 5, 6 and 9. Any other state leaves the view's
         * current text unchanged.
         */
        private void setSellTextState(TextView textView, int state) {
            switch (state) {
                case 0:
                    textView.setText("已取消");
                    break;
                case 1:
                    textView.setText("待处理");
                    break;
                case 5:
                    textView.setText("待寄回");
                    break;
                case 6:
                    textView.setText("已寄回");
                    break;
                case 9:
                    textView.setText("售后完成");
            }
        }

        /**
         * Row-button callbacks to the fragment. Positions index the same list the fragment holds.
         */
        private interface OnClick {
            void sure(int position);

            void cancel(int position);

            void showDraftsBox(UserOrderListBean.ResultsBean userGoodsList);

        }

        /**
         * data is the fragment's orderList itself, shared by reference.
         */
        public OrderAdapter(int layoutResId, @Nullable List<UserOrderListBean.ResultsBean> data) {
            super(layoutResId, data);
        }
    }

}
