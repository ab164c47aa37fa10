/*
 * Runs the lease return screen, where the user enters a courier company and waybill number for a
 * leased item. initData reads the lease id and requests both the courier list and the order
 * detail. showLeaseDetails either loads the order's first refund record or creates one.
 * showFormData or commitFormSuccess then records that record's id in reFundMEntId, which tv_commit
 * needs before it can post. When the record already has logistics data, showFormData fills in and
 * locks the inputs.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.LeaseReturnContract;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;
import cn.telrenor.tnxandroid.mvp.presenter.LeaseReturnPresenter;
import cn.telrenor.tnxandroid.ui.dialog.CustomListDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 租用归还
 */
public class LeaseReturnActivity extends BaseMvpActivity<LeaseReturnPresenter> implements LeaseReturnContract.View {
    @BindView(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @BindView(R.id.tv_y_price)
    TextView tvYPrice;
    @BindView(R.id.tv_lease_money)
    TextView tvLeaseMoney;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bt_company_selector)
    TextView btCompany;
    @BindView(R.id.edit_logistics_no)
    EditText editLogisticsNo;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private String leaseId = "";
    private ProductOrderDetailsBean.LeaseBean leaseBean;
    private CustomListDialog logisticsListDialog;
    /**
     * Stays empty until showFormData or commitFormSuccess sets it. tv_commit refuses to post while
     * it is empty.
     */
    private String reFundMEntId = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_lease_return;
    }

    @Override
    protected LeaseReturnPresenter createPresenter() {
        return new LeaseReturnPresenter();
    }

    @Override
    protected void initData(){
        initTitleBar("租用归还");
        setRightImageVisibility(R.drawable.icon_service_bg, View.VISIBLE);
        // The launching Intent must carry extras, and lease_id becomes part of the order detail
        // URL.
        leaseId = getIntent().getExtras().getString("lease_id");

        ivRight.setOnClickListener(v -> JumpIntent.jump(this, CustomerServiceActivity.class));

        // The company chosen in the dialog is written into btCompany, and that text is what
        // tv_commit sends.
        logisticsListDialog = new CustomListDialog(this) {
            @Override
            public void itemClick(String content) {
                btCompany.setText(content);
            }
        };

        // Both requests are made together, and their callbacks update separate views.
        mPresenter.getLogisticsCompany();
        mPresenter.getLeaseDetails(Api.BASE_HOST + "api/tshop_order/" + leaseId + "/");
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tv_commit, R.id.bt_company_selector, R.id.tv_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                Map<String, RequestBody> map = new HashMap<>();

                // The checks run in order: waybill number, then company, then refund record. Only
                // the first failing check shows a toast.
                if (TextUtils.isEmpty(editLogisticsNo.getText().toString())) {
                    ToastUtils.show("请先输入物流单号");
                    return;
                }

                // The text "请选择" is treated as meaning no company has been chosen, and itemClick
                // replaces it with the chosen name.
                if (btCompany.getText().toString().equals("请选择")) {
                    ToastUtils.show("请先选择物流公司");
                    return;
                }

                // This stops a post before the refund record id has arrived, since the id forms
                // part of the URL.
                if (TextUtils.isEmpty(reFundMEntId)) {
                    ToastUtils.show("数据加载中，请稍后再试");
                    return;
                }

                map.put("logistics", Utils.toRequestBody(btCompany.getText().toString()));
                map.put("waybill", Utils.toRequestBody(editLogisticsNo.getText().toString()));

                // On success, commitLogisticsSuccess shows a toast and closes the screen.
                mPresenter.postLogistics(Api.BASE_HOST + "api/tshop_refundment/" + reFundMEntId + "/returned/", map);
                break;
            case R.id.bt_company_selector:
                // The dialog opens only while tv_commit is visible. showFormData hides tv_commit
                // once the record already has a courier company.
                if (tvCommit.getVisibility() == View.VISIBLE) {
                    logisticsListDialog.setTitle("请选择物流公司");
                    logisticsListDialog.showDialog();
                }
                break;
            case R.id.tv_copy:
                Utils.getOrCopyToClipboard(this, tvAddress.getText().toString());
                ToastUtils.show("复制成功");
                break;
        }
    }

    @Override
    public void showLeaseDetails(ProductOrderDetailsBean bean) {
        leaseBean = bean.getLease();

        tvLeaseTime.setText(String.format("%s~%s", leaseBean.getTime_from(), leaseBean.getTime_to()));
        tvYPrice.setText(String.format("¥ %s", bean.getPrice()));
        tvLeaseMoney.setText(String.format("¥ %s", leaseBean.getEstimate_price()));

        // A null refund set and an empty one both lead to creating a new record.
        if (bean.getRefundment_set() != null && bean.getRefundment_set().size() > 0){
            mPresenter.getFormData(Api.BASE_HOST + "api/tshop_refundment/" + bean.getRefundment_set().get(0).getId() + "/");
        }else {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("order", Utils.toRequestBody(bean.getId()));
            map.put("reason", Utils.toRequestBody("-"));
            map.put("mode", Utils.toRequestBody("2"));
            map.put("price", Utils.toRequestBody(bean.getPrice()));

            mPresenter.commitForm(map);
        }
    }

    @Override
    public void showLogisticsCompany(LogisticsBean bean) {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < bean.getResults().size(); i++)
            list.add(bean.getResults().get(i).getLog_name());

        logisticsListDialog.setStringList(list);
    }

    @Override
    public void showFormData(UserOrderListBean.ResultsBean.ReFundMEnt bean) {
        reFundMEntId = bean.getId();

        if (!TextUtils.isEmpty(bean.getAddress()))
            tvAddress.setText(String.format("%s %s %s %s", bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getAddress()));
        if (!TextUtils.isEmpty(bean.getLogistics())){
            btCompany.setText(bean.getLogistics());
            btCompany.setClickable(false);
            tvCommit.setVisibility(View.GONE);
            btCompany.setCompoundDrawables(null, null, null, null);
        }
        if (!TextUtils.isEmpty(bean.getWaybill())){
            editLogisticsNo.setText(bean.getWaybill());
            editLogisticsNo.setClickable(false);
            editLogisticsNo.setEnabled(false);
            editLogisticsNo.setFocusableInTouchMode(false);
            editLogisticsNo.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public void commitFormSuccess(UserOrderListBean.ResultsBean.ReFundMEnt bean) {
        reFundMEntId = bean.getId();

        if (!TextUtils.isEmpty(bean.getAddress()))
            tvAddress.setText(String.format("%s %s %s %s", bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getAddress()));
    }

    @Override
    public void commitLogisticsSuccess(UserOrderListBean.ResultsBean.ReFundMEnt bean) {
        ToastUtils.show("归还成功");
        finish();
    }
}
