/*
 * Shows a paged list of blocked users fetched from the userblock endpoint and lets each row be
 * blocked again or unblocked. initData wires the adapter and points postUrl at the first page
 * before the first request. Each successful response appends its results, then either moves
 * postUrl to the response's next link or marks that no more data exists. Pull-to-refresh resets
 * postUrl and empties the list before fetching again, while load-more fetches whatever postUrl
 * points to. The adapter reports row positions to shield and unShield, whose callbacks change the
 * same list and redraw it.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.ShieldManageBean;
import cn.telrenor.tnxandroid.ui.adapter.ShieldRecyclerAdapter;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 屏蔽管理页面
 */
public class ShieldManageActivity extends BaseActivity implements ShieldRecyclerAdapter.ItemOnClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.shield_recycler)
    RecyclerView shieldRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_message)
    TextView noMessage;
    /**
     * Rows shown by the adapter. The list is only changed in place and never reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<ShieldManageBean.ResultsBean> list = new ArrayList<>();
    private ShieldRecyclerAdapter shieldRecyclerAdapter;
    /**
     * URL of the next page to request: the first page after init or refresh, then the server's
     * next link after each successful response.
     */
    private String postUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shield_manage;
    }

    @Override
    protected void initData() {
        initTitleBar("屏蔽管理");
        shieldRecyclerAdapter = new ShieldRecyclerAdapter(list, this);
        shieldRecycler.setLayoutManager(new LinearLayoutManager(this));
        shieldRecycler.setAdapter(shieldRecyclerAdapter);
        shieldRecyclerAdapter.setItemOnClickListener(this);
        // The same base path serves the first page, the block POST and, with a record id appended,
        // the unblock DELETE.
        postUrl = Api.BASE_HOST + "api/userblock/";
        //初始化数据
        getShieldListData();
        //上拉加载更多
        smartRefresh.setOnLoadMoreListener(this);
        //启用下拉刷新
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(this);
    }

    /**
     * 获取屏蔽列表数据
     */
    private void getShieldListData() {
        // One method serves the initial load, refresh and load-more; only postUrl decides which
        // page comes back.
        OkHttpUtils.getInstace().get(postUrl, null, new AbstractNetWorkCallback<ShieldManageBean>() {
            @Override
            public void onSuccess(ShieldManageBean result) {
                // The binding sets smartRefresh to null on unbind, so a response that arrives
                // after that returns here instead of touching released views.
                if (smartRefresh == null) {
                    return;
                }
                // Results are appended, so a refresh must empty the list before calling this,
                // which onRefresh does.
                list.addAll(result.getResults());
                shieldRecyclerAdapter.notifyDataSetChanged();
                // A null next link means the last page. With three pages, for example, loading
                // page 3 turns off load-more; after pages 1 and 2, postUrl advances so the next
                // onLoadMore fetches the following page.
                if (result.getNext() == null) {
                    smartRefresh.setNoMoreData(true);
                } else {
                    postUrl = result.getNext();
                    smartRefresh.resetNoMoreData();
                }
                // Both spinners are stopped whichever gesture started the request, since this
                // callback cannot tell them apart.
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                // The empty-state text follows the list size after the append, so an empty first
                // page shows it.
                if (list.size() == 0) {
                    noMessage.setVisibility(View.VISIBLE);
                } else {
                    noMessage.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String msg) {
                if (smartRefresh == null) {
                    return;
                }
                // On failure only the spinners stop; list and postUrl keep their values, so
                // pulling up again requests the same page.
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void shield(int position) {
        Map map = new HashMap<>();
        // The body carries the blocked user's id read from the row at the given position, unlike
        // unShield, which uses the record's own id.
        map.put("blocked", list.get(position).getBlocked_user().getId());
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/userblock/", map, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean result) {
                if (shieldRecyclerAdapter == null) {
                    return;
                }
                Toast.makeText(ShieldManageActivity.this, "屏蔽成功", Toast.LENGTH_SHORT).show();
                // Only the local row flag changes; the list is not reloaded.
                list.get(position).setShield(true);
                shieldRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void unShield(int position) {
        // The item is captured before the request, so the removal below targets this object even
        // if positions shift while the request runs.
        final ShieldManageBean.ResultsBean item = list.get(position);
        // The DELETE path ends with the block record's id plus a trailing slash, for example
        // api/userblock/7/ for a record with id 7.
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/userblock/" + item.getId() + "/", null, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean result) {

            }

            @Override
            public void deleteSuccess() {
                if (shieldRecyclerAdapter == null) {
                    return;
                }
                Toast.makeText(ShieldManageActivity.this, "取消屏蔽成功", Toast.LENGTH_SHORT).show();
                list.remove(item);
                shieldRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // postUrl is reset before fetching; otherwise the refresh would request whatever page
        // load-more had reached.
        postUrl = Api.BASE_HOST + "api/userblock/";
        list.clear();
        // The adapter is notified right after clearing so it never shows rows the list no longer
        // holds while the request runs.
        shieldRecyclerAdapter.notifyDataSetChanged();
        getShieldListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Relies on postUrl already pointing at the next page, set by the previous successful
        // response.
        getShieldListData();
    }
}
