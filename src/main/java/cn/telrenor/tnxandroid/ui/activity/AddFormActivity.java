/*
 * Collects a new after-sale request (refund with return or refund only) for an order, or shows an
 * existing request as a read-only record, with a shipping section for the return. initData reads
 * the intent extras to choose a path: an order bean goes to initProduct, which either shows the
 * empty form or fetches the order's first refund record, and a bare form id fetches that record
 * directly. The presenter calls back showFormData and showLogisticsCompany to fill the views.
 * After a successful submit the activity relaunches itself with the record's id, mode and state,
 * finishes, and posts a list-refresh event. The values mMode and mState from the extras decide
 * whether the commit button and the shipping section show.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.AddFormContract;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.LogisticsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;
import cn.telrenor.tnxandroid.mvp.presenter.AddFormPresenter;
import cn.telrenor.tnxandroid.ui.dialog.CustomListDialog;
import cn.telrenor.tnxandroid.ui.dialog.LoadingDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//添加表单
public class AddFormActivity extends BaseMvpActivity<AddFormPresenter> implements AddFormContract.View {

    @BindView(R.id.edit_other)
    EditText editOther;
    @BindView(R.id.bt_reason)
    TextView btReason;
    @BindView(R.id.forum_post_linear)
    LinearLayout forumPostLinear;
    @BindView(R.id.order_const)
    ConstraintLayout forumConst;
    @BindView(R.id.tv_form_state)
    TextView tvFormState;
    @BindView(R.id.tv_form_time)
    TextView tvFormTime;
    @BindView(R.id.radio_goods_money)
    RadioButton radioGoodsMoney;
    @BindView(R.id.radio_only_money)
    RadioButton radioOnlyMoney;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bt_company_selector)
    TextView btCompany;
    @BindView(R.id.edit_logistics_no)
    EditText editLogisticsNo;
    @BindView(R.id.logistics_linear)
    LinearLayout logisticsLinear;

    private CustomListDialog customListDialog;
    private UserOrderListBean.ResultsBean userOrderListBean;
    private ProductOrderDetailsBean productDetails;
    private CustomListDialog logisticsListDialog;
    private String reason;
    /**
     * Request mode sent with the form: "2" matches radio_goods_money and "1" matches
     * radio_only_money. The radio listener keeps it in step with the buttons, and initProduct
     * forces it to "1" when the order status is 1.
     */
    private String mode = "2";
    private String orderId;
    private String amount;
    /**
     * Id of an existing refund record. When it is set and mMode is 2 and mState is 5, commit posts
     * shipping details instead of creating a new form.
     */
    private String refundMenTid;
    /**
     * Order status as a string; it is sent as the message of the refresh event after a submit.
     */
    private String state;
    /**
     * mMode and mState stay 0 unless the extras carry them, and 0 never meets the shipping
     * conditions below.
     */
    private int mMode;
    private int mState;
    private UserOrderListBean.ResultsBean.ReFundMEnt mFormData;
    private LoadingDialog loadingDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_form;
    }

    @Override
    protected AddFormPresenter createPresenter() {
        return new AddFormPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("表单填写");
        setRightImageVisibility(R.drawable.icon_service_bg, View.VISIBLE);

        if (getIntent().hasExtra("mode")) {
            mMode = getIntent().getIntExtra("mode", 0);
            mState = getIntent().getIntExtra("state", 0);
        }

        // Extras are checked in order: product_details wins over product_list, and the form_id
        // path runs only when a nonzero "state" extra is present.
        if (getIntent().hasExtra("product_details")) {

            productDetails = (ProductOrderDetailsBean) getIntent().getSerializableExtra("product_details");
            initProduct(productDetails);

        } else if (getIntent().hasExtra("product_list")) {

            userOrderListBean = (UserOrderListBean.ResultsBean) getIntent().getSerializableExtra("product_list");
            initProduct(userOrderListBean);
        } else if (getIntent().hasExtra("form_id") && getIntent().getIntExtra("state", 0) != 0) {

            // The phone comes from whichever success bean the previous instance passed along; it
            // stays empty if neither extra is present.
            String phone = "";
            if (getIntent().hasExtra("order_success_user")) {
                UserOrderListBean.ResultsBean userOrderListBean = (UserOrderListBean.ResultsBean) getIntent().getSerializableExtra("order_success_user");
                if (userOrderListBean != null) {
                    phone = userOrderListBean.getMobile();
                }
            } else if (getIntent().hasExtra("order_success_product")) {
                ProductOrderDetailsBean productDetails = (ProductOrderDetailsBean) getIntent().getSerializableExtra("order_success_product");
                if (productDetails != null) {
                    phone = productDetails.getMobile();
                }
            }
            tvPhone.setText(phone);

            // A record is read-only by default. Commit comes back only for mode 2 with state 5,
            // and state 6 shows the shipping section but keeps commit hidden. For example, mode 1
            // with state 6 gives a visible shipping section and no commit button.
            tvCommit.setVisibility(View.GONE);
            refundMenTid = getIntent().getStringExtra("form_id");
            mMode = getIntent().getIntExtra("mode", 0);
            mState = getIntent().getIntExtra("state", 0);
            if ((mMode == 2 && mState == 5) || mState == 6) {

                if (mState!=6) {
                    tvCommit.setVisibility(View.VISIBLE);
                }

                logisticsLinear.setVisibility(View.VISIBLE);

            }

            // Record URL is BASE_HOST + "api/tshop_refundment/<id>/". The company list is also
            // requested so the picker has entries.
            mPresenter.getFormData(Api.BASE_HOST + "api/tshop_refundment/" + getIntent().getStringExtra("form_id") + "/");
            mPresenter.getLogisticsCompany();
        }


        // Reason picker; choosing the "其它" entry reveals the free-text box, whose text is sent in
        // its place at commit.
        customListDialog = new CustomListDialog(this) {
            @Override
            public void itemClick(String selectStr) {

                btReason.setText(selectStr);
                reason = selectStr;
                if (selectStr.equals("其它")) {

                    editOther.setVisibility(View.VISIBLE);
                } else {
                    editOther.setVisibility(View.GONE);
                }
            }
        };


        // Company picker only writes the choice into btCompany. Commit treats the text "请选择" as no
        // choice made.
        logisticsListDialog = new CustomListDialog(this) {
            @Override
            public void itemClick(String selectStr) {

                btCompany.setText(selectStr);
            }
        };


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radio_goods_money:
                        mode = "2";
                        break;
                    case R.id.radio_only_money:
                        mode = "1";
                        break;
                }
            }
        });

        // The dialog is shown after commitForm starts and dismissed in the success callbacks; the
        // user can also cancel it by tapping outside it.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setMessage("提交中…")
                .setCancelable(true)
                .setCancelOutside(true);
        loadingDialog = builder.create();
    }

    /**
     * Stores the order id, amount and status used by commit. A nonzero state on the first refund
     * record turns the screen into a details view that fetches that record. Otherwise the empty
     * form panel shows and the details panel hides.
     */
    private void initProduct(ProductOrderDetailsBean productOrderDetailsBean) {

        orderId = productOrderDetailsBean.getId();
        amount = productOrderDetailsBean.getAmount();
        state = productOrderDetailsBean.getStatus() + "";
        // Short-circuit order matters: a null or empty refundment_set goes straight to the form
        // path, and only element 0 is inspected.
        if (productOrderDetailsBean.getRefundment_set() != null && productOrderDetailsBean.getRefundment_set().size() > 0 && productOrderDetailsBean.getRefundment_set().get(0).getState() != 0) {

            tvCommit.setVisibility(View.GONE);
            initTitleBar("售后详情");
            refundMenTid = productOrderDetailsBean.getRefundment_set().get(0).getId();
            // Same visibility rule as the form_id path in initData, applied to the intent's mode
            // and state.
            if ((mMode == 2 && mState == 5) || mState == 6) {
                if (mState!=6) {
                    tvCommit.setVisibility(View.VISIBLE);
                }

                logisticsLinear.setVisibility(View.VISIBLE);
            }

            mPresenter.getFormData(Api.BASE_HOST + "api/tshop_refundment/" + productOrderDetailsBean.getRefundment_set().get(0).getId() + "/");

        } else {

            // Status 1 locks the choice to refund only: the goods-and-money button becomes
            // unclickable and grey, only-money is checked, and mode becomes "1".
            if (productOrderDetailsBean.getStatus() == 1) {
                radioGoodsMoney.setClickable(false);
                radioGoodsMoney.setFocusable(false);
                radioOnlyMoney.setChecked(true);
                mode = "1";
                radioGoodsMoney.setTextColor(ContextCompat.getColor(this, R.color.color_d5d5d5));

            }

            forumPostLinear.setVisibility(View.VISIBLE);
            forumConst.setVisibility(View.GONE);
        }
        tvPhone.setText(productOrderDetailsBean.getMobile());
        mPresenter.getLogisticsCompany();
    }

    /**
     * Same flow as the ProductOrderDetailsBean overload, for an order taken from the user's order
     * list.
     */
    private void initProduct(UserOrderListBean.ResultsBean userOrderListBean) {

        orderId = userOrderListBean.getId();
        amount = userOrderListBean.getAmount();
        state = userOrderListBean.getStatus() + "";
        if (userOrderListBean.getRefundment_set() != null && userOrderListBean.getRefundment_set().size() > 0 && userOrderListBean.getRefundment_set().get(0).getState() != 0) {

            tvCommit.setVisibility(View.GONE);
            refundMenTid = userOrderListBean.getRefundment_set().get(0).getId();
            initTitleBar("售后详情");
            // Here a first refund record whose mode is 5 also shows commit and the shipping
            // section, whatever the intent's mode and state are.
            if (userOrderListBean.getRefundment_set().get(0).getMode() == 5) {
                tvCommit.setVisibility(View.VISIBLE);
                logisticsLinear.setVisibility(View.VISIBLE);
            }

            if ((mMode == 2 && mState == 5) || mState == 6) {
                if (mState!=6) {
                    tvCommit.setVisibility(View.VISIBLE);
                }

                logisticsLinear.setVisibility(View.VISIBLE);
            }

            mPresenter.getFormData(Api.BASE_HOST + "api/tshop_refundment/" + userOrderListBean.getRefundment_set().get(0).getId() + "/");
        } else {

            forumPostLinear.setVisibility(View.VISIBLE);
            forumConst.setVisibility(View.GONE);
            if (userOrderListBean.getStatus() == 1) {
                radioGoodsMoney.setClickable(false);
                radioGoodsMoney.setFocusable(false);
                radioOnlyMoney.setChecked(true);
                mode = "1";
                radioGoodsMoney.setTextColor(ContextCompat.getColor(this, R.color.color_d5d5d5));
            }
        }
        tvPhone.setText(userOrderListBean.getMobile());
        // The company list is requested here so the company picker can be filled.
        mPresenter.getLogisticsCompany();
    }


    @Override
    protected void initListener() {
    }


    /**
     * Clicks on the four bound views come here through the generated binding.
     */
    @OnClick({R.id.bt_reason, R.id.tv_commit, R.id.bt_company_selector, R.id.iv_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_right:
                JumpIntent.jump(this, CustomerServiceActivity.class);
                break;
            case R.id.bt_company_selector:

                // The company picker opens only while commit is visible, that is, while the screen
                // still accepts input.
                if (tvCommit.getVisibility() == View.VISIBLE) {

                    logisticsListDialog.setTitle("请选择物流公司");
                    logisticsListDialog.showDialog();
                }

                break;
            case R.id.bt_reason:

                customListDialog.setTitle("退款退货/退款理由");
                // The reason picker opens only when the screen is editable and mState is not 5; in
                // the shipping-entry state the reason is fixed.
                if (tvCommit.getVisibility() == View.VISIBLE && mState != 5) {
                    customListDialog.showDialog();
                }
                break;
            case R.id.tv_commit:

                Map<String, RequestBody> params = new HashMap<>();
                // Shipping branch: needs a record id plus mMode 2 and mState 5, all from the
                // intent. Every other case submits a new form with order, reason, mode and price.
                if (!TextUtils.isEmpty(refundMenTid) && mMode == 2 && mState == 5) {
                    // Both checks stop at the first missing value and show a toast without sending
                    // anything.
                    if (TextUtils.isEmpty(editLogisticsNo.getText().toString())) {
                        ToastUtils.show("请先输入物流单号");
                        return;
                    }

                    if (btCompany.getText().toString().equals("请选择")) {
                        ToastUtils.show("请先选择物流公司");
                        return;
                    }

                    params.put("logistics", Utils.toRequestBody(btCompany.getText().toString()));
                    params.put("waybill", Utils.toRequestBody(editLogisticsNo.getText().toString()));
                    // Posts company and waybill to "<record URL>returned/"; the loading dialog is
                    // not shown on this path.
                    mPresenter.postLogistics(Api.BASE_HOST + "api/tshop_refundment/" + refundMenTid + "/returned/", params);
                } else {

                    if (TextUtils.isEmpty(reason)) {
                        ToastUtils.show("请先输入理由");
                        return;
                    }
                    String sentReason = reason;
                    if (reason.equals("其它")) {

                        if (TextUtils.isEmpty(editOther.getText().toString().trim())) {
                            ToastUtils.show("请先输入理由");
                            return;
                        }
                        // The typed text is sent in place of the stored choice. Only the emptiness
                        // check trims; the text sent is untrimmed.
                        sentReason = editOther.getText().toString();
                    }

                    // Each value is wrapped as a RequestBody part keyed by its form field name.
                    params.put("order", Utils.toRequestBody(orderId));
                    params.put("reason", Utils.toRequestBody(sentReason));
                    params.put("mode", Utils.toRequestBody(mode));
                    params.put("price", Utils.toRequestBody(amount));

                    mPresenter.commitForm(params);
                    loadingDialog.show();
                }

                break;
        }
    }

    /**
     * Shows a fetched record read-only and applies its state to the buttons.
     */
    @Override
    public void showFormData(UserOrderListBean.ResultsBean.ReFundMEnt formData) {
        mFormData = formData;
        // Takes the first 19 characters of updated and turns the 'T' separator into a space,
        // giving "yyyy-MM-dd HH:mm:ss" for parsing. A value shorter than 19 characters makes
        // substring throw StringIndexOutOfBoundsException.
        String data = formData.getUpdated().substring(0, 19).replace("T", " ");
        tvFormTime.setText(Utils.getLongTimeToDate(Utils.getStringToDate(data, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm"));
        // Selection icons are removed and both radios hidden, then only the one matching the
        // record shows: mode 1 shows only-money, and any other mode shows goods-and-money.
        radioGoodsMoney.setCompoundDrawables(null, null, null, null);
        radioOnlyMoney.setCompoundDrawables(null, null, null, null);
        btReason.setCompoundDrawables(null, null, null, null);
        radioGoodsMoney.setVisibility(View.GONE);
        radioOnlyMoney.setVisibility(View.GONE);

        if (formData.getMode() == 1) {
            radioOnlyMoney.setVisibility(View.VISIBLE);
        } else {
            radioGoodsMoney.setVisibility(View.VISIBLE);
        }

        // Mode 2 in state 5 is waiting for return shipping, so input is opened again.
        if (formData.getState() == 5 && formData.getMode() == 2) {
            tvCommit.setVisibility(View.VISIBLE);
            logisticsLinear.setVisibility(View.VISIBLE);
        }

        // Runs after the block above, so a record that already has a company hides commit again
        // and locks the picker.
        if (!TextUtils.isEmpty(formData.getLogistics())) {
            btCompany.setText(formData.getLogistics());
            btCompany.setClickable(false);
            tvCommit.setVisibility(View.GONE);
            btCompany.setCompoundDrawables(null, null, null, null);
        }

        // A saved waybill is displayed but can no longer be edited or focused.
        if (!TextUtils.isEmpty(formData.getWaybill())) {
            editLogisticsNo.setText(formData.getWaybill());
            editLogisticsNo.setClickable(false);
            editLogisticsNo.setEnabled(false);
            editLogisticsNo.setFocusableInTouchMode(false);
            editLogisticsNo.setGravity(Gravity.RIGHT);
        }

        // Six parts joined with single spaces. Tapping the address copies that whole line to the
        // clipboard.
        if (!TextUtils.isEmpty(formData.getAddress())) {
            tvAddress.setText(String.format("%s %s %s %s %s %s", formData.getProvince(), formData.getCity(),
                    formData.getDistrict(), formData.getAddress(), formData.getFirstname(), formData.getMobile()));
            tvAddress.setOnClickListener(v -> {
                Utils.getOrCopyToClipboard(this, tvAddress.getText().toString());
                ToastUtils.show("复制成功");
            });
        }


        radioGoodsMoney.setTextColor(ContextCompat.getColor(this, R.color.color_555555));
        btReason.setText(formData.getReason());

        // Maps state codes 0, 1, 5, 6 and 9 to labels; any other code leaves the label as the
        // layout set it.
        switch (formData.getState()) {
            case 0:
                tvFormState.setText("已取消");
                break;
            case 1:
                tvFormState.setText("待处理");
                break;
            case 5:
                tvFormState.setText("待寄回");
                break;
            case 6:
                tvFormState.setText("已寄回");
                break;
            case 9:
                tvFormState.setText("售后完成");
                break;
        }

    }

    /**
     * Collects each result's log_name, in order, as the picker's entries.
     */
    @Override
    public void showLogisticsCompany(LogisticsBean logisticsCompany) {

        ArrayList<String> logisticsName = new ArrayList<>();
        for (int i = 0; i < logisticsCompany.getResults().size(); i++) {

            logisticsName.add(logisticsCompany.getResults().get(i).getLog_name());
        }

        logisticsListDialog.setStringList(logisticsName);
    }

    /**
     * Relaunches this screen on the same record id. The order bean is passed under an
     * order_success_* key, which the form_id path reads for the phone. Mode and state come from
     * the server response, so the new instance sets the right visibility. The screen then finishes
     * and asks order lists to refresh.
     */
    @Override
    public void commitLogisticsSuccess(UserOrderListBean.ResultsBean.ReFundMEnt logisticsSuccess) {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("form_id", refundMenTid);
        if (userOrderListBean != null) {
            bundle.putSerializable("order_success_user", userOrderListBean);
        }
        if (productDetails != null) {
            bundle.putSerializable("order_success_product", productDetails);
        }
        bundle.putInt("mode", logisticsSuccess.getMode());
        bundle.putInt("state", logisticsSuccess.getState());
        JumpIntent.jump(this, AddFormActivity.class, bundle);
        finish();

        EventMsgBean eventMsgBean = new EventMsgBean();
        eventMsgBean.setType("refresh_order_list");
        eventMsgBean.setMsg(state);
        EventBus.getDefault().post(eventMsgBean);
    }

    /**
     * Same relaunch as after shipping, but the record id is taken from the response, because a new
     * form had no id before.
     */
    @Override
    public void commitFormSuccess(UserOrderListBean.ResultsBean.ReFundMEnt resultsBean) {
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        if (userOrderListBean != null) {
            bundle.putSerializable("order_success_user", userOrderListBean);
        }
        if (productDetails != null) {
            bundle.putSerializable("order_success_product", productDetails);
        }
        bundle.putString("form_id", resultsBean.getId());
        bundle.putInt("mode", resultsBean.getMode());
        bundle.putInt("state", resultsBean.getState());
        JumpIntent.jump(this, AddFormActivity.class, bundle);
        finish();

        EventMsgBean eventMsgBean = new EventMsgBean();
        eventMsgBean.setType("refresh_order_list");
        eventMsgBean.setMsg(state);
        EventBus.getDefault().post(eventMsgBean);
    }

}
