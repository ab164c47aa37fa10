/*
 * Shows the user's charge coupons in a pull-to-refresh list and lets them redeem a new coupon by a
 * typed or scanned code. The `request` field carries the paging URL between calls: a refresh
 * resets it to the first page, each response replaces it with the server's `next`, and load-more
 * fetches whatever it holds and appends the results. Redeeming posts the code, then hides the add
 * panel and triggers a refresh so the new coupon appears. Scanning runs only after the camera
 * permission check, and its result comes back through onActivityResult into the code field.
 * CouponAdapter draws each coupon, greyed out or coloured by its status and expiry.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeCouponBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 充电优惠券列表
 */
public class ChargeCouponListActivity extends BaseActivity {
    /**
     * URL of the next page to fetch; it starts at the first page and becomes null once a response
     * has no `next`, which load-more treats as the end.
     */
    private String request = Api.BASE_HOST + "api/charge_coupon/";

    /**
     * These fields are assigned by ChargeCouponListActivity_ViewBinding and set back to null by
     * its unbind, so network callbacks that arrive later must check them for null.
     */
    @BindView(R.id.coupon_recyclerView)
    ListView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_no_message)
    TextView noMessage;

    private CouponAdapter adapter;

    /**
     * Not bound like the other views; it is looked up at the end of initData and is only used by
     * createCoupon, which runs on a later click.
     */
    private ProgressBar progressBar;

    @BindView(R.id.add_coupon_layout)
    RelativeLayout addCouponLayout;
    @BindView(R.id.add_coupon_scan)
    ImageView scanImageView;
    @BindView(R.id.add_coupon_code_text)
    TextView codeText;
    @BindView(R.id.add_coupon_close)
    ImageView closeImageView;
    @BindView(R.id.add_coupon_cancel)
    TextView cancelText;
    @BindView(R.id.add_coupon_create)
    TextView createTextView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charge_coupon_list;
    }

    @Override
    protected void initData() {
        initTitleBar("我的电券");
        // 导航栏右边
        setRightTextVisibility("兑换", View.VISIBLE);
        // tvRight is the title bar's right-hand text; tapping it opens the redeem panel.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCouponLayout.setVisibility(View.VISIBLE);
            }
        });
        // The adapter and listeners must be in place before autoRefresh, because the refresh
        // listener calls loadCouponListData, which writes into adapter.listData.
        configRecyclerView();
        setRefresh();
        configAddCouponLayout();
        // 自动刷新数据
        refreshLayout.autoRefresh();
        // 兑换电券时的进度指示器
        progressBar = findViewById(R.id.qr_process_bar);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void configRecyclerView() {
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void configAddCouponLayout() {
        // 关闭添加电券视图
        closeImageView.setOnClickListener(v -> addCouponLayout.setVisibility(View.GONE));
        cancelText.setOnClickListener(v -> addCouponLayout.setVisibility(View.GONE));
        // 开始相机扫码
        scanImageView.setOnClickListener(v -> checkCameraPermissions());
        // 提交添加电券,开始创建电券
        createTextView.setOnClickListener(v -> createCoupon());
    }

    // 创建电券--start
    private void createCoupon(){
        // An empty code sends nothing and shows no message.
        if (codeText.getText().length() == 0) return;
        Map<String, String> param = new HashMap<>();
        param.put("code", codeText.getText().toString());
        progressBar.setVisibility(View.VISIBLE);
        // On failure only the progress bar is hidden, so the panel stays open with the code for
        // another try.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/charge_coupon/own/", param, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String msg) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MsgBean data) {
                // Either view may already be null if the response arrives after the bindings were
                // cleared.
                if (progressBar == null || refreshLayout == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // 关闭视图, 刷新数据
                addCouponLayout.setVisibility(View.GONE);
                // Reloads from the first page so the newly redeemed coupon is listed.
                refreshLayout.autoRefresh();
            }
        });
    }
    // 创建电券--end

    // 刷新与加载列表数据--start

    /**
     * 设置上拉刷新，下拉加载
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Earlier paging may have moved this forward or set it to null, so each refresh
                // starts again from the first-page URL.
                request = Api.BASE_HOST + "api/charge_coupon/";
                loadCouponListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPageData();
            }
        });
    }

    // 刷新列表
    private void loadCouponListData() {
        Map<String, Object> param = new HashMap<>();
        // Asks for up to 999 coupons in one page, so a refresh usually loads the whole list and
        // load-more is seldom needed.
        param.put("limit", 999);
        // 刷新请求
        OkHttpUtils.getInstace().get(request, param, new AbstractNetWorkCallback<ChargeCouponBean>() {
            @Override
            public void onError(String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(ChargeCouponBean data) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                // Saved for loadNextPageData; null here also decides the no-more-data state set
                // below.
                request = data.next;
                // 添加刷新项
                adapter.listData = data.sortedList();
                adapter.notifyDataSetChanged();
                if (adapter.listData.size() == 0) {
                    // 没有电券
                    noMessage.setVisibility(View.VISIBLE);
                } else {
                    noMessage.setVisibility(View.GONE);
                }
                // 设置是否还有更多数据
                if (request == null) {
                    // 没有数据了
                    refreshLayout.setNoMoreData(true);
                } else {
                    // 还有数据, 重新启用加载更多
                    refreshLayout.resetNoMoreData();
                }
            }
        });
    }

    // 加载下一页数据
    private void loadNextPageData() {
        // Covers both null after the last page and an empty URL; the load-more spinner is stopped
        // without sending a request.
        if (TextUtils.isEmpty(request)) {
            refreshLayout.finishLoadMore();
            return;
        }
        // 加载下一页数据
        OkHttpUtils.getInstace().get(request, null, new AbstractNetWorkCallback<ChargeCouponBean>() {
            @Override
            public void onError(String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(ChargeCouponBean data) {
                if (refreshLayout == null) {
                    return;
                }
                request = data.next;

                refreshLayout.finishLoadMore();
                // Appends data.results unchanged, without the sortedList step that a refresh
                // applies.
                adapter.listData.addAll(data.results);
                adapter.notifyDataSetChanged();
            }
        });
    }
    // 刷新与加载列表数据--end

    // QR识别--start
    /**
     * 相机权限
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void checkCameraPermissions() {
        // The AfterPermissionGranted annotation lets EasyPermissions call this method again once
        // the RC_CAMERA request is granted, so scanning starts without a second tap.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getBaseContext(), perms)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(this, "App扫码需要用到拍摄权限", RC_CAMERA, perms);
        }
    }

    private void startScan() {
        //开启相机扫码
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getBaseContext(), R.anim.in, R.anim.out);
        Intent intent = new Intent(ChargeCouponListActivity.this, CaptureActivity.class);
        intent.putExtra(KEY_TITLE, "扫描二维码");
        // Continuous-scan mode is requested from the scanner screen.
        intent.putExtra(KEY_IS_CONTINUOUS, true);
        // The result comes back to onActivityResult under REQUEST_CODE_SCAN.
        ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_SCAN, options.toBundle());
    }

    public static final int REQUEST_CODE_PHOTO = 0x02;
    /**
     * REQUEST_CODE_SCAN tags the activity result and RC_CAMERA tags the permission request; they
     * share the value 1 but travel through separate callbacks.
     */
    public static final int REQUEST_CODE_SCAN = 0x01;
    public static final int RC_READ_PHOTO = 0x02;
    /**
     * 相机权限请求码
     */
    public static final int RC_CAMERA = 0x01;

    //扫码标题
    public static final String KEY_TITLE = "key_title";
    //是否识别二维码
    public static final String KEY_IS_QR_CODE = "key_code";
    //是否连扫
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;
        // Cancelled scans or results without data leave the code field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // Only fills the code field; the user must still tap the create button to
                    // redeem it.
                    result = CameraScan.parseScanResult(data);
                    codeText.setText(result);
                    break;
            }
        }
    }

    // QR识别--end


    // --电券列表适配器--start
    class CouponAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by a refresh and extended by load-more; the adapter reads it
         * directly.
         */
        public List<ChargeCouponBean.ChargeCoupon> listData = new ArrayList<>();

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: the first inflation stores a ViewHolder in the tag, and later
            // calls reuse it instead of searching the view tree again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.charge_coupon_cell, null);
                viewHolder = new ViewHolder();
                viewHolder.when = convertView.findViewById(R.id.coupon_when);
                viewHolder.given = convertView.findViewById(R.id.coupon_given);
                viewHolder.givenUnit = convertView.findViewById(R.id.coupon_given_unit);
                viewHolder.time = convertView.findViewById(R.id.coupon_time_expire);
                viewHolder.titleText = convertView.findViewById(R.id.coupon_title_text);
                viewHolder.stateIcon = convertView.findViewById(R.id.coupon_state_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChargeCouponBean.ChargeCoupon coupon = listData.get(position);
            // 设置显示数据
            viewHolder.given.setText(subZeroAndDot(coupon.given));
            // For example, a `when` of "50.00" is shown as "满50可用".
            viewHolder.when.setText("满" + subZeroAndDot(coupon.when) + "可用");
            // A new formatter is made for each row and prints the expiry as year-month-day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = simpleDateFormat.format(coupon.time_expire);
            viewHolder.time.setText("有效期至：" + dateString);
            // Every branch sets the icon and all five text colours, because a recycled row would
            // otherwise keep the last row's grey or orange state. The order matters: stat 3 and 4
            // are checked first, and only a coupon with stat 2 that has also expired reaches the
            // expired branch.
            if (coupon.stat == 3) {
                // 充电中
                viewHolder.stateIcon.setImageResource(R.mipmap.coupon_imge_charging);
                // 置灰显示
                viewHolder.given.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.time.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.when.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.titleText.setTextColor(Color.parseColor("#BBBBBB"));
            } else if (coupon.stat == 4) {
                // 已使用
                viewHolder.stateIcon.setImageResource(R.mipmap.coupon_image_used);
                // 已使用电券
                viewHolder.given.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.time.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.when.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.titleText.setTextColor(Color.parseColor("#BBBBBB"));
            } else if (coupon.isNotExpire() || coupon.stat != 2) {
                // 可用电券, 不显示状态图片
                viewHolder.stateIcon.setImageDrawable(null);
                viewHolder.given.setTextColor(Color.parseColor("#FA6400"));
                viewHolder.givenUnit.setTextColor(Color.parseColor("#FA6400"));
                viewHolder.time.setTextColor(Color.parseColor("#606060"));
                viewHolder.when.setTextColor(Color.parseColor("#808080"));
                viewHolder.titleText.setTextColor(Color.parseColor("#404040"));
            } else {
                // 设置已过期图片
                viewHolder.stateIcon.setImageResource(R.mipmap.coupon_image_expire);
                // 已过期电券
                viewHolder.given.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.time.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.when.setTextColor(Color.parseColor("#BBBBBB"));
                viewHolder.titleText.setTextColor(Color.parseColor("#BBBBBB"));
            }
            return convertView;
        }

        /**
         * 去除数字字符串后面的 0 和小数点
         *
         * @param price /
         * @return 处理后的数字字符串
         */
        public String subZeroAndDot(String price) {
            // Only strings with a dot after the first character are trimmed: "12.50" becomes
            // "12.5", "10.00" becomes "10." and then "10", and "100" is left as is. A null price
            // throws here.
            if (price.indexOf(".") > 0) {
                // 去掉多余的0
                price = price.replaceAll("0+?$", "");
                price = price.replaceAll("[.]$", "");
            }
            return price;
        }

        /**
         * Holds the six views of one row so that getView can refill them without looking them up
         * again.
         */
        class ViewHolder {
            TextView givenUnit;
            TextView time;
            TextView when;
            TextView given;
            TextView titleText;
            ImageView stateIcon;
        }
    }
    // --电券列表适配器--end
}
