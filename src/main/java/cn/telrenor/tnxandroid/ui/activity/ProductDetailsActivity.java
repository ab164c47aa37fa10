/*
 * Shows a group-buy product page and routes the user to ordering, leasing, sharing or posting
 * about it. initData sends the details and comment requests to the presenter. The presenter
 * answers through showGoodsDetails, showForumList, showStoreData and showCarSkinData.
 * showGoodsDetails does most of the setup: it fills productBean and imgList, calls initAdapter,
 * builds the SKU dialog and starts the store and skin requests, so the buy and lease buttons work
 * only after it has run. Purchase paths meet in toBuy, while the scroll listener and a timed
 * thread share the isHide, isShow and isLoad flags to slide two floating cards open and closed.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ProductDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.mvp.presenter.ProductDetailsPresenter;
import cn.telrenor.tnxandroid.ui.adapter.ForumDetailsGridViewAdapter;
import cn.telrenor.tnxandroid.ui.dialog.BottomCommonDialog;
import cn.telrenor.tnxandroid.ui.dialog.ConfirmOrderSkuDialog;
import cn.telrenor.tnxandroid.ui.dialog.InvitationImgDialog;
import cn.telrenor.tnxandroid.ui.dialog.ProductChangeSkinDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.utils.WxShareUtils;
import cn.telrenor.tnxandroid.widget.MyLeadingMarginSpan;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class ProductDetailsActivity extends BaseMvpActivity<ProductDetailsPresenter> implements ProductDetailsContract.View {


    @BindView(R.id.tv_product_explain)
    TextView tvExplain;
    @BindView(R.id.tv_product_all_num)
    TextView tvProductAll;
    @BindView(R.id.tv_suit)
    TextView tvSuit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_original)
    TextView tvPriceOriginal;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.product_img)
    ViewPager2 productViewpager;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.product_details_relative)
    RelativeLayout productDetailsRelative;
    @BindView(R.id.iv_product_img)
    SubsamplingScaleImageView ivProductImg;
    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;
    @BindView(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @BindView(R.id.bt_lease_time)
    TextView btLeaseTime;
    @BindView(R.id.bt_buy)
    TextView btBuy;
    @BindView(R.id.linear_lease)
    LinearLayout linearLease;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.store_recycler)
    RecyclerView storeRecycler;
    @BindView(R.id.store_linear)
    LinearLayout storeLinear;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.dy_card_view)
    CardView dyCardView;
    @BindView(R.id.product_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.to_show_view)
    View toShowView;
    @BindView(R.id.lease_card)
    CardView leaseCard;
    @BindView(R.id.tv_car_name)
    TextView carName;
    @BindView(R.id.goods_details_title)
    TextView goodsDetailsTitle;
    @BindView(R.id.text_pro)
    TextView textPro;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    /**
     * Read from the "product_id" intent extra in initData. It is then used in the details URL, the
     * comment URL and the bundle for the all-comments screen.
     */
    private String product_id;
    /**
     * Assigned by showGoodsDetails. Nearly every click handler and dialog callback dereferences
     * it, so they all assume the details response has already arrived.
     */
    private GoodsDetailsBean.ResultsBean productBean;
    /**
     * Created in initAdapter, after showGoodsDetails has filled imgList.
     */
    private ViewPagerImageAdapter viewPagerImageAdapter;
    private ProductDetailsAdapter productDetailsAdapter;
    private BottomCommonDialog bottomCommonDialog;
    /**
     * Created and registered in initData. Both WeChat share actions in the bottom dialog pass it
     * to WxShareUtils.
     */
    public IWXAPI api;
    /**
     * Both are UnBindWxDialog instances. unBindWxDialog confirms opening a goods link;
     * draftsBoxDialog asks whether to reopen a saved forum draft.
     */
    private UnBindWxDialog unBindWxDialog, draftsBoxDialog;
    /**
     * Holds the cover URL (when non-empty) followed by each good's picture, in goods order. It is
     * the backing list of the gallery adapter.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * True while the floating cards are collapsed. The top-of-scroll branch collapses the cards
     * only when this is false.
     */
    private boolean isHide = true;
    /**
     * Holds at most three comments, copied in by showForumList. The list instance is shared with
     * commentListAdapter.
     */
    private ArrayList<CommentListBean.ResultsBean> commentList = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    /**
     * Set once the scroll listener has expanded the cards. The 3-second auto-expand in
     * showGoodsDetails checks it and then does nothing.
     */
    private boolean isLoad = false;
    /**
     * Holds at most the first three stores from showStoreData. toBuy treats an empty list, while
     * the store section is visible, as stores not loaded yet.
     */
    private ArrayList<StoreDataBean> storeNewsList = new ArrayList<>();
    /**
     * The full store list from the last showStoreData call. toBuy passes it to the order
     * confirmation screen.
     */
    private List<StoreDataBean> storeDataBean;
    private StoreAdapter storeAdapter;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    private ConfirmOrderSkuDialog confirmOrderSkuDialog;
    /**
     * Optional "userId" intent extra. It is forwarded to ConfirmOrderActivity only when non-empty.
     */
    private String userId;
    private ProductChangeSkinDialog productSkinDialog;
    /**
     * For the "skin" catalog, the index of the first good that has SKUs; 0 when none has. The skin
     * dialog writes its choice onto this good, and tvJoinGroup checks its SKUs.
     */
    private int storeSkuIndex = 0;
    private boolean isShow = false;     //是否显示贴纸
    /**
     * Called once from showGoodsDetails after imgList and productBean are filled. It wires the
     * image gallery, the horizontal goods list and the price-comparison dialog.
     */
    private void initAdapter() {
        viewPagerImageAdapter = new ViewPagerImageAdapter(R.layout.item_view_pager_img, imgList);
        productViewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        productViewpager.setAdapter(viewPagerImageAdapter);
        // The page counter shows only with two or more images. For example, a cover plus one good
        // gives two pages and starts at "1/2"; a single image hides it.
        if (imgList.size() > 1) {
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
        productViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is zero-based, so it is shifted by one. The third page of four
                // shows "3/4".
                tvNum.setText(String.format("%s/%s", (position + 1), imgList.size()));
            }
        });
        // The header count is the number of goods in the bundle, e.g. 3 goods shows 3 in the text.
        tvProductAll.setText(String.format("本团购套餐包含以下%s件商品", productBean.getGoods().size()));
        productDetailsAdapter = new ProductDetailsAdapter(R.layout.item_product_details, productBean.getGoods());
        // canScrollVertically is overridden to return false, and the next lines set the manager to
        // horizontal.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(manager);
        productRecycler.setAdapter(productDetailsAdapter);
        // Confirming opens the selected good's URL with the Utils helper for whichever marketplace
        // substring the URL contains. The substrings are tested in order, so the first match wins.
        // A URL that matches none does nothing.
        unBindWxDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                if (productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".tmall.")) {
                    Utils.toTianMao(ProductDetailsActivity.this, productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl());
                } else if (productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".taobao.")) {
                    Utils.openTaoBao(ProductDetailsActivity.this, productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl());
                } else if (productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".jd.")) {
                    Utils.openJD(ProductDetailsActivity.this, productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl());
                }
            }
        };
        unBindWxDialog.setTitleText("即将打开该产品官方商城链接用于价格对比，是否继续？");
        productDetailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped position is stored on the dialog so that sureClick later reads the
                // same good.
                unBindWxDialog.setPosition(position);
                // The confirmation is shown only for URLs containing one of the three marketplace
                // substrings. Taps on other goods are ignored.
                if (productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".tmall.") || productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".jd.") || productBean.getGoods().get(unBindWxDialog.getPosition()).getUrl().contains(".taobao.")) {
                    unBindWxDialog.showDialog();
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_product_details;
    }

    @Override
    protected ProductDetailsPresenter createPresenter() {
        return new ProductDetailsPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("商品详情");
        setRightTextVisibility("分享", View.VISIBLE);
        // The same app id string is used to create the API object and to register it. Both share
        // paths below depend on this registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        tvService.setOnClickListener(view -> JumpIntent.jump(this, CustomerServiceActivity.class));
        // With no current car the compatibility card starts hidden. showGoodsDetails sets its
        // visibility again from is_compat.
        if (App.car == null) {
            cardView.setVisibility(View.GONE);
        }
        product_id = getIntent().getStringExtra("product_id");
        // With a current car, its id is added as a query parameter. For example, product "42" and
        // car 7 give "api/tshop_group/42/?current_car=7" after the base host.
        if (App.car != null) {
            mPresenter.getGoodsDetails(Api.BASE_HOST + "api/tshop_group/" + product_id + "/?current_car=" + App.car.getId());
        } else {
            mPresenter.getGoodsDetails(Api.BASE_HOST + "api/tshop_group/" + product_id + "/");
        }

        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        // The lambda reads bottomCommonDialog only when tapped, so creating the dialog on the next
        // statement is enough.
        tvRight.setOnClickListener(view -> bottomCommonDialog.showDialog());
        bottomCommonDialog = new BottomCommonDialog(this) {
            @Override
            public void deleteClick() {
                // The app logo is decoded here for use as the share thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(ProductDetailsActivity.this.getResources(), R.mipmap.app_logo);
                // Scene 0 in the WeChat SDK is a chat session; the handler on text3 below uses 1,
                // the timeline.
                WxShareUtils.shareWeb(api, productBean.getUrl(), productBean.getTitle(), productBean.getSubtitle(), 0, bitmap);
            }

            @Override
            public void sureClick() {
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    JumpIntent.jump(ProductDetailsActivity.this, LoginActivity.class);
                    return;
                }
                if (App.getAppInstance().draftsBox.isSave()) {
                    draftsBoxDialog.showDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", productBean);
                    bundle.putSerializable("type", "details");
                    JumpIntent.jump(ProductDetailsActivity.this, ReportForumActivity.class, bundle);
                }
            }
        };
        bottomCommonDialog.setTitle("分享赚电券").setText1("分享到特能行交流").setText2("分享到微信").setText3("分享到微信朋友圈");
        // This replaces the third option's click action with a timeline share (scene 1) of the
        // same URL, title and subtitle.
        bottomCommonDialog.getText3().setOnClickListener(view -> {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            WxShareUtils.shareWeb(api, productBean.getUrl(), productBean.getTitle(), productBean.getSubtitle(), 1, bitmap);
        });
        // The rectangle is filled once with the scroll view's hit rect. Later, getLocalVisibleRect
        // overwrites it as an output buffer each time it is called.
        Rect scrollBounds = new Rect();
        nestedScrollView.getHitRect(scrollBounds);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑到顶部时收起按钮
                if (scrollY == 0 && !isHide) {
                    isHide = true;
                    isShow = false;
                    if (dyCardView != null && dyCardView.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.hideWidth(dyCardView, Utils.dpToPx(getResources(), 115));
                    }
                    if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
                        // The sleep runs off the UI thread so scrolling is not blocked. The
                        // animation call must be posted back through runOnUiThread because it
                        // touches views.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnimatorUtils.hideWidth(cardView, Utils.dpToPx(getResources(), 115));
                                    }
                                });
                            }
                        }).start();
                    }
                }
                // 向下滑动且目标视图可见时展开按钮
                if (scrollY - oldScrollY > 0 && toShowView.getLocalVisibleRect(scrollBounds)) {
                    // 已展开则不再处理
                    if (isShow) {
                        return;
                    }
                    isHide = false;
                    isShow = true;
                    // Marks that the scroll path has expanded the cards, which stops the timed
                    // auto-expand in showGoodsDetails from doing anything later.
                    isLoad = true;
                    if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.showWidth(cardView, Utils.dpToPx(getResources(), 115));
                    }
                    if (dyCardView != null && dyCardView.getVisibility() == View.VISIBLE) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AnimatorUtils.showWidth(dyCardView, Utils.dpToPx(getResources(), 115));
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        });
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentListAdapter = new CommentListAdapter(R.layout.item_product_comment_list, commentList);
        commentRecycler.setAdapter(commentListAdapter);
        // The request asks for at most three comments of the "group" content type for this
        // product. showForumList also caps the list at three.
        mPresenter.getForumList(Api.BASE_HOST + "api/ac/?limit=3&content_type__model=group&object_pk=" + product_id);

        // "Yes" marks the draft box as having content, opens the editor with request code 10010,
        // and then clears the saved flag. "No" empties the draft box before opening the editor
        // with the same request code.
        draftsBoxDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                App.getAppInstance().draftsBox.setHas(true);
                Intent intent = new Intent(ProductDetailsActivity.this, ReportForumActivity.class);
                intent.putExtra("product", productBean);
                intent.putExtra("type", "details");
                ProductDetailsActivity.this.startActivityForResult(intent, 10010);
                App.getAppInstance().draftsBox.setSave(false);
            }

            @Override
            public void cancelClick() {
                super.cancelClick();
                App.getAppInstance().draftsBox.cleanDraftsBox();
                Intent intent = new Intent(ProductDetailsActivity.this, ReportForumActivity.class);
                intent.putExtra("product", productBean);
                intent.putExtra("type", "details");
                ProductDetailsActivity.this.startActivityForResult(intent, 10010);
            }
        };
        draftsBoxDialog.setTitleText("是否打开草稿箱");
        draftsBoxDialog.setSure("是");
        draftsBoxDialog.setCancel("否");

        initStoreAdapter();

        // Buying from the skin dialog records the chosen SKU on the good at storeSkuIndex and then
        // goes through toBuy.
        productSkinDialog = new ProductChangeSkinDialog(this) {
            @Override
            public void buyClick() {
                // 到店
                String goodName;
                String skuCode;
                // Index 0 is the in-store trial option, stored with the literal code "null".
                // showGoodsDetails skips that same literal when it builds the skin code list.
                if (selectorIndex == 0) {
                    goodName = "到店试色";
                    skuCode = "null";
                } else {
                    goodName = dataList.get(selectorIndex).getName();
                    skuCode = dataList.get(selectorIndex).getCode();
                }
                // This writes into productBean's own goods list, so the SKU name and code travel
                // with the bean that toBuy bundles.
                productBean.getGoods().get(storeSkuIndex).setSkuCode(skuCode);
                productBean.getGoods().get(storeSkuIndex).setSkuString(goodName);
                toBuy();
            }
        };
    }

    private void initStoreAdapter() {
        storeAdapter = new StoreAdapter(R.layout.item_product_store, storeNewsList);
        storeRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeRecycler.setAdapter(storeAdapter);
    }

    @Override
    protected void initListener() {
        // The all-comments link opens ForumListActivity for this product id.
        findViewById(R.id.tv_to_all).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", product_id);
            JumpIntent.jump(this, ForumListActivity.class, bundle);
        });
        // groundId is set in showGoodsDetails; before that response arrives, the bundle carries
        // whatever the presenter holds.
        findViewById(R.id.watch_stores).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_subscribe", false);
            bundle.putString("ground_id", mPresenter.groundId);
            JumpIntent.jump(this, SalesRoomActivity.class, bundle);
        });
        // For the "skin" catalog, when the good at storeSkuIndex has SKUs, the user must log in
        // and then pick through the skin dialog. Every other case goes straight to toBuy.
        tvJoinGroup.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(productBean.getCatalog()) && productBean.getCatalog().equals("skin")) {
                if (productBean.getGoods().get(storeSkuIndex).getSkus() != null && productBean.getGoods().get(storeSkuIndex).getSkus().size() > 0) {
                    if (!App.manager.isLogin()) {
                        ToastUtils.show("请先登录");
                        JumpIntent.jump(this, LoginActivity.class);
                        return;
                    }
                    productSkinDialog.showDialog();
                    return;
                }
            }
            toBuy();
        });
        btBuy.setOnClickListener(view -> {
            // For the "skin" catalog, btBuy opens the skin dialog without the SKU or login checks.
            // Login is checked later in toBuy once the dialog's buy is pressed.
            if (!TextUtils.isEmpty(productBean.getCatalog()) && productBean.getCatalog().equals("skin")) {
                productSkinDialog.showDialog();
                return;
            }
            toBuy();
        });
        btLeaseTime.setOnClickListener(view -> {
            // Opens the SKU dialog in lease mode (true). The dialog is created in
            // showGoodsDetails.
            confirmOrderSkuDialog.showDialog(true);
        });
        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(ProductDetailsActivity.this, ForumDetailsActivity.class);
                // The numeric id becomes a string through concatenation with an empty string. The
                // same request code 10010 as the editor is used.
                intent.putExtra("forum_id", commentList.get(position).getId() + "");
                startActivityForResult(intent, 10010);
            }
        });
    }

    /**
     * The gates run in order: not on sale, not logged in (redirect to login), stores expected but
     * not loaded yet. Then either the SKU dialog opens or the order screen is reached directly.
     */
    private void toBuy() {
        if (!productBean.isOn_sale()) return;
        if (!App.manager.isLogin()) {
            ToastUtils.show("请先登录");
            JumpIntent.jump(this, LoginActivity.class);
            return;
        }
        // When the store section is visible but showStoreData has added nothing yet, the tap is
        // dropped with no message.
        if (storeLinear.getVisibility() == View.VISIBLE && storeNewsList.size() == 0) {
            return;
        }
        // For catalogs other than "skin", the SKU dialog opens in purchase mode if any good has
        // SKUs. The skin catalog skips this because its SKU was already chosen in the skin dialog.
        if (productBean.getCatalog() == null || !"skin".equals(productBean.getCatalog())) {
            for (int i = 0; i < productBean.getGoods().size(); i++) {
                if (productBean.getGoods().get(i).getSkus().size() > 0) {
                    confirmOrderSkuDialog.showDialog(false);
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();
        // The whole product bean, including any SKU fields set by the skin dialog, is passed to
        // ConfirmOrderActivity under "goodsList".
        bundle.putSerializable("goodsList", productBean);
        if (storeDataBean != null) {
            bundle.putSerializable("storeDataBean", (Serializable) storeDataBean);
        }
        if (!TextUtils.isEmpty(userId)) {
            bundle.putString("userId", userId);
        }
        JumpIntent.jump(this, ConfirmOrderActivity.class, bundle);
    }

    @Override
    public void showGoodsDetails(@NonNull GoodsDetailsBean.ResultsBean bean) {
        productBean = bean;
        if (bean == null) {
            ToastUtils.show("商品有误");
            finish();
            return;
        }
        // The id is kept on the presenter for the store request without coordinates and for the
        // stores screen.
        mPresenter.groundId = bean.getId();
        // The video card appears only when the product has a video URL.
        if (TextUtils.isEmpty(bean.getVideo_url())) {
            dyCardView.setVisibility(View.GONE);
        } else {
            dyCardView.setVisibility(View.VISIBLE);
        }
        // For products that need a visit, coordinates are chosen in this order: App.getLat/getLng
        // when a car with car data exists, then App.baiDuLatLng, then no coordinates if fine
        // location is not granted, and otherwise the presenter's startLocation. For example, group
        // 5 gives "api/partner/?group=5&limit=3&lat=…&lng=…".
        if (bean.isNeed_visit()) {
            if (App.car != null && App.car.getCardata() != null) {
                String address = "&lat=" + App.getLat() + "&lng=" + App.getLng();
                mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + bean.getId() + "&limit=3" + address);
            } else if (App.baiDuLatLng != null) {
                String address = "&lat=" + App.baiDuLatLng.latitude + "&lng=" + App.baiDuLatLng.longitude;
                mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + bean.getId() + "&limit=3" + address);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getStoreData(Api.BASE_HOST + "api/partner/?group=" + mPresenter.groundId + "&limit=3");
                } else {
                    mPresenter.startLocation();
                }
            }
            storeLinear.setVisibility(View.VISIBLE);
        } else {
            storeLinear.setVisibility(View.GONE);
        }
        // For the "skin" catalog, the first good with SKUs is chosen, and its SKU codes other than
        // the literal "null" are joined with commas. For example, codes "null", "A1", "B2" give
        // "A1,B2", and limit is the SKU count minus one, here 2.
        if (!TextUtils.isEmpty(bean.getCatalog()) && bean.getCatalog().equals("skin")) {
            StringBuilder code = new StringBuilder();
            storeSkuIndex = 0;
            for (int i = 0; i < bean.getGoods().size(); i++) {
                if (bean.getGoods().get(i).getSkus() != null && bean.getGoods().get(i).getSkus().size() > 0) {
                    storeSkuIndex = i;
                    break;
                }
            }
            for (int i = 0; i < bean.getGoods().get(storeSkuIndex).getSkus().size(); i++) {
                if (!bean.getGoods().get(storeSkuIndex).getSkus().get(i).getCode().equals("null"))
                    code.append(bean.getGoods().get(storeSkuIndex).getSkus().get(i).getCode()).append(",");
            }
            // The trailing comma is removed. When every code was "null", no skin request is sent
            // and the skin dialog receives no data.
            if (code.length() > 0) {
                code.deleteCharAt(code.length() - 1);
                if (App.car != null && App.car.getCardata() != null) {
                    // current_car is added only when the car has car data, matching the
                    // store-request condition above.
                    mPresenter.getCarSkinData(Api.BASE_HOST + "api/testudio_skin/?limit=" + (bean.getGoods().get(storeSkuIndex).getSkus().size() - 1) + "&code__in=" + code.toString() + "&current_car=" + App.car.getId());
                } else {
                    mPresenter.getCarSkinData(Api.BASE_HOST + "api/testudio_skin/?limit=" + (bean.getGoods().get(storeSkuIndex).getSkus().size() - 1) + "&code__in=" + code.toString());
                }
            }
        }
        dyCardView.setOnClickListener(view -> {
            // The package name is checked first; when that app is missing, a toast is shown and no
            // intent is sent.
            if (!Utils.checkMapAppsIsExist(getBaseContext(), "com.ss.android.ugc.aweme")) {
                ToastUtils.show("您还未安装抖音");
                return;
            }
            if (TextUtils.isEmpty(bean.getVideo_url())) return;

            // The video URL opens through a generic VIEW intent. FLAG_ACTIVITY_NEW_TASK starts it
            // as a separate task.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            String url = bean.getVideo_url();
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        // Products with lease data show the per-day price and the lease button instead of the
        // group-buy button. For example, a per-day price of 30 shows "30/天" and "租用30元起".
        if (bean.getLease() != null) {
            tvJoinGroup.setVisibility(View.GONE);
            linearLease.setVisibility(View.VISIBLE);
            leaseCard.setVisibility(View.VISIBLE);
            tvLeaseTime.setText(String.format("%s/天", bean.getLease().getPrice_perday()));
            btLeaseTime.setText(String.format("租用%s元起", bean.getLease().getPrice_perday()));
        } else {
            leaseCard.setVisibility(View.GONE);
            tvJoinGroup.setVisibility(View.VISIBLE);
            linearLease.setVisibility(View.GONE);
        }
        // This decides the compatibility card's final visibility after initData's check for no
        // car.
        if (bean.isIs_compat()) {     //是否适配
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
        // This dialog is built here because it needs productBean. Its confirm action sends the
        // bean to ConfirmOrderActivity; in lease mode it first requires a chosen period and adds
        // start, end, money and duration.
        confirmOrderSkuDialog = new ConfirmOrderSkuDialog(this, productBean, productBean.getGoods()) {
            @Override
            public void sureClick(List<GoodsDetailsBean.ResultsBean.GoodsBean> goodsBeans, String money) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsList", ProductDetailsActivity.this.productBean);
                if (!TextUtils.isEmpty(userId)) bundle.putString("userId", userId);
                if (confirmOrderSkuDialog.isLease()) {     //是否是租用
                    if (TextUtils.isEmpty(confirmOrderSkuDialog.getTime())) {
                        ToastUtils.show("请先选择区间");
                        return;
                    }
                    bundle.putString("start_time", confirmOrderSkuDialog.getStartTime());
                    bundle.putString("end_time", confirmOrderSkuDialog.getEndTime());
                    bundle.putString("lease_money", money);
                    bundle.putString("lease_time", confirmOrderSkuDialog.getTime());
                }
                JumpIntent.jump(ProductDetailsActivity.this, ConfirmOrderActivity.class, bundle);
            }
        };
        // The cover goes first, so the gallery opens on it. Each good's picture follows in list
        // order.
        if (!TextUtils.isEmpty(productBean.getCover())) {
            imgList.add(productBean.getCover());
        }
        for (int i = 0; i < productBean.getGoods().size(); i++) {
            imgList.add(productBean.getGoods().get(i).getPicture());
        }
        // The counter starts on the first page; the page callback updates it afterward.
        tvNum.setText(String.format("1/%s", imgList.size()));
        initAdapter();
        tvPrice.setText(String.format("¥%s", productBean.getAmount()));
        // amount and must_amount are compared as strings. When they are equal, the original price
        // and the item prices are shown without strikethrough; otherwise both are struck through.
        if (productBean.getAmount().equals(productBean.getMust_amount())) {
            productDetailsAdapter.setIsOriginal(false);
            tvPriceOriginal.setVisibility(View.GONE);
        } else {
            productDetailsAdapter.setIsOriginal(true);
            tvPriceOriginal.setVisibility(View.VISIBLE);
        }
        viewPagerImageAdapter.notifyDataSetChanged();
        tvPriceOriginal.setText(String.format("¥%s", productBean.getMust_amount()));
        // setFlags replaces every paint flag, so anti-aliasing is set again together with
        // strikethrough.
        tvPriceOriginal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The first 19 characters of the timestamp ("yyyy-MM-ddTHH:mm:ss") are kept and T becomes
        // a space. The result is parsed with the minute pattern and reformatted for display.
        String rickyTime = productBean.getTime_end().substring(0, 19).replace("T", " ");
        tvTime.setText(String.format("%s\t结束", Utils.getLongTimeToDate(Utils.getStringToDate(rickyTime, "yyyy-MM-dd HH:mm"))));
        tvOrderNum.setText(String.format("已售%s", productBean.getOrder_count()));
        // A zero sales count hides the sold label instead of showing "已售0".
        if (productBean.getOrder_count() == 0) {
            tvOrderNum.setVisibility(View.GONE);
        } else {
            tvOrderNum.setVisibility(View.VISIBLE);

        }
        // With several goods, the suit label is shown and the title gets seven leading tab
        // characters. Counts up to 10 pass through Utils.numberFormat; larger counts keep the
        // plain number, e.g. "12件套".
        if (productBean.getGoods().size() > 1) {
            tvSuit.setVisibility(View.VISIBLE);
            goodsDetailsTitle.setText(String.format("\t\t\t\t\t\t\t%s", productBean.getTitle()));
            tvSuit.setText(String.format("%s件套", productBean.getGoods().size()));
            if (productBean.getGoods().size() <= 10) {
                tvSuit.setText(String.format("%s件套", Utils.numberFormat(productBean.getGoods().size())));
            }
        } else {
            goodsDetailsTitle.setText(productBean.getTitle());
            tvSuit.setVisibility(View.GONE);
        }
        tvExplain.setText(productBean.getSubtitle());

        // The long picture comes from the first good with a non-empty long_pic, and falls back to
        // index 0 when none has one.
        int index = 0;
        for (int i = 0; i < productBean.getGoods().size(); i++) {
            if (!TextUtils.isEmpty(productBean.getGoods().get(i).getLong_pic())) {
                index = i;
                break;
            }
        }
        // Glide downloads the image to a file because SubsamplingScaleImageView takes a file URI
        // source and shows large images in tiles.
        Glide.with(this).load(productBean.getGoods().get(index).getLong_pic()).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                ivProductImg.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
        });
        if (App.car != null) {
            carName.setText(App.car.getDisplay_name());
        }
        // After 3 seconds, the cards expand automatically unless the scroll listener has already
        // expanded them (isLoad) or they are showing. cardView expands first and dyCardView
        // follows 100 ms later, as in the scroll path.
        if (cardView.getVisibility() == View.VISIBLE || dyCardView.getVisibility() == View.VISIBLE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoad && !isShow) {
                                    isHide = false;
                                    isShow = true;
                                    if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
                                        AnimatorUtils.showWidth(cardView, Utils.dpToPx(getResources(), 115));
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(100);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (dyCardView != null && dyCardView.getVisibility() == View.VISIBLE) {
                                                            AnimatorUtils.showWidth(dyCardView, Utils.dpToPx(getResources(), 115));
                                                        }
                                                    }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // A grey background marks products not on sale; toBuy also returns early for them.
        if (bean.isOn_sale()) {
            tvJoinGroup.setBackgroundResource(R.drawable.shape_qr_charing_bg);
        } else {
            tvJoinGroup.setBackgroundResource(R.drawable.shape_qr_charing_bg_gary);
        }

    }

    @Override
    public void showForumList(@NonNull CommentListBean bean) {
        if (bean == null) return;
        for (int i = 0; i < bean.getResults().size(); i++) {
            // The loop stops at index 3, so indices 0–2 are copied. For example, five results add
            // three.
            if (i != 3) {
                commentList.add(bean.getResults().get(i));
            } else {
                break;
            }
        }
        commentListAdapter.notifyDataSetChanged();
        // A total count of zero hides the comment header and the "all" link. Otherwise the header
        // shows the server's total count, e.g. "评价(12)".
        if (bean.getCount() != 0) {
            tvCommentNum.setText(String.format("评价(%s)", bean.getCount()));
        } else {
            tvCommentNum.setVisibility(View.GONE);
            findViewById(R.id.tv_to_all).setVisibility(View.GONE);
        }
    }

    @Override
    public void showCarSkinData(@NonNull CarStyleBean bean) {
        productSkinDialog.setData(bean);
        productSkinDialog.setStoreName(productBean.getTitle());
    }

    @Override
    public void showStoreData(List<StoreDataBean> storeDataBean) {
        if (storeDataBean == null) return;
        this.storeDataBean = storeDataBean;
        for (int i = 0; i < storeDataBean.size(); i++) {
            if (i <= 2) {
                storeNewsList.add(storeDataBean.get(i));
            } else {
                break;
            }
        }
        storeAdapter.notifyDataSetChanged();
    }

    /**
     * Each page loads its URL center-cropped into the single image view of the page layout.
     */
    static class ViewPagerImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ViewPagerImageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            Glide.with(getContext()).load(item)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.product_img_viewpager));
        }
    }

    /**
     * Binds each good's title, price, picture and source label. isOriginal controls whether prices
     * are struck through.
     */
    static class ProductDetailsAdapter extends BaseQuickAdapter<GoodsDetailsBean.ResultsBean.GoodsBean, BaseViewHolder> {
        /**
         * Set by showGoodsDetails after construction without a notify call, so it applies to rows
         * bound afterward.
         */
        private boolean isOriginal = false;

        public ProductDetailsAdapter(int layoutResId, @Nullable List<GoodsDetailsBean.ResultsBean.GoodsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsDetailsBean.ResultsBean.GoodsBean item) {
            helper.setText(R.id.tv_product_title, item.getTitle());
            helper.setText(R.id.tv_product_price, "¥" + item.getPrice());
            if (isOriginal) {
                ((TextView) helper.getView(R.id.tv_product_price)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((TextView) helper.getView(R.id.tv_product_price)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            Glide.with(getContext()).load(item.getPicture())
                    .centerCrop()
                    .into((RoundedImageView) helper.getView(R.id.iv_product_details));
            helper.getView(R.id.tv_product_source).setVisibility(View.VISIBLE);
            // The source label uses the same substring order as the confirmation dialog. URLs
            // matching none hide the label.
            if (item.getUrl().contains(".tmall.")) {
                helper.setText(R.id.tv_product_source, "天猫");
            } else if (item.getUrl().contains(".taobao.")) {
                helper.setText(R.id.tv_product_source, "淘宝");
            } else if (item.getUrl().contains(".jd.")) {
                helper.setText(R.id.tv_product_source, "京东");
            } else {
                helper.getView(R.id.tv_product_source).setVisibility(View.GONE);
            }
        }

        /**
         * Setter used by showGoodsDetails after comparing amount with must_amount.
         */
        public void setIsOriginal(boolean original) {
            isOriginal = original;
        }
    }

    /**
     * Binds each nearby store's picture, name, address, phone and distance.
     */
    static class StoreAdapter extends BaseQuickAdapter<StoreDataBean, BaseViewHolder> {


        public StoreAdapter(int layoutResId, @Nullable List<StoreDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, StoreDataBean item) {
            Glide.with(getContext())
                    .load(item.getPicture())
                    .placeholder(R.mipmap.ic_placeholder)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.store_iv));
            helper.setText(R.id.tv_store_name, item.getName());
            helper.setText(R.id.tv_store_address, item.getAddress());
            helper.setText(R.id.tv_store_phone, item.getTel());
            String toName = "您";
            if (App.car != null) {
                toName = App.car.getDisplay_name();
            }
            // The distance is cast to int, which truncates, e.g. 3.8 shows as 3. The label names
            // the current car when one is set and otherwise uses "您".
            helper.setText(R.id.tv_store_distance, "距" + toName + (int) item.getDistance() + "公里");
        }

    }

    /**
     * Binds each comment: text, up to three images, emoji, honour icons, time, car picture, author
     * avatar and invite badge.
     */
    static class CommentListAdapter extends BaseQuickAdapter<CommentListBean.ResultsBean, BaseViewHolder> {

        public CommentListAdapter(int layoutResId, @Nullable List<CommentListBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        /**
         * The context is cast to Activity for the dialog. Its confirm action is empty, so the
         * dialog is only for display.
         */
        private void inviteDialogShow(InviteImgDialogBean inviteImgDialogBean, Context context) {
            new InvitationImgDialog((Activity) context, inviteImgDialogBean) {
                @Override
                public void sureClick() {

                }
            }.showDialog();
        }


        /**
         * Gives the text a leading margin of 75 dp so it clears the emoji. leftSize is 70 dp in
         * pixels divided by the font spacing, e.g. 210 px / 42 = 5. A null view returns at once.
         */
        private void makeSpan(TextView textView, String str, Context context) {
            if (textView == null) {
                return;
            }
            int LineCount = str.length();
            float dp = textView.getPaint().getFontSpacing();
            int leftSize = (int) (Utils.dpToPx(context.getResources(), 70) / dp);
            MyLeadingMarginSpan myLeadingMarginSpan = new MyLeadingMarginSpan(Utils.dpToPx(context.getResources(), 75), leftSize);
            SpannableString ss = new SpannableString(str);
            // The span runs from 0 to length minus one, with exclusive bounds.
            ss.setSpan(myLeadingMarginSpan, 0, LineCount - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CommentListBean.ResultsBean item) {
            helper.setText(R.id.forum_content, item.getComment());
            // The main picture, when present, goes first and then at most two from pictures;
            // without it, every entry in pictures is added.
            ArrayList<String> imgList = new ArrayList<>();
            if (item.getPicture() != null && !TextUtils.isEmpty(item.getPicture().getLarge())) {
                imgList.add(item.getPicture().getLarge());
            }
            for (int i = 0; i < item.getPictures().size(); i++) {
                if (item.getPicture() != null && i == 2) {
                    break;
                }
                imgList.add(item.getPictures().get(i).getPicture().getLarge());
            }
            // The label counts pictures plus one and shows only when pictures has more than two
            // entries. For example, four pictures show "5图".
            helper.setText(R.id.tv_img_num, item.getPictures().size() + 1 + "图");
            OrderConfirmGridView imgGridView = helper.getView(R.id.forum_grid_img);
            imgGridView.setAdapter(new ForumDetailsGridViewAdapter(imgList, getContext()));
            if (item.getPictures().size() > 2) {
                helper.getView(R.id.tv_img_num).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_img_num).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getEmoji())) {
                // The emoji name is looked up as a drawable resource, with -1 meaning not found.
                // When found, the animated GIF is shown and the content gets the margin span.
                int id = Utils.getResId(item.getEmoji(), R.drawable.class);
                if (id == -1) {
                    helper.getView(R.id.expression_iv).setVisibility(View.GONE);
                    // Passing null makes makeSpan return immediately, so the content keeps the
                    // plain text set above.
                    makeSpan(null, "", getContext());
                } else {
                    Glide.with(getContext())
                            .asGif()
                            .load(id)
                            .into((ImageView) helper.getView(R.id.expression_iv));
                    helper.getView(R.id.expression_iv).setVisibility(View.VISIBLE);
                    makeSpan(helper.getView(R.id.forum_content), item.getComment(), getContext());
                }
            } else {
                helper.getView(R.id.expression_iv).setVisibility(View.GONE);
                makeSpan(null, "", getContext());
            }
            //荣誉
            LinearLayout linearLayout = helper.getView(R.id.honours_linear);
            // Rows are recycled, so old honour icons must be cleared or they would pile up on
            // every rebind.
            linearLayout.removeAllViews();
            // Each honour gets an icon 15 dp high with a 5 dp gap before every icon after the
            // first.
            for (int i = 0; i < item.getUser().getHonours().size(); i++) {
                ImageView icon = new ImageView(getContext());
                linearLayout.addView(icon);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = Utils.dpToPx(getContext().getResources(), 15);
                if (i > 0) {
                    layoutParams.leftMargin = Utils.dpToPx(getContext().getResources(), 5);
                }
                icon.setLayoutParams(layoutParams);
                Glide.with(getContext())
                        .load(item.getUser().getHonours().get(i).getIcon())
                        .fitCenter().into(icon);
                // The tag keeps the honour's index so the click shows that honour's name and memo.
                icon.setTag(i);
                icon.setOnClickListener(view -> {
                    ToastUtils.showGravity(item.getUser().getHonours().get((int) icon.getTag()).getName() + ":" + item.getUser().getHonours().get((int) icon.getTag()).getMemo(), Gravity.CENTER);
                });
            }
            // The timestamp is trimmed as in showGoodsDetails. The car display name is added after
            // a dot when present.
            String rickyTime = item.getSubmit_date().substring(0, 19).replace("T", " ");
            if (!TextUtils.isEmpty(item.getThen_display_name())) {
                helper.setText(R.id.tv_time, String.format("%s · %s", rickyTime, item.getThen_display_name()));
            } else {
                helper.setText(R.id.tv_time, rickyTime);
            }
            if (!TextUtils.isEmpty(item.getCar_picture())) {
                Glide.with(getContext()).load(item.getCar_picture()).centerCrop().placeholder(R.mipmap.unknow).into((ImageView) helper.getView(R.id.img_car_icon));
                helper.getView(R.id.img_car_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_car_icon).setVisibility(View.GONE);
            }
            // The avatar and nickname fall back to the default header image and "未知昵称" when the
            // WeChat profile or its fields are missing.
            if (item.getUser().getWxprofile() != null) {
                String string = item.getUser().getWxprofile().getHeadimg();
                if (!TextUtils.isEmpty(string)) {
                    Glide.with(getContext()).load(string).placeholder(R.mipmap.my_fr_header).into((ImageView) helper.getView(R.id.user_icon));
                } else {
                    ((RoundedImageView) helper.getView(R.id.user_icon)).setImageResource(R.mipmap.my_fr_header);
                }
                if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())) {
                    helper.setText(R.id.tv_user_name, item.getUser().getWxprofile().getNickname());
                } else {
                    helper.setText(R.id.tv_user_name, "未知昵称");
                }
            } else {
                helper.setText(R.id.tv_user_name, "未知昵称");
                ((RoundedImageView) helper.getView(R.id.user_icon)).setImageResource(R.mipmap.my_fr_header);
            }
            // A non-empty referral code gives the avatar a green border and shows the invite
            // badge. Otherwise the border is transparent and the badge is hidden.
            if (item.getUser().getProfile() != null) {
                if (!TextUtils.isEmpty(item.getUser().getProfile().getReferral_code().trim())) {
                    ((RoundedImageView) helper.getView(R.id.user_icon)).setBorderColor(ContextCompat.getColor(getContext(), R.color.color_00CA9D));
                    helper.getView(R.id.img_box_invite).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.img_box_invite).setVisibility(View.GONE);
                    ((RoundedImageView) helper.getView(R.id.user_icon)).setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
            } else {
                ((RoundedImageView) helper.getView(R.id.user_icon)).setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
                helper.getView(R.id.img_box_invite).setVisibility(View.GONE);
            }
            // Tapping the avatar opens the invite dialog only for users with a referral code. The
            // header image comes from user_url first, then the WeChat head image.
            helper.getView(R.id.user_icon).setOnClickListener(view -> {
                if (!Utils.isClickable()) return;
                if (item.getUser().getProfile() == null) return;
                if (TextUtils.isEmpty(item.getUser().getProfile().getReferral_code())) return;
                InviteImgDialogBean inviteImgDialogBean = new InviteImgDialogBean();
                inviteImgDialogBean.setUser_car(item.getCar_picture());
                inviteImgDialogBean.setUser_name(item.getUser_name());
                inviteImgDialogBean.setCar_name(item.getThen_display_name());
                if (!TextUtils.isEmpty(item.getUser_url())) {
                    inviteImgDialogBean.setUser_header(item.getUser_url());
                } else if (item.getUser().getWxprofile() != null) {
                    inviteImgDialogBean.setUser_header(item.getUser().getWxprofile().getHeadimg());
                }
                inviteImgDialogBean.setReferral_code(item.getUser().getProfile().getReferral_code());
                inviteDialogShow(inviteImgDialogBean, getContext());
            });
            // Tapping a grid image opens PhotoViewActivity with this row's image list and the
            // tapped position.
            imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!Utils.isClickable()) return;
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putStringArrayListExtra("imgList", imgList);
                    intent.putExtra("currentPosition", position);
                    getContext().startActivity(intent);
                }
            });
        }

    }
}
