/*
 * Shows the signed-in user's charging orders as a paged list with pull-to-refresh and load-more.
 * requestUrl carries the paging state: it holds the URL of the next page to fetch, and an empty
 * string means the last page has been reached. A refresh clears the list and resets requestUrl to
 * the first page. Each successful response appends its results to the adapter and stores the
 * server's next link. Tapping a row opens the detail screen for that order.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderListBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargeOrderListActivity extends BaseActivity {

    /**
     * Declared as a ListView, which is what the adapter below targets, despite the field name.
     */
    @BindView(R.id.coupon_recyclerView)
    ListView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_no_message)
    TextView noMessage;


    private ChargeOrderAdapter adapter;
    /**
     * Shared by the refresh and load-more paths; loadNextPageData reads it, and onSuccess
     * overwrites it with the next link or with "" when none remains.
     */
    private String requestUrl = Api.BASE_HOST + "api/charge_order/";

    class ChargeOrderAdapter extends BaseAdapter {

        /**
         * Public so the activity can clear and append to it directly; every such change must be
         * followed by notifyDataSetChanged for the list to update.
         */
        public List<ChargeOrderBean> listData = new ArrayList<>();

        class ViewHolder {
            TextView station;
            TextView centerText;
            TextView time;
            TextView state;
            TextView amount;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row when given one, taking its cached ViewHolder from the tag, so
         * findViewById runs only when a row is first inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                Context context = viewGroup.getContext();
                // Inflated with a null parent, so any layout params on the cell's root element are
                // not applied.
                view = LayoutInflater.from(context).inflate(R.layout.charge_order_cell, null);
                holder = new ViewHolder();
                holder.station = view.findViewById(R.id.order_cell_station_name);
                holder.centerText = view.findViewById(R.id.order_cell_center_text);
                holder.time = view.findViewById(R.id.order_cell_time);
                holder.state = view.findViewById(R.id.order_cell_state);
                holder.amount = view.findViewById(R.id.order_cell_amount);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            ChargeOrderBean item = listData.get(i);
            // Falls back to the connector id when the order has no station or the station has no
            // title.
            if (item.cs != null && item.cs.getTitle() != null) {
                holder.station.setText(Utils.formatV3Text(item.cs.getTitle()));
            } else {
                holder.station.setText(item.connectorID);
            }
            holder.state.setText(item.stateStr());
            // With a brand, the middle line reads brand, a bar, then power, e.g. brand "A" and
            // totalPower 12.5 give "A | 12.5度"; without one it is just "12.5度".
            if (item.cs != null && item.cs.cs_brand.name != null) {
                holder.centerText.setText(item.cs.cs_brand.name + " | " + item.totalPower + "度");
            } else {
                holder.centerText.setText(item.totalPower + "度");
            }
            // Formats the start time as year-month-day hour:minute in the device's default time
            // zone; a new formatter is built for every row bound.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.time.setText(df.format(item.startTime));
            holder.amount.setText("¥" + item.totalMoney);
            return view;
        }

        /**
         * Strips trailing zeros and then a trailing dot when the string contains a dot after its
         * first character: "12.500" gives "12.5" and "12.0" gives "12"; "100" and ".5" are
         * returned unchanged.
         */
        public String subZeroAndDot(String s){
            if(s.indexOf(".") > 0){
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return s;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charge_order_list;
    }

    /**
     * The adapter must exist before setRefresh, since its listeners use it; autoRefresh then
     * triggers onRefresh, which loads the first page.
     */
    @Override
    protected void initData() {
        initTitleBar(getString(R.string.string_charging_order));
        configRecyclerView();
        setRefresh();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

    }

    private void configRecyclerView() {
        adapter = new ChargeOrderAdapter();
        recyclerView.setAdapter(adapter);
        // Passes only the order's id, under the "order_id" extra, to the detail screen.
        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            ChargeOrderBean item = adapter.listData.get(position);
            Intent intent = new Intent(this,ChargeOrderDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("order_id",item.id);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list and resetting the URL together ensures the refresh starts from
                // page one instead of appending to old rows.
                adapter.listData.clear();
                adapter.notifyDataSetChanged();
                requestUrl = Api.BASE_HOST + "api/charge_order/";
                loadNextPageData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPageData();
            }
        });
    }

    private void loadNextPageData() {
        //没有下一页时直接结束加载
        if (TextUtils.isEmpty(requestUrl)) {
            refreshLayout.finishLoadMore();
        }else {
            // Next-page links from the server may use plain http; they are rewritten to https
            // before the request.
            if(requestUrl.startsWith("http://")){
                requestUrl=requestUrl.replace("http://", "https://");
            }
            OkHttpUtils.getInstace().get(requestUrl, null, new AbstractNetWorkCallback<ChargeOrderListBean>() {
                @Override
                public void onError(String errorMsg) {
                    // The binding sets refreshLayout to null on unbind, so a response arriving
                    // after that is dropped instead of touching cleared views.
                    if (refreshLayout == null) return;
                    ToastUtils.show(errorMsg);
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }

                @Override
                public void onSuccess(ChargeOrderListBean obj) {
                    if (refreshLayout == null) return;
                    // A non-empty next link enables load-more for the following page; otherwise
                    // load-more is switched off and the empty URL marks the end.
                    if (!TextUtils.isEmpty(obj.getNext())) {
                        requestUrl = obj.getNext();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        requestUrl = "";
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Both are finished because this response may answer either a refresh or a
                    // load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.listData.addAll(obj.getResults());
                    adapter.notifyDataSetChanged();
                    // The empty-state text shows only when no order has arrived across all pages
                    // loaded so far.
                    if (adapter.listData.size()==0){
                        noMessage.setVisibility(View.VISIBLE);
                    }else {
                        noMessage.setVisibility(View.GONE);
                    }
                }

                // Reads the raw body as a message object; when it carries a detail text, that text
                // is shown and both spinners end as failed. A body that is not valid JSON is
                // ignored.
                @Override
                public void onSuccessString(String var){
                    super.onSuccessString(var);
                    if (refreshLayout == null) return;
                    try {
                        Gson gson=new Gson();
                        MsgBean response= (MsgBean)gson.fromJson(var, MsgBean.class);
                        if (!TextUtils.isEmpty(response.getDetail())) {
                            ToastUtils.show(response.getDetail());
                            refreshLayout.finishLoadMore(false);
                            refreshLayout.finishRefresh(false);
                        }

                    } catch (JsonParseException jsonParseException) {}
                }
            });
        }
    }
}
