/*
 * Shows an order confirmation screen for one goods group passed in the launching Intent, lets the
 * user choose a delivery address and, when stores are passed in, a store, then posts the order
 * through the presenter. initData reads the Intent extras, picks the lease or buy layout, fills
 * the product and store lists and asks the presenter for the saved address. showUserAddress and
 * the address picker result fill the province, city, district and addressDetails fields, which the
 * submit handler in initListener reads. The store rows in storeNewsDataBean are shared by
 * initData, the adapter clicks and the store picker result, and each of these leaves just one row
 * checked. A successful post opens the order details screen and closes this one.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ConfirmOrderContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderAddressBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.mvp.presenter.ConfirmOrderPresenter;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.MyCheckBox;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Describe:确认订单界面
 */
public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter> implements
        ConfirmOrderContract.View {

    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.tv_confirm_price)
    TextView tvPrice;

    @BindView(R.id.tv_join_rule)
    TextView tvJoinRule;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_commit_order)
    TextView commitOrder;
    @BindView(R.id.switch_lease)
    SwitchMaterial switchLease;
    @BindView(R.id.text1)
    TextView tv1;
    @BindView(R.id.text2)
    TextView tv2;
    @BindView(R.id.text3)
    TextView tv3;
    @BindView(R.id.text4)
    TextView tv4;
    @BindView(R.id.text5)
    TextView tv5;
    @BindView(R.id.edit_comment)
    TextView editComment;
    @BindView(R.id.lease_linear)
    LinearLayout leaseLinear;
    @BindView(R.id.lease_const)
    ConstraintLayout leaseConst;
    @BindView(R.id.lease_price_const)
    ConstraintLayout leasePriceConst;
    @BindView(R.id.tv_lease_money)
    TextView leaseMoney;
    @BindView(R.id.tv_lease_time)
    TextView leaseTime;
    @BindView(R.id.tv_deposit)
    TextView tvDepositPrice;

    @BindView(R.id.add_address_layout)
    RelativeLayout addAddressLayout;
    @BindView(R.id.address_const)
    ConstraintLayout addressConst;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.text_four)
    TextView textFour;
    @BindView(R.id.store_linear)
    LinearLayout storeLinear;
    @BindView(R.id.group_linear)
    LinearLayout groupLinear;
    @BindView(R.id.store_recycler)
    RecyclerView storeRecycler;

    @BindView(R.id.tv_car_skin_rule)
    TextView tvCarSkinRule;

    @BindView(R.id.text_rule)
    TextView textRule;

    /**
     * The goods group being ordered. initData finishes the screen when it is missing, so the other
     * methods use it without null checks.
     */
    private GoodsDetailsBean.ResultsBean resultsBean;
    /**
     * Becomes true only when the Intent carries "lease_money". It then switches the layout to
     * lease mode and adds the lease fields to the posted order.
     */
    private boolean isLease = false;
    /**
     * province, city, district and addressDetails are written only by showUserAddress and the
     * address picker result. They stay null until one of those runs.
     */
    private String startTime, endTime, district, city, province, addressDetails, userId;
    private ProductAdapter productAdapter;
    private StoreAdapter storeAdapter;
    /**
     * storeList keeps every store passed in. storeNewsDataBean keeps the rows actually shown: the
     * first three, plus at most one store picked from the full list. Both stay null when the
     * Intent has no "storeDataBean" extra.
     */
    private ArrayList<StoreDataBean> storeList, storeNewsDataBean;
    /**
     * Ids of the first shown stores only, recorded before any picked store is appended. Its size
     * is therefore also the index where the extra picked row sits.
     */
    private ArrayList<String> storeIdList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("确认订单");
        // finish() does not stop this method, so the return is what keeps the code below from
        // dereferencing a null resultsBean.
        resultsBean = (GoodsDetailsBean.ResultsBean) getIntent().getSerializableExtra("goodsList");
        if (resultsBean == null) {
            finish();
            return;
        }
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        if (getIntent().hasExtra("storeDataBean")) {
            storeLinear.setVisibility(View.VISIBLE);
            storeList = new ArrayList<>();
            storeNewsDataBean = new ArrayList<>();
            ArrayList<StoreDataBean> storeDataBeans = (ArrayList<StoreDataBean>) getIntent().getSerializableExtra("storeDataBean");
            if (storeDataBeans != null) {
                for (int i = 0; i < storeDataBeans.size(); i++) {
                    // Keeps indices 0, 1 and 2. With five stores passed in, only the first three
                    // become rows.
                    if (i > 2) {
                        break;
                    }
                    storeNewsDataBean.add(storeDataBeans.get(i));
                }
                for (int i = 0; i < storeNewsDataBean.size(); i++) {
                    storeIdList.add(storeNewsDataBean.get(i).getId());
                }
                storeList.addAll(storeDataBeans);
                // Preselects the first shown store, so a partner id can be sent even if the user
                // never taps a store.
                if (storeNewsDataBean.size() > 0) {
                    storeNewsDataBean.get(0).setCheck(true);
                }
                storeAdapter = new StoreAdapter(R.layout.item_product_store, storeNewsDataBean);
                storeRecycler.setLayoutManager(new LinearLayoutManager(ConfirmOrderActivity.this));
                storeRecycler.setAdapter(storeAdapter);
                // The checkbox click and the row click do the same thing: clear every check, check
                // the tapped row, then redraw the whole list so the old checkbox turns off.
                storeAdapter.setOnClick(new StoreAdapter.OnClick() {
                    @Override
                    public void onClick(int position) {
                        for (int i = 0; i < storeAdapter.getData().size(); i++) {
                            storeAdapter.getData().get(i).setCheck(false);
                        }
                        storeAdapter.getData().get(position).setCheck(true);
                        storeAdapter.notifyDataSetChanged();
                    }
                });
                storeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        for (int i = 0; i < storeAdapter.getData().size(); i++) {
                            storeAdapter.getData().get(i).setCheck(false);
                        }
                        storeAdapter.getData().get(position).setCheck(true);
                        storeAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            storeLinear.setVisibility(View.GONE);
        }

        // getExtras() is read only after hasExtra is true, so it is non-null here. In lease mode
        // the total shows the lease amount instead of the buy price.
        if (getIntent().hasExtra("lease_money")) {
            leaseConst.setVisibility(View.VISIBLE);
            leaseMoney.setText(String.format("¥%s", getIntent().getExtras().getString("lease_money")));
            isLease = true;
            tvZPrice.setText(String.format("¥%s", getIntent().getExtras().getString("lease_money")));
        }
        if (getIntent().hasExtra("lease_time")) {
            leaseTime.setText(getIntent().getExtras().getString("lease_time"));
        }
        if (getIntent().hasExtra("start_time")) {
            startTime = getIntent().getExtras().getString("start_time");
        }
        if (getIntent().hasExtra("end_time")) {
            endTime = getIntent().getExtras().getString("end_time");
        }
        // The deposit starts as the new-item deposit. The two flags then set the switch: allow_new
        // alone leaves it off and locked; accept_idle alone turns it on, locks it and shows the
        // idle deposit; both make it clickable. When both flags are false, the switch keeps
        // whatever state it already had.
        if (isLease) {    //租赁
            leasePriceConst.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.GONE);
            leaseLinear.setVisibility(View.VISIBLE);
            tvDepositPrice.setText(String.format("¥%s", resultsBean.getLease().getDeposit_new()));
            if (resultsBean.getLease().isAllow_new() && !resultsBean.getLease().isAccept_idle()) {
                switchLease.setChecked(false);
                switchLease.setClickable(false);
            }
            if (resultsBean.getLease().isAccept_idle() && !resultsBean.getLease().isAllow_new()) {
                switchLease.setChecked(true);
                switchLease.setClickable(false);
                tvDepositPrice.setText(String.format("¥%s", resultsBean.getLease().getDeposit_idle()));
            }
            if (resultsBean.getLease().isAccept_idle() && resultsBean.getLease().isAllow_new()) {
                switchLease.setClickable(true);
            }
        } else {
            leasePriceConst.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            groupLinear.setVisibility(View.VISIBLE);
        }

        // Runs after the lease or buy branch, so a "skin" catalog hides the group and lease
        // sections in either mode and shows its own rule text instead.
        if (!TextUtils.isEmpty(resultsBean.getCatalog()) && "skin".equals(resultsBean.getCatalog())) {
            groupLinear.setVisibility(View.GONE);
            leaseLinear.setVisibility(View.GONE);
            tvCarSkinRule.setVisibility(View.VISIBLE);
        }

        // Set in both modes. In lease mode tvPrice is hidden, so this text is only seen in buy
        // mode.
        tvPrice.setText(String.format("¥ %s", resultsBean.getBuyPrice()));

        //订单商品适配器
        productAdapter = new ProductAdapter(R.layout.item_confirm_order_product_details, resultsBean.getGoods());
        // When amount equals must_amount, each product price is shown plainly in green. Otherwise
        // it is drawn grey and struck through. The flag is set before setAdapter so the first bind
        // already uses it.
        if (resultsBean.getAmount().equals(resultsBean.getMust_amount())) {
            productAdapter.setIsOriginal(false);
        } else {
            productAdapter.setIsOriginal(true);
        }
        productRecycler.setLayoutManager(new LinearLayoutManager(ConfirmOrderActivity.this));
        productRecycler.setAdapter(productAdapter);
        // The saved address arrives later in showUserAddress. Until then, the add-address prompt
        // stays visible.
        mPresenter.getUserAddress();

        SpannableString spannableString1 = new SpannableString("1. 所有商品付款后48小时内发货特殊标注除外；");
        SpannableString spannableString2 = new SpannableString("2. 付款后7天内若商品降价可联系客服退差价；");
        SpannableString spannableString3 = new SpannableString("3. 签收日起7天内符合完好标准的商品，支持无理由退换货，非质量问题邮费自理；");
        SpannableString spannableString4 = new SpannableString("4. 退换补将在提出申请后的1个工作日内处理；");
        SpannableString spannableString5 = new SpannableString("5. 订单内赠送的电券随退换货自动作废");

        // The span end is exclusive. For the first rule, 10 to 15 colors the five characters at
        // indices 10 through 14, which are "48小时内".
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 14, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_c3352c)), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv1.setText(spannableString1);
        tv2.setText(spannableString2);
        tv3.setText(spannableString3);
        tv4.setText(spannableString4);
        tv5.setText(spannableString5);

        SpannableString spannableString = new SpannableString("4、我们会提前三天寄出产品，" +
                "实际计费周期以寄出物流状态为“派送中”开始，" +
                "以退回物流状态为“已揽收”截止；");
        // Two spans of three characters each, indices 29 to 31 and 45 to 47, get different colors
        // within the same sentence.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00D0AD")), 29, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F7B500")), 45, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFour.setText(spannableString);

        // Passes the current address into the edit screen so it opens prefilled. Request code
        // 10888 is matched in onActivityResult together with result code 10999.
        addAddressLayout.setOnClickListener(v -> {
            Bundle addressBundle = new Bundle();
            addressBundle.putString("province", province);
            addressBundle.putString("city", city);
            addressBundle.putString("district", district);
            addressBundle.putString("addressDetails", addressDetails);
            addressBundle.putString("userName", tvName.getText().toString().trim());
            addressBundle.putString("userPhone", tvPhone.getText().toString().trim());
            JumpIntent.jump(ConfirmOrderActivity.this, AddAddressActivity.class,
                    addressBundle, 10888);
        });

    }

    @Override
    protected void initListener() {
        // Opens the full store list for this group with request code 1002. A pick comes back as
        // result code 1001 in onActivityResult.
        findViewById(R.id.watch_stores).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_subscribe", true);
            bundle.putString("ground_id", resultsBean.getId());
            JumpIntent.jump(ConfirmOrderActivity.this, SalesRoomActivity.class, bundle, 1002);
        });
        // Checked means the idle deposit and unchecked means the new deposit, the same pairing
        // initData uses when it sets up the switch.
        switchLease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvDepositPrice.setText("¥" + resultsBean.getLease().getDeposit_idle());
                } else {
                    tvDepositPrice.setText("¥" + resultsBean.getLease().getDeposit_new());
                }
            }
        });
        commitOrder.setOnClickListener(v -> {
            // These three views are filled only by showUserAddress or the address picker result.
            // An empty one therefore means no address has been chosen yet, and nothing is posted.
            if (TextUtils.isEmpty(tvName.getText().toString().trim())
                    || TextUtils.isEmpty(tvPhone.getText().toString().trim())
                    || TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
                ToastUtils.show("请先填写收获地址");
                return;
            }
            Map<String, RequestBody> map = new HashMap<>();
            map.put("group", Utils.toRequestBody(resultsBean.getId()));
            map.put("firstname", Utils.toRequestBody(tvName.getText().toString().trim()));
            map.put("province", Utils.toRequestBody(province));
            // Sends the id of the first checked shown store. If no row is checked, storeId stays
            // "" and an empty partner value is sent.
            if (resultsBean.isNeed_visit()) {
                String storeId = "";
                for (int i = 0; i < storeNewsDataBean.size(); i++) {
                    if (storeNewsDataBean.get(i).isCheck()) {
                        storeId = storeNewsDataBean.get(i).getId();
                        break;
                    }
                }
                map.put("partner", Utils.toRequestBody(storeId));
            }
            // The district falls back to the city, then to the province. With district "" and city
            // "A", district is sent as "A"; with both empty, it is sent as the province.
            if (!TextUtils.isEmpty(district)) {
                map.put("district", Utils.toRequestBody(district));
            } else if (!TextUtils.isEmpty(city)) {
                map.put("district", Utils.toRequestBody(city));
            } else {
                map.put("district", Utils.toRequestBody(province));
            }
            if (!TextUtils.isEmpty(city)) {
                map.put("city", Utils.toRequestBody(city));
            } else {
                map.put("city", Utils.toRequestBody(province));
            }
            map.put("address", Utils.toRequestBody(addressDetails));
            map.put("mobile", Utils.toRequestBody(tvPhone.getText().toString().trim()));
            if (!TextUtils.isEmpty(userId)) {
                map.put("promoter", Utils.toRequestBody(userId));
            }
            // The emptiness check trims the text, but the untrimmed text is what gets sent.
            if (!TextUtils.isEmpty(editComment.getText().toString().trim())) {
                map.put("comment", Utils.toRequestBody(editComment.getText().toString()));
            }
            // Adds one "goods_<id>" entry holding the sku code for each goods whose sku string is
            // non-empty. Goods without a sku string are left out.
            for (int i = 0; i < resultsBean.getGoods().size(); i++) {
                if (!TextUtils.isEmpty(resultsBean.getGoods().get(i).getSkuString())) {
                    map.put("goods_" + resultsBean.getGoods().get(i).getId(),
                            Utils.toRequestBody(resultsBean.getGoods().get(i).getSkuCode()));
                }
            }
            // accept_idle is sent as the string "true" or "false", taken from the switch state at
            // the moment of submit.
            if (isLease) {//是否租赁
                map.put("is_lease", Utils.toRequestBody("true"));
                map.put("time_from", Utils.toRequestBody(startTime));
                map.put("time_to", Utils.toRequestBody(endTime));
                map.put("accept_idle", Utils.toRequestBody(String.valueOf(switchLease.isChecked())));
            }
            mPresenter.postProductOrder(map);

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Overwrites any address already filled by showUserAddress. The local variables shadow the
        // fields and are copied into them so that submit sees the new values.
        if (requestCode == 10888 && resultCode == 10999) {
            if (data != null) {
                tvAdd.setVisibility(View.GONE);
                addressConst.setVisibility(View.VISIBLE);
                tvName.setText(data.getStringExtra("name"));
                tvPhone.setText(data.getStringExtra("phone"));
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");
                this.province = province;
                this.city = city;
                this.district = district;
                String address = data.getStringExtra("address");
                this.addressDetails = address;
                // Joins the four parts with spaces. A null part shows as "null", because
                // String.format renders null that way.
                tvAddress.setText(String.format("%s %s %s %s", province, city, district, address));
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            if (data == null) {
                return;
            }
            // The picked store arrives under "results_data". The early returns leave the list
            // unchanged when the picker sends nothing.
            StoreDataBean storeDataBean = (StoreDataBean) data.getSerializableExtra("results_data");
            if (storeDataBean == null) {
                return;
            }
            MyLog.e("onActivityResult", "" + storeIdList.contains(storeDataBean.getId()));
            // A store picked in the store list that is not among the first three becomes the only
            // checked row. It is appended after the first shown stores, or replaces that extra row
            // if there already is one, so the list never grows past four. Picking the same extra
            // store again also lands here and just overwrites that extra row.
            if (!storeIdList.contains(storeDataBean.getId())) {
                for (int i = 0; i < storeNewsDataBean.size(); i++) {
                    storeNewsDataBean.get(i).setCheck(false);
                }
                storeDataBean.setCheck(true);
                if (storeNewsDataBean.size() <= storeIdList.size()) {
                    storeNewsDataBean.add(storeDataBean);
                } else {
                    storeNewsDataBean.set(storeIdList.size(), storeDataBean);
                }
            } else {
                // The picked store is already one of the first shown rows, so only the checks
                // move: the row whose id matches becomes checked and every other row is cleared.
                for (int i = 0; i < storeNewsDataBean.size(); i++) {
                    if (storeNewsDataBean.get(i).getId().equals(storeDataBean.getId())) {
                        storeNewsDataBean.get(i).setCheck(true);
                    } else {
                        storeNewsDataBean.get(i).setCheck(false);
                    }
                }
            }
            // One full redraw covers both branches, since either an append, a replace or several
            // check flags may have changed.
            storeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPostProductSuccess(ConfirmOrderBean postProductOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderId", postProductOrder.getSn());
        JumpIntent.jump(ConfirmOrderActivity.this, ProductOrderDetailsActivity.class, bundle);
        finish();
    }

    @Override
    public void showUserAddress(ConfirmOrderAddressBean results) {
        // An empty district is treated as having no saved address. The add-address prompt stays
        // and the address fields stay unset.
        if (TextUtils.isEmpty(results.getDistrict())) {
            return;
        }
        tvAdd.setVisibility(View.GONE);
        addressConst.setVisibility(View.VISIBLE);
        tvName.setText(results.getFirstname());
        tvPhone.setText(results.getMobile());
        this.province = results.getProvince();
        this.city = results.getCity();
        this.district = results.getDistrict();
        this.addressDetails = results.getAddress();
        tvAddress.setText(String.format("%s %s %s %s", results.getProvince(),
                results.getCity(), results.getDistrict(), results.getAddress()));
    }

    //门店适配器
    static class StoreAdapter extends BaseQuickAdapter<StoreDataBean, BaseViewHolder> {

        /**
         * Set through setOnClick by initData. Receives the adapter position of a tapped checkbox.
         */
        public OnClick onClick;

        private interface OnClick {
            void onClick(int position);
        }

        public StoreAdapter(int layoutResId, @Nullable List<StoreDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, StoreDataBean item) {
            // The checkbox is made visible here because this row layout shows it only when told
            // to.
            holder.setVisible(R.id.check_store, true);
            MyCheckBox myCheckBox = holder.getView(R.id.check_store);
            myCheckBox.setChecked(item.isCheck());
            myCheckBox.setOnClickListener(v -> {
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after the list changes.
                onClick.onClick(holder.getAdapterPosition());
            });
            Glide.with(getContext())
                    .load(item.getPicture())
                    .placeholder(R.mipmap.ic_placeholder)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.store_iv));
            holder.setText(R.id.tv_store_name, item.getName());
            holder.setText(R.id.tv_store_address, item.getAddress());
            holder.setText(R.id.tv_store_phone, item.getTel());
            // The distance label uses the car's display name when App.car is set, otherwise a
            // default word. The distance is cut to an int, so 3.8 shows as 3.
            String nick_name = "您";
            if (App.car != null) {
                nick_name = App.car.getDisplay_name();
            }
            holder.setText(R.id.tv_store_distance, "距" + nick_name + (int) item.getDistance() + "公里");
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }
    }

    /**
     * Binds one goods row: title, price, optional sku line and picture. isOriginal decides how the
     * price is styled.
     */
    static class ProductAdapter extends BaseQuickAdapter<GoodsDetailsBean.ResultsBean.GoodsBean,
            BaseViewHolder> {

        private boolean isOriginal = false;

        public ProductAdapter(int layoutResId, @Nullable List<GoodsDetailsBean.ResultsBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GoodsDetailsBean.ResultsBean.GoodsBean item) {
            holder.setText(R.id.tv_product_title, item.getTitle());
            holder.setText(R.id.tv_product_price, "¥" + item.getPrice());
            // setFlags replaces every paint flag at once. The else branch therefore also clears a
            // strike-through left on a recycled row by an earlier bind.
            if (isOriginal) {
                ((TextView) holder.getView(R.id.tv_product_price))
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                ((TextView) holder.getView(R.id.tv_product_price))
                        .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                ((TextView) holder.getView(R.id.tv_product_price))
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_47Af85));
                ((TextView) holder.getView(R.id.tv_product_price))
                        .getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            // A row with an empty sku string hides the sku view, so no blank line is left where
            // the sku would be.
            if (!TextUtils.isEmpty(item.getSkuString())) {
                holder.setText(R.id.tv_product_sku, item.getSkuString());
                holder.getView(R.id.tv_product_sku).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_product_sku).setVisibility(View.GONE);
            }
            Glide.with(getContext())
                    .load(item.getPicture())
                    .centerCrop()
                    .into((RoundedImageView) holder.getView(R.id.iv_product_img));
        }

        /**
         * The new value reaches only rows bound afterwards. Rows already on screen keep their old
         * style until they are bound again.
         */
        public void setIsOriginal(boolean isOriginal) {
            this.isOriginal = isOriginal;
        }
    }
}
