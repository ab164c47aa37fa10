/*
 * Shows one shop order fetched by its id and lets the user pay for it, confirm receipt, cancel,
 * return a lease, ask for after-sales service, review it or request an invoice. initData reads the
 * order id and asks the presenter for the order, and the presenter answers through
 * showProductDetails. That method fills the views, builds the payment and confirmation dialogs,
 * and, when the order has a partner, asks for store details that come back through
 * showStoreDetails and place a marker on the map. Payment goes through either the Alipay SDK on a
 * worker thread or the WeChat SDK with an EventBus reply. Both end in a dialog that reopens this
 * screen so the order reloads.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ProductOrderDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventBusPayBean;
import cn.telrenor.tnxandroid.mvp.model.bean.PayResult;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.mvp.presenter.ProductOrderDetailsPresenter;
import cn.telrenor.tnxandroid.ui.dialog.PayDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.GPSUtil;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Click handlers that read productOrderDetailsBean, payDialog or unBindWxDialog work only after
 * showProductDetails has run, because those fields start as null.
 */
public class ProductOrderDetailsActivity extends BaseMvpActivity<ProductOrderDetailsPresenter> implements ProductOrderDetailsContract.View {
    @BindView(R.id.tv_order_details_state)
    TextView tvOrderDetailsState;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.order_const)
    ConstraintLayout orderConst;
    @BindView(R.id.bai_map)
    MapView baiduMap;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.address_const)
    ConstraintLayout addressConst;
    @BindView(R.id.tv_confirm_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_logistics)
    TextView tvOrderLogistics;
    @BindView(R.id.tv_order_logistics_num)
    TextView tvOrderLogisticsNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvPayTime;//支付时间
    @BindView(R.id.tv_watch_all)
    TextView tvWatchAll;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.lease_linear)
    LinearLayout leaseLinear;
    @BindView(R.id.tv_lease_money)
    TextView leaseMoney;//租金
    @BindView(R.id.iv_time)
    ImageView ivTime;//钟表图片
    @BindView(R.id.iv_address)
    ImageView ivAddress;//地址图片
    @BindView(R.id.iv_logistics)
    ImageView ivLogistics;//物流图片
    @BindView(R.id.lease_const)
    ConstraintLayout leaseConst;//租赁信息
    //店铺
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.store_iv)
    RoundedImageView storeIv;//店铺图片
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;//店铺地址
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;//店铺电话
    @BindView(R.id.tv_store_distance)
    TextView tvStoreDistance;//店铺距离
    @BindView(R.id.lease_text_1)
    TextView leaseText1;//提示文字
    @BindView(R.id.lease_text_2)
    TextView leaseText2;//提示文字
    @BindView(R.id.lease_text_3)
    TextView leaseText3;//提示文字
    @BindView(R.id.text_pay_time)
    TextView textPayTime;//支付提示文字
    @BindView(R.id.text_four)
    TextView textFour;//提示文字
    @BindView(R.id.store_map_linear)
    LinearLayout storeMapLinear;//店铺详情layout
    @BindView(R.id.tv_lease_time)
    TextView leaseTime;//租赁时间
    @BindView(R.id.add_address_layout)
    RelativeLayout addAddressLayout;
    @BindView(R.id.logistics_const)
    ConstraintLayout logisticsConst;
    @BindView(R.id.other_const)
    ConstraintLayout otherConst;
    @BindView(R.id.pay_linear)
    RelativeLayout payLinear;//支付条
    @BindView(R.id.tv_lease_text)
    TextView tvLeaseText;//租赁文案
    @BindView(R.id.tv_car_skin_rule)
    TextView tvCarSkinRule;//车膜文案
    //底部按钮
    @BindView(R.id.tv_to_sure)
    TextView tvToSure;
    @BindView(R.id.tv_to_comment)
    TextView tvToComment;
    @BindView(R.id.tv_to_after_sell)
    TextView tvToAfterSell;//售后
    @BindView(R.id.tv_to_invoice)
    TextView tvToInvoice;
    @BindView(R.id.group_linear)
    LinearLayout groupLinear;//团购规则
    @BindView(R.id.tv_join_rule)
    TextView tvJoinRule;//团购规则按钮
    @BindView(R.id.shop_rule)
    TextView shopRule;//购买规则按钮
    @BindView(R.id.linar_bottom)
    RelativeLayout linearBottom;

    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    /**
     * Map controller taken from the bound MapView in initData; showStoreDetails draws the store
     * marker on it.
     */
    private BaiduMap aMap;
    private ProductOrderAdapter productAdapter;
    /**
     * The same list instance is handed to productAdapter, so filling this list and calling
     * notifyDataSetChanged is how the rows appear.
     */
    private ArrayList<ProductOrderDetailsBean.ItemsBean> productList = new ArrayList<>();
    private ProductOrderDetailsBean productOrderDetailsBean;
    /**
     * Tracks whether the extra lease rule lines are expanded; each tap on the "watch all" button
     * flips it.
     */
    private boolean isShow = false;
    private String orderId;
    private PayDialog payDialog;
    /**
     * Stays null until showStoreDetails runs, and the navigation button passes whatever it holds
     * to the presenter.
     */
    private StoreDataBean storeResultsBean;
    /**
     * One dialog is used for both cancelling and confirming receipt; its flag, set just before it
     * is shown, decides which presenter call its confirm button makes.
     */
    private UnBindWxDialog unBindWxDialog;
    /**
     * Asks the user whether payment went through; confirming it restarts this screen for the same
     * order so the status is fetched again.
     */
    private UnBindWxDialog paySuccessDialog;
    /**
     * WeChat API handle created in initData and used by weixinPay to send the payment request.
     */
    public IWXAPI api;

    /**
     * Returning true makes the base activity register this screen with EventBus, which
     * onWxPayThread needs in order to receive WeChat payment results.
     */
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected ProductOrderDetailsPresenter createPresenter() {
        return new ProductOrderDetailsPresenter();
    }


    protected int attachLayoutRes() {
        return R.layout.activity_product_order_details;
    }

    /**
     * The span text and the adapter are set up before the request goes out, so the response always
     * finds the adapter ready for items.
     */
    protected void initData() {
        initTitleBar("订单详情");
        setRightImageVisibility(R.drawable.icon_service_bg, View.VISIBLE);
        ivRight.setOnClickListener(view -> {
            JumpIntent.jump(this, CustomerServiceActivity.class);
        });
        initSpanText();
        initAdapter();
        // The order id arrives as an intent extra; doSuccess and paySuccessDialog put it back
        // under the same key when they relaunch this screen.
        orderId = getIntent().getStringExtra("orderId");
        // The detail URL is the API host plus api/tshop_order/ plus the id plus a trailing slash;
        // the presenter delivers the result to showProductDetails.
        mPresenter.geProductDetails(Api.BASE_HOST + "api/tshop_order/" + orderId + "/");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // Confirming opens a new instance of this screen and finishes the current one, which
        // reloads the order after payment.
        paySuccessDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderId", orderId);
                JumpIntent.jump(ProductOrderDetailsActivity.this, ProductOrderDetailsActivity.class, bundle);
                finish();
            }
        };
        paySuccessDialog.setTitleText("是否支付成功?");
        paySuccessDialog.setCancel("否");
        paySuccessDialog.setSure("是");
        // All gestures and the zoom and scale controls are turned off, so the map is a fixed
        // preview centred later by showStoreDetails.
        aMap = baiduMap.getMap();
        aMap.getUiSettings().setAllGesturesEnabled(false);
        baiduMap.showZoomControls(false);
        baiduMap.showScaleControl(false);
    }

    /**
     * A vertical LinearLayoutManager lists the order items, bound to the shared productList.
     */
    private void initAdapter() {
        productAdapter = new ProductOrderAdapter(R.layout.item_confirm_order_product_details, productList);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        productRecycler.setAdapter(productAdapter);
    }

    protected void initListener() {
    }

    //改变特定文字颜色
    private void initSpanText() {
        // Span offsets are hard-coded character positions, so any change to these texts needs new
        // offsets; for example, offsets 10 to 15 in the first text cover "48小时内", since the span
        // end is exclusive.
        SpannableString string1 = new SpannableString("1. 所有商品付款后48小时内发货特殊标注除外；");
        SpannableString string2 = new SpannableString("2. 付款后7天内若商品降价可联系客服退差价；");
        SpannableString string3 = new SpannableString("3. 签收日起7天内符合完好标准的商品，支持无理由退换货，非质量问题邮费自理；");
        SpannableString string4 = new SpannableString("4. 退换补将在提出申请后的1个工作日内处理；");
        SpannableString string6 = new SpannableString("5. 订单内赠送的电券随退换货自动作废");
        string1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 10, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 6 to 9 colour "7天内" in the second text, and 7 to 10 colour "7天内" in the third.
        string2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 6, 9, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        string3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 7, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 14 to 19 cover "1个工作日" in the fourth text; the fifth text, held in string6, gets
        // a different colour on "自动作废" at 15 to 19.
        string4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)), 14, 19, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        string6.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_c3352c)), 15, 19, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setText(string1);
        text2.setText(string2);
        text3.setText(string3);
        text4.setText(string4);
        text5.setText(string6);

        // string5 is shown in textFour, one of the lines the "watch all" button expands.
        SpannableString string5 = new SpannableString("4、我们会提前三天寄出产品，实际计费周期以寄出物流状态为“派送中”开始，以退回物流状态为“已揽收”截止；");
        // Offsets 29 to 32 colour "派送中" and 45 to 48 colour "已揽收", counting the opening quote mark
        // before each word as one character.
        string5.setSpan(new ForegroundColorSpan(Color.parseColor("#00D0AD")), 29, 32, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        string5.setSpan(new ForegroundColorSpan(Color.parseColor("#F7B500")), 45, 48, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFour.setText(string5);
    }

    /**
     * Called by the presenter after a confirm or cancel succeeds; it reopens this screen for the
     * same order and finishes this one, so the new status is loaded.
     */
    @Override
    public void doSuccess() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderId", orderId);
        JumpIntent.jump(this, ProductOrderDetailsActivity.class, bundle);
        this.finish();
    }

    /**
     * Fills every section from the order. The lease, group and skin blocks come first; for a
     * "skin" catalog the later branch hides the lease and group sections that the lease check may
     * have shown. Then come the times, address, dialogs, items, price and logistics. Visibility is
     * reset to a default and then re-enabled per status, and the store is requested last.
     */
    @Override
    public void showProductDetails(ProductOrderDetailsBean productOrderDetailsBean) {
        if (productOrderDetailsBean.getLease() != null) {//租赁订单
            leaseLinear.setVisibility(View.VISIBLE);
            leaseConst.setVisibility(View.VISIBLE);
            leaseMoney.setText(String.format("¥%s", productOrderDetailsBean.getLease().getEstimate_price()));
            leaseTime.setText(String.format("%s~%s", productOrderDetailsBean.getLease().getTime_from(), productOrderDetailsBean.getLease().getTime_to()));
        } else {//个人订单
            groupLinear.setVisibility(View.VISIBLE);
        }
        // getGroup is dereferenced without a null check, so the response is expected to always
        // carry a group object.
        if (!TextUtils.isEmpty(productOrderDetailsBean.getGroup().getCatalog())) {
            if ("skin".equals(productOrderDetailsBean.getGroup().getCatalog())) { //车膜订单
                groupLinear.setVisibility(View.GONE);
                leaseLinear.setVisibility(View.GONE);
                tvCarSkinRule.setVisibility(View.VISIBLE);
            }
        }
        this.productOrderDetailsBean = productOrderDetailsBean;
        // Timestamps keep their first 19 characters, which is the date and time down to seconds in
        // the ISO form, with the T separator replaced by a space. Any shorter string makes
        // substring throw.
        if (!TextUtils.isEmpty(productOrderDetailsBean.getTime_paid())) {
            String time = productOrderDetailsBean.getTime_paid().substring(0, 19).replace("T", " ");
            tvPayTime.setText(time);
        } else {
            tvPayTime.setVisibility(View.GONE);
            textPayTime.setVisibility(View.GONE);
        }
        String createTime = productOrderDetailsBean.getCreated().substring(0, 19).replace("T", " ");
        tvCreateTime.setText(createTime);

        tvOrderNum.setText(productOrderDetailsBean.getSn());//订单编号
        tvName.setText(productOrderDetailsBean.getFirstname());
        tvPhone.setText(productOrderDetailsBean.getMobile());
        tvAddress.setText(String.format("%s %s %s %s", productOrderDetailsBean.getProvince(), productOrderDetailsBean.getCity(), productOrderDetailsBean.getDistrict(), productOrderDetailsBean.getAddress()));

        // The dialog captures this order, so payment always uses the order shown here. Its type 2
        // leads to the Alipay path and type 1 to the WeChat path.
        payDialog = new PayDialog(this) {
            @Override
            public void sureClick(int sureClick) {
                if (payDialog.payType() == 2) { //支付宝
                    loadAliPayInfo(productOrderDetailsBean);
                } else if (payDialog.payType() == 1) { //微信
                    loadWeixinPayInfo(productOrderDetailsBean);
                }
            }

            @Override
            public void checkClick(int type) {

            }


            @Override
            public void payCouponClick() {
            }
        };
        // The dialog price is the order's price field as it arrives, with no formatting applied.
        payDialog.setPriceText(productOrderDetailsBean.getPrice());

        payDialog.setTitleText("团购支付");

        // Items are appended to the shared list; each screen instance loads its order once, so the
        // list is filled a single time.
        productList.addAll(productOrderDetailsBean.getItems());
        productAdapter.notifyDataSetChanged();

        tvPrice.setText(String.format("¥ %s", productOrderDetailsBean.getPrice()));
        if (productOrderDetailsBean.getLease() != null) {
            tvLeaseText.setVisibility(View.VISIBLE);
        } else {
            tvLeaseText.setVisibility(View.GONE);
        }
        // The logistics section shows only when a carrier name is present. A missing waybill shows
        // "已发货" in its place, so the copy button would copy that text.
        if (!TextUtils.isEmpty(productOrderDetailsBean.getLogistics())) {
            logisticsConst.setVisibility(View.VISIBLE);
            tvOrderLogistics.setText(productOrderDetailsBean.getLogistics());
        } else {
            logisticsConst.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productOrderDetailsBean.getWaybill())) {
            tvOrderLogisticsNum.setText(productOrderDetailsBean.getWaybill());
        } else {
            tvOrderLogisticsNum.setText("已发货");
        }
        // Defaults before the status switch: clock icon hidden, green header, other section and
        // pay bar hidden. Each case turns back on only what it needs.
        ivTime.setVisibility(View.GONE);
        orderConst.setBackgroundColor(ContextCompat.getColor(ProductOrderDetailsActivity.this, R.color.color_47Af85));
        otherConst.setVisibility(View.GONE);
        payLinear.setVisibility(View.GONE);


        //底部按钮逻辑
        tvToSure.setVisibility(View.GONE);
        // All four bottom buttons start hidden so that every status shows only its own set.
        tvToAfterSell.setVisibility(View.GONE);
        tvToComment.setVisibility(View.GONE);
        tvToInvoice.setVisibility(View.GONE);
        // With any refund records the after-sales label becomes "售后中", unless the first record has
        // state 0, which keeps the "申请售后" label.
        if (productOrderDetailsBean.getRefundment_set().size() > 0) {
            tvToAfterSell.setText("售后中");
            if (productOrderDetailsBean.getRefundment_set().get(0).getState() == 0) {
                tvToAfterSell.setText("申请售后");
            }
        }
        // Status codes handled here: -1 cancelled, 0 unpaid, 1 awaiting shipment, 2 shipped, 3
        // completed, 4 refunded. Any other value keeps the defaults set above.
        switch (productOrderDetailsBean.getStatus()) {
            case -1:
                tvOrderState.setText("已取消");
                orderConst.setBackgroundColor(ContextCompat.getColor(ProductOrderDetailsActivity.this, R.color.color_707070));
                tvOrderDetailsState.setVisibility(View.GONE);
                tvToAfterSell.setVisibility(View.VISIBLE);
                break;
            // Only the unpaid state shows the pay bar, whose commit button opens payDialog.
            case 0://待支付  团购支付未完成
                payLinear.setVisibility(View.VISIBLE);
                ivTime.setVisibility(View.VISIBLE);
                tvOrderState.setText("等待买家付款");
                tvOrderDetailsState.setVisibility(View.GONE);
                break;
            // Lease orders hide after-sales here, since for them the button means returning the
            // item, which is offered only once it has shipped.
            case 1://待发货
                otherConst.setVisibility(View.VISIBLE);
                tvOrderState.setText("待发货");
                tvToAfterSell.setVisibility(View.VISIBLE);//售后
                if (productOrderDetailsBean.getLease() != null) {//租赁订单
                    tvToAfterSell.setVisibility(View.GONE);
                }
                tvOrderDetailsState.setVisibility(View.VISIBLE);
                tvOrderDetailsState.setText("买家已付款，等待商家发货");
                break;
            case 2://待收货
                otherConst.setVisibility(View.VISIBLE);
                tvOrderState.setText("待收货");
                tvOrderDetailsState.setVisibility(View.VISIBLE);
                tvOrderDetailsState.setText("商家已发货，等待买家收货");
                // For lease orders the two buttons are relabelled: confirm becomes buying the
                // leased item, and after-sales becomes returning it; onClick branches on the same
                // lease check.
                if (productOrderDetailsBean.getLease() != null) {//租赁订单
                    tvToSure.setText("自购");
                    tvToAfterSell.setText("归还");
                }
                // A first refund record in state 6 marks the lease item as already returned; this
                // overrides the label chosen just above.
                if (productOrderDetailsBean.getRefundment_set() != null && productOrderDetailsBean.getRefundment_set().size() > 0) {
                    if (productOrderDetailsBean.getRefundment_set().get(0).getState() == 6) {
                        tvToAfterSell.setText("已归还");
                    }
                }
                tvToSure.setVisibility(View.VISIBLE);
                tvToAfterSell.setVisibility(View.VISIBLE);
                break;
            case 3://已完成
                tvToComment.setVisibility(View.VISIBLE);
                tvToInvoice.setVisibility(View.VISIBLE);
                otherConst.setVisibility(View.VISIBLE);
                tvOrderState.setText("已完成");
                tvOrderDetailsState.setVisibility(View.GONE);
                break;
            // For lease orders the refunded state is shown as returned, and both variants use the
            // grey header that cancelled orders use.
            case 4://已退款
                tvOrderState.setText("已退款");
                if (productOrderDetailsBean.getLease() != null) {//租赁订单
                    tvOrderState.setText("已归还");
                }
                orderConst.setBackgroundColor(ContextCompat.getColor(ProductOrderDetailsActivity.this, R.color.color_707070));
                tvOrderDetailsState.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Created here so that it captures this order's sn. getFlag true calls the presenter's
        // sure, and false calls its cancel.
        unBindWxDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                if (unBindWxDialog.getFlag()) {
                    //调用确认收货接口
                    mPresenter.sure(productOrderDetailsBean.getSn());
                } else {
                    mPresenter.cancel(productOrderDetailsBean.getSn());
                }
            }
        };
        //拿到商户id 如果找到了展示距离
        if (!TextUtils.isEmpty(productOrderDetailsBean.getPartner())) {
            // Store lookup query: the car's coordinates when a car with car data exists, otherwise
            // the map location if one is known, otherwise an empty string, which leaves the URL
            // ending in "/?".
            String latlng = "";
            if (App.car != null && App.car.getCardata() != null)
                latlng = "lat=" + App.getLat() + "&lng=" + App.getLng();
            else if (App.baiDuLatLng != null)
                latlng = "lat=" + App.baiDuLatLng.latitude + "&lng=" + App.baiDuLatLng.longitude;
            mPresenter.getStoreDetails(Api.BASE_HOST + "api/partner/" + productOrderDetailsBean.getPartner() + "/?" + latlng);
        }
    }

    /**
     * Called by the presenter with the partner store. Fills the store card, then puts a marker
     * with an info window at the store's position and animates the map there at zoom 16.
     */
    @Override
    public void showStoreDetails(StoreDataBean resultsBean) {
        storeResultsBean = resultsBean;
        storeMapLinear.setVisibility(View.VISIBLE);
        tvStoreName.setText(resultsBean.getName());//名字
        tvStoreAddress.setText(resultsBean.getAddress());//地址
        tvStorePhone.setText(resultsBean.getTel());//电话
        // The distance label names the car's display name when a car exists, otherwise "您". The
        // distance is cast to int, so 3.8 km is shown as 3.
        String p = "您";
        if (App.car != null)
            p = App.car.getDisplay_name();
        tvStoreDistance.setText(String.format("距%s%s公里", p, (int) resultsBean.getDistance()));
        Glide.with(ProductOrderDetailsActivity.this).load(resultsBean.getPicture()).centerCrop().placeholder(R.mipmap.ic_placeholder).into(storeIv);
        // Latitude and longitude arrive as strings and are parsed, so a non-numeric value throws.
        // The converted array is read as index 0 for latitude and index 1 for longitude.
        double[] doubles = GPSUtil.gps84_To_bd09(Double.parseDouble(resultsBean.getLatitude()), Double.parseDouble(resultsBean.getLongitude()));
        LatLng latLng = new LatLng(doubles[0], doubles[1]);//定位到中心
        Bundle bundle = new Bundle();
        View view = getLayoutInflater().inflate(R.layout.info_window_store_marker, null);
        TextView name = view.findViewById(R.id.tv_store_name);
        // The info window holds an inflated view showing the store name, drawn with a vertical
        // offset of -100 from the marker position.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -100);
        name.setText(resultsBean.getName());
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .infoWindow(infoWindow)
                .extraInfo(bundle)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.ic_store_marker)));
        aMap.addOverlay(option);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);//设置缩放级别
        aMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * One handler for every bound button. The shared bundle is filled only by the branches that
     * launch another screen.
     */
    @OnClick({R.id.iv_dh_click, R.id.tv_to_comment, R.id.tv_commit_order,
            R.id.tv_copy, R.id.tv_copy_order_num, R.id.tv_watch_all, R.id.tv_to_invoice, R.id.tv_to_after_sell, R.id.tv_to_sure, R.id.tv_to_cancel})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // storeResultsBean is null when no store was loaded; the presenter receives it as it
            // is.
            case R.id.iv_dh_click://导航
                mPresenter.navigation(storeResultsBean, this);
                break;
            case R.id.tv_commit_order://提交订单 支付
                payDialog.showDialog();
                break;
            case R.id.tv_copy://复制单号
                Utils.copyToClipboard(tvOrderLogisticsNum.getText().toString(), this);
                break;
            case R.id.tv_copy_order_num://复制订单编号
                Utils.copyToClipboard(tvOrderNum.getText().toString(), this);
                break;
            case R.id.tv_watch_all://查看全部按钮
                // Toggles the three lease hint lines and textFour together and swaps the button
                // label between collapse and "查看完整规则".
                if (!isShow) {
                    tvWatchAll.setText("收起");
                    leaseText1.setVisibility(View.VISIBLE);
                    leaseText2.setVisibility(View.VISIBLE);
                    leaseText3.setVisibility(View.VISIBLE);
                    textFour.setVisibility(View.VISIBLE);
                    isShow = true;
                } else {
                    tvWatchAll.setText("查看完整规则");
                    leaseText1.setVisibility(View.GONE);
                    leaseText2.setVisibility(View.GONE);
                    leaseText3.setVisibility(View.GONE);
                    textFour.setVisibility(View.GONE);
                    isShow = false;
                }
                break;
            case R.id.tv_to_after_sell://申请售后
                // Lease orders open the return screen with the order sn as lease_id, the lease
                // object and the paid price. Other orders open the after-sales form.
                if (productOrderDetailsBean.getLease() != null) {
                    bundle.putString("lease_id", productOrderDetailsBean.getSn());
                    bundle.putSerializable("lease", productOrderDetailsBean.getLease());//租赁订单,归还
                    bundle.putSerializable("pay_price", productOrderDetailsBean.getPrice());
                    JumpIntent.jump(this, LeaseReturnActivity.class, bundle);
                } else {//申请售后
                    // The form receives the whole order, plus the first refund's mode and state
                    // when a refund exists, so it can continue an existing request.
                    bundle.putSerializable("product_details", productOrderDetailsBean);
                    if (productOrderDetailsBean.getRefundment_set().size() > 0) {
                        bundle.putInt("mode", productOrderDetailsBean.getRefundment_set().get(0).getMode());
                        bundle.putInt("state", productOrderDetailsBean.getRefundment_set().get(0).getState());
                    }
                    JumpIntent.jump(this, AddFormActivity.class, bundle);
                }
                break;
            // Clearing details and setting the flag to false make the shared dialog's confirm
            // button call cancel.
            case R.id.tv_to_cancel: //取消订单
                unBindWxDialog.setTitleText("确认取消？");
                unBindWxDialog.setDetails("");
                unBindWxDialog.setFlag(false);
                unBindWxDialog.showDialog();
                break;
            // Flag true makes the confirm button call sure. For lease orders the text changes to a
            // lease-to-buy prompt stating that the deposit equal to the order price is kept.
            case R.id.tv_to_sure: //确认收货
                unBindWxDialog.setTitleText("确认收货？");
                if (productOrderDetailsBean.getLease() != null) { //租赁订单,自购
                    unBindWxDialog.setTitleText("是否确定租转买？");
                    unBindWxDialog.setDetails("自购后￥" + productOrderDetailsBean.getPrice() + "押金不退，也无需额外支付任何租用费。该商品物权归您所有");
                } else {
                    unBindWxDialog.setDetails("");
                }
                unBindWxDialog.setFlag(true);
                unBindWxDialog.showDialog();
                break;
            // The review screen gets the whole order and a type string telling it the source is a
            // product order.
            case R.id.tv_to_comment: //评价
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("product", productOrderDetailsBean);
                bundle1.putSerializable("type", "product_details");
                JumpIntent.jump(this, ReportForumActivity.class, bundle1);
                break;
            // The invoice screen gets the order's id, not its sn, with type "2".
            case R.id.tv_to_invoice: //发票
                bundle.putString("orderid", productOrderDetailsBean.getId());
                bundle.putString("type", "2");
                JumpIntent.jump(this, InvoiceActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * The MapView is tied to the activity lifecycle here and in onPause and onResume, as the map
     * SDK needs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baiduMap != null) {
            baiduMap.onDestroy();
        }
    }

    //百度地图生命周期
    @Override
    protected void onPause() {
        super.onPause();
        baiduMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (baiduMap != null) {
            baiduMap.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayThread(EventBusPayBean messageBean) {
        // Only events tagged "product_order" count; that matches the extData set on the WeChat
        // request in loadWeixinPayInfo.
        if (messageBean.tag.equals("product_order")) {
            paySuccess();
        }
    }

    /**
     * Shared end point of both payment paths. It does not check the result itself; it asks the
     * user and reloads the order.
     */
    public void paySuccess() {
        paySuccessDialog.showDialog();
    }
    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result on the main thread, because aliPayInfo runs the SDK call on a
     * worker thread and posts the result map here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Any other result status does nothing, so a failed or cancelled Alipay
                        // payment leaves the screen unchanged.
                        paySuccess();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * goes back through mHandler under SDK_PAY_FLAG.
     */
    private void aliPayInfo(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(ProductOrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                MyLog.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Asks the server for an Alipay order string for this order sn and hands it to aliPayInfo.
     */
    private void loadAliPayInfo(ProductOrderDetailsBean productOrderDetailsBean) {
        HashMap<String, Object> params = new HashMap<>();
        // The server's pay_type is 1 for Alipay and 2 for WeChat, the reverse of the numbers
        // payDialog.payType returns.
        params.put("pay_type", 1);

        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + productOrderDetailsBean.getSn() + "/pay/", params, true, new AbstractNetWorkCallback<AliPayOrderBean>() {
            @Override
            public void onSuccess(AliPayOrderBean bean) {
                aliPayInfo(bean.orderString);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onErrorMsgBean(MsgBean msgBean) {
                super.onErrorMsgBean(msgBean);
            }

            // A body that parses as MsgBean with a non-empty detail is shown as a toast. Parse
            // failures are only logged.
            @Override
            public void onSuccessString(String result) {
                super.onSuccessString(result);
                try {
                    Gson gson = new Gson();
                    MsgBean msgBean = gson.fromJson(result, MsgBean.class);
                    if (msgBean != null && !TextUtils.isEmpty(msgBean.getDetail())) {
                        Toast.makeText(getBaseContext(), msgBean.getDetail(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyLog.e("tag", e.getMessage());
                }
            }
        });
    }
    /**
     * Asks the server for WeChat prepay fields for this order sn, builds a PayReq from them and
     * sends it through api.
     */
    private void loadWeixinPayInfo(ProductOrderDetailsBean productOrderDetailsBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pay_type", 2);

        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + productOrderDetailsBean.getSn() + "/pay/", params, true, new AbstractNetWorkCallback<WeixinPayOrderBean>() {
            @Override
            public void onSuccess(WeixinPayOrderBean bean) {
                PayReq req = new PayReq();
                req.appId = bean.appid;
                req.partnerId = bean.partnerid;
                req.prepayId = bean.prepayid;
                // The WeChat SDK expects the fixed package value "Sign=WXPay"; the other fields
                // are copied from the server reply as they arrive.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.noncestr;
                req.timeStamp = bean.timestamp;
                req.sign = bean.sign;
                // extData tags the request so that the reply can be matched by the "product_order"
                // check in onWxPayThread.
                req.extData = "product_order";
                weixinPay(req);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void weixinPay(PayReq req) {
        api.sendReq(req);
    }

    /**
     * Binds each order item to a row: title, price, SKU name, picture, and a logistics line with
     * copy and tracking actions.
     */
    static class ProductOrderAdapter extends BaseQuickAdapter<ProductOrderDetailsBean.ItemsBean, BaseViewHolder> {

        public ProductOrderAdapter(int layoutResId, List<ProductOrderDetailsBean.ItemsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductOrderDetailsBean.ItemsBean item) {
            holder.setText(R.id.tv_product_title, item.getGoods().getTitle());
            holder.setText(R.id.tv_product_price, "¥" + item.getPrice());
            // The SKU line shows only when a SKU exists and its name is non-empty; it is set
            // visible first because recycled rows may have hidden it.
            if (item.getSku() != null) {
                holder.setText(R.id.tv_product_sku, item.getSku().getName());
                holder.getView(R.id.tv_product_sku).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getSku().getName())) {
                    holder.getView(R.id.tv_product_sku).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_product_sku).setVisibility(View.GONE);
            }
            Glide.with(getContext()).load(item.getGoods().getPicture()).centerCrop().into(((RoundedImageView) holder.getView(R.id.iv_product_img)));
            // The logistics block and its divider show only when this item has a carrier name.
            if (!TextUtils.isEmpty(item.getLogistics())) {
                holder.setText(R.id.tv_name_kd, item.getLogistics());
                holder.getView(R.id.const_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.const_layout).setVisibility(View.GONE);
                holder.getView(R.id.view_line).setVisibility(View.GONE);
            }
            // With no waybill the number view is cleared.
            if (!TextUtils.isEmpty(item.getWaybill())) {
                holder.setText(R.id.tv_num_kd, item.getWaybill());
            } else {
                holder.setText(R.id.tv_num_kd, "");
            }
            holder.getView(R.id.const_layout).setOnClickListener(view -> {
                // The tracking web page opens only for two specific carrier names; its URL ends
                // with the item's waybill. Taps on any other carrier do nothing.
                if (!TextUtils.isEmpty(item.getLogistics()) && (item.getLogistics().equals("顺丰快递") || item.getLogistics().equals("顺丰速运"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "https://www.sf-express.com/cn/sc/dynamic_function/waybill/#search/bill-number/v/" + item.getWaybill());
                    JumpIntent.jump((Activity) getContext(), CommonWebViewActivity.class, bundle);
                }
            });
            // The copy icon copies the item's raw waybill, not the text shown in the row.
            holder.getView(R.id.iv_copy).setOnClickListener(view -> {
                Utils.copyToClipboard(item.getWaybill(), getContext());
            });

        }
    }


}
