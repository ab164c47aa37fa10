/*
 * Lists deposit history one page at a time. A pull-to-refresh starts again at the first page, and
 * each load-more asks the presenter for the URL saved from the previous reply's next link. The
 * presenter's requestUrl is the cursor this view and ChargingDepositListPresenter share.
 * showDepositList appends each reply, sets whether load-more is enabled and stops both animations.
 * historyList is the same list the adapter renders, so each change to it is followed by
 * notifyDataSetChanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.ChargingDepositListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;
import cn.telrenor.tnxandroid.mvp.presenter.ChargingDepositListPresenter;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChargingDepositListActivity extends BaseMvpActivity<ChargingDepositListPresenter> implements ChargingDepositListContract.View, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.charging_deposit_recycler)
    RecyclerView chargingRecycler;

    @BindView(R.id.no_message_relative)
    RelativeLayout noMessageLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter gets this list by reference, so clear and addAll here change what it draws.
     */
    private ArrayList<HistoryBalanceBean.ResultsBean> historyList = new ArrayList<>();
    private ChargingDepositListAdapter depositListAdapter;

    @Override
    protected ChargingDepositListPresenter createPresenter() {
        return new ChargingDepositListPresenter();
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charging_deposit_list;
    }

    @Override
    protected void initData() {
        initTitleBar("历史充值");
        depositListAdapter = new ChargingDepositListAdapter(R.layout.item_charging_deposit_list, historyList);
        chargingRecycler.setLayoutManager(new LinearLayoutManager(this));
        chargingRecycler.setAdapter(depositListAdapter);
        // Starts the first load through the refresh path, so onRefresh resets the cursor before
        // the first request.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the requestUrl left by the last reply. Load-more is enabled only when that reply
        // had a next link.
        mPresenter.getDepositList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the list and resetting requestUrl makes a refresh drop every loaded page and
        // restart at api/deposit/.
        historyList.clear();
        depositListAdapter.notifyDataSetChanged();
        mPresenter.requestUrl=Api.BASE_HOST + "api/deposit/";
        mPresenter.getDepositList();
    }

    static class ChargingDepositListAdapter extends BaseQuickAdapter<HistoryBalanceBean.ResultsBean, BaseViewHolder> {

        public ChargingDepositListAdapter(int layoutResId, List<HistoryBalanceBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryBalanceBean.ResultsBean item) {
            // Keeps the first 19 characters of the created timestamp and turns the T separator
            // into a space, so a value shaped yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss.
            String time=item.getCreated().substring(0,19).replace("T"," ");
            helper.setText(R.id.tv_order_number,"充值单号："+item.getPayment_id());
            helper.setText(R.id.tv_pay_time,time);
            helper.setText(R.id.tv_price,item.getPrice()+"元");
            if(item.getState()==1){
                helper.setText(R.id.tv_pay_hint,"充电结束后实时退款");
            }
            // This check runs after the state check, so a refund replaces the state 1 hint. Only
            // the first refund's price is shown.
            if(item.getRefunds()!=null && item.getRefunds().size()>0){
                helper.setText(R.id.tv_pay_hint,"已退款"+item.getRefunds().get(0).getPrice()+"元");
            }
            // Types 1 and 3 share the ali icon but have different labels. Every other value,
            // including unknown ones, gets the weixin label and icon.
            if(item.getPay_type()==1){
                helper.setText(R.id.tv_pay_type,"支付宝支付");
                helper.setImageResource(R.id.img_pay_type,R.mipmap.charge_order_pay_ali);
            }else if(item.getPay_type()==3){
                helper.setText(R.id.tv_pay_type,"支付宝授权支付");
                helper.setImageResource(R.id.img_pay_type,R.mipmap.charge_order_pay_ali);
            }else{
                helper.setText(R.id.tv_pay_type,"微信支付");
                helper.setImageResource(R.id.img_pay_type,R.mipmap.charge_order_pay_weixin);
            }
            helper.getView(R.id.tv_copy).setOnClickListener(view -> {
                // The copy button copies this row's payment id, the same value shown after the
                // order-number label.
                Utils.copyToClipboard(item.getPayment_id(),getContext());
            });
        }
    }

    @Override
    public void showDepositList(HistoryBalanceBean balanceBean) {
        // A null reply only stops both animations and hides the empty view. Loaded rows,
        // requestUrl and the load-more setting stay as they were.
        if(balanceBean==null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            noMessageLayout.setVisibility(View.GONE);
            return;
        }
        if(!TextUtils.isEmpty(balanceBean.getNext())){
            mPresenter.requestUrl=balanceBean.getNext();
            if(mPresenter.requestUrl.startsWith("http://")){
                mPresenter.requestUrl=mPresenter.requestUrl.replace("http://","https://");
            }
            //下一页存在
            refreshLayout.setEnableLoadMore(true);
        }else{
            //下一页不存在
            refreshLayout.setEnableLoadMore(false);
        }
        historyList.addAll(balanceBean.getResults());
        depositListAdapter.notifyDataSetChanged();
        // The empty view depends on the total across all loaded pages, not on the size of this
        // page.
        if(historyList.size()==0){
            noMessageLayout.setVisibility(View.VISIBLE);
        }else{
            noMessageLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
