/*
 * Shows one forum post in full, with its author, honour icons, charging-station card, images or
 * video and any attached product or coupon, above a paged comment list where the user can like,
 * comment, reply, report or shield. initData reads the launch extras, builds the adapters and asks
 * the presenter for the post. The presenter answers through showForumDetails, which stores the
 * post in resultsBean, fills the views through setViewData and requests the first comment page.
 * showCommentList then appends each page and moves the presenter's requestListUrl to the next one.
 * Most handlers read resultsBean, so they expect showForumDetails to have run first. Likes and new
 * comments write position, like state and reply count into resultIntent and set result code 10002.
 * A successful shield sets 10001 instead.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ForumDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentResultBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.mvp.presenter.ForumDetailsPresenter;
import cn.telrenor.tnxandroid.ui.adapter.CommentListAdapter;
import cn.telrenor.tnxandroid.ui.adapter.ForumDetailsGridViewAdapter;
import cn.telrenor.tnxandroid.ui.adapter.ForumNewsAdapter;
import cn.telrenor.tnxandroid.ui.dialog.CommentDialog;
import cn.telrenor.tnxandroid.ui.dialog.InvitationImgDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.TimeUtilsKt;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.MixtureTextView;
import cn.telrenor.tnxandroid.widget.MyLeadingMarginSpan;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.GetTimeAgoUtils;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ForumDetailsActivity extends BaseMvpActivity<ForumDetailsPresenter> implements ForumDetailsContract.View, OnLoadMoreListener, CommentListAdapter.onItemClickListener {

    @BindView(R.id.forum_content)
    TextView forumContent;
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.recycler_comment_list)
    RecyclerView recyclerComment;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.line_view_forum)
    View lineView;
    @BindView(R.id.user_linear)
    LinearLayout userLinear;
    @BindView(R.id.car_img)
    ImageView carImg;
    @BindView(R.id.time_name)
    TextView timeName;
    @BindView(R.id.honours_linear)
    LinearLayout honoursLinear;
    @BindView(R.id.car_station_linear)
    LinearLayout carStationLinear;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.sudu)
    RollingTextView suDu;
    @BindView(R.id.img_gps)
    ImageView imgGps;
    @BindView(R.id.progress_bar_car)
    ProgressBar progressBarCar;
    @BindView(R.id.tv_more)
    TextView tvLookMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.box_img)
    ImageView boxImg;
    @BindView(R.id.x_img_details)
    RoundedImageView xImgDetails;
    @BindView(R.id.recycler_img_news)
    RecyclerView newsImgRecycler;
    @BindView(R.id.bt_more)
    ImageView btMore;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_reply_count)
    TextView replyCount;
    @BindView(R.id.expression_iv)
    ImageView ivExpression;
    @BindView(R.id.mixture_text)
    MixtureTextView mixtureTextView;
    @BindView(R.id.linear_like)
    LinearLayout linearLike;
    @BindView(R.id.bt_like)
    ImageView btLike;
    /**
     * Both buttons live in the popup layout, not in the activity layout, so initPopupWindow looks
     * them up instead of the view binder.
     */
    private TextView btReport, btShield;
    @BindView(R.id.img_selected_articles)
    ImageView imgSelectedArticles;
    @BindView(R.id.include_forum_news)
    View includeForumNews;
    @BindView(R.id.news_tv_user_name)
    TextView newsTvUserName;
    @BindView(R.id.news_user_icon)
    RoundedImageView newsUserIcon;
    @BindView(R.id.news_tv_time)
    TextView newsTvTime;
    @BindView(R.id.news_img_selected_articles)
    ImageView newsImgSelectedArticles;
    @BindView(R.id.news_honours_linear)
    LinearLayout newsHonoursLinear;
    @BindView(R.id.include_product)
    ConstraintLayout includeProduct;
    @BindView(R.id.iv_product_img)
    RoundedImageView ivProductImg;
    @BindView(R.id.tv_product_details)
    TextView tvProductDetails;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_price_original)
    TextView tvProductPriceOriginal;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.normal_user_relative)
    RelativeLayout normalUserRelative;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.news_img_car_icon)
    ImageView newsImgCarIcon;
    @BindView(R.id.news_img_box_invite)
    ImageView newsImgBoxInvite;
    @BindView(R.id.iv_news_tag_bg)
    ImageView ivNewsTagBg;
    @BindView(R.id.iv_forum_coupon_img)
    RoundedImageView ivForumCouponImg;
    @BindView(R.id.tv_forum_coupon_price)
    TextView tvForumCouponPrice;
    @BindView(R.id.tv_forum_coupon_name)
    TextView tvForumCouponName;
    @BindView(R.id.coupon_const)
    ConstraintLayout couponConst;
    @BindView(R.id.forum_jz_video)
    JzvdStd forumJzvdStd;
    @BindView(R.id.details_grid)
    OrderConfirmGridView orderConfirmGridView;
    @BindView(R.id.tv_watch_num)
    TextView tvWatch;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.y_img_details)
    RoundedImageView yImgDetails;
    /**
     * Shares commentList with the adapter, so the activity changes the list and then calls
     * notifyDataSetChanged rather than handing over new data.
     */
    private CommentListAdapter commentListAdapter;
    /**
     * Grows one page at a time in showCommentList. onLookMoreClick clears it before reloading.
     * Reply positions sent to the comment dialog index into this list.
     */
    private ArrayList<CommentDetailsBean.ResultsBean> commentList = new ArrayList<>();
    /**
     * The post being shown. It is null until showForumDetails runs, and like, unlike and new
     * comments update its counters in place.
     */
    CommentListBean.ResultsBean resultsBean;
    private CommentDialog commentDialog;
    private InvitationImgDialog dialog;
    /**
     * Set after the first charge-rate progress animation, so a later setViewData call does not
     * replay it.
     */
    private boolean isLoadProgress = false;
    /**
     * isFromNews switches showCommentList into news mode. isFromCommentBt asks for an automatic
     * scroll to the comments, and isScroll makes that scroll happen at most once.
     */
    private boolean isFromNews = false, isFromCommentBt, isScroll = false;
    /**
     * Collects the extras returned with result code 10002. Each like, unlike or added comment
     * overwrites the same keys.
     */
    private Intent resultIntent;
    private PopupWindow popupWindow;
    private ForumNewsAdapter forumNewsAdapter;
    private AtomicInteger atomicInteger = new AtomicInteger();
    private ForumDetailsGridViewAdapter gridViewImagesAdapter;
    /**
     * Image URLs for the post, with the main picture first. The same list backs the grid adapter,
     * the news list adapter and every photo-viewer intent.
     */
    private ArrayList<String> gridList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected ForumDetailsPresenter createPresenter() {
        return new ForumDetailsPresenter();
    }

    /**
     * Reads the launch extras into the presenter and local flags, sets up the comment list and the
     * news image list, then starts the details request. Nothing that needs the post data runs
     * here.
     */
    protected void initData() {
        findViewById(R.id.ll_back).setOnClickListener(v -> onBackClick(v));
        // When the page is opened from a comment button, showCommentList later scrolls to the
        // comment section once.
        isFromCommentBt = getIntent().getBooleanExtra("is_comment_bt", false);
        mPresenter.activity = this;
        resultIntent = new Intent();
        // The "position" extra marks a caller that wants the list position, like state and reply
        // count back. Without it, isResult stays at the presenter's default.
        if (getIntent().hasExtra("position")) {
            mPresenter.isResult = true;
            mPresenter.position = getIntent().getIntExtra("position", 0);
        }
        // the outer NestedScrollView does the scrolling
        recyclerComment.setNestedScrollingEnabled(false);

        // Pull-to-refresh stays off. Load-more is only turned on by showCommentList once the
        // server returns a next-page URL that differs from the current one.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        btMore.setOnClickListener(v -> onMoreClick(v));
        linearLike.setOnClickListener(v -> onLikeClick(v));
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The adapter holds gridList itself, so pictures that setViewData adds later appear once
        // initAdapter calls notifyDataSetChanged.
        forumNewsAdapter = new ForumNewsAdapter(R.layout.item_comment_details_grid, gridList);
        forumNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(ForumDetailsActivity.this, PhotoViewActivity.class);
                // The viewer receives the whole picture list and the tapped index, so it opens on
                // the tapped image and can page to the others.
                intent.putStringArrayListExtra("imgList", gridList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
        // Turns off vertical scrolling in this inner list so the surrounding scroll view carries
        // the whole page.
        newsImgRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        newsImgRecycler.setAdapter(forumNewsAdapter);
        // A "from_news" extra starts news mode. A "news_type" extra also sets isUserListLike,
        // which decides whether showCommentList still appends the comment page in that mode.
        if (getIntent().hasExtra("from_news")) {
            isFromNews = true;
            if (getIntent().hasExtra("news_type")) {
                mPresenter.isUserListLike = true;
            }
        }
        // The speed text starts at "0KM/H". The two char orders let RollingTextView roll digits
        // and letters in sequence when setViewData sets the real speed with animation.
        suDu.setText("0KM/H");
        suDu.setAnimationDuration(500L);
        suDu.addCharOrder("0123456789");
        suDu.setCharStrategy(Strategy.NormalAnimation());
        suDu.addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        commentListAdapter = new CommentListAdapter(this, commentList);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setAdapter(commentListAdapter);
        // The details URL is the host plus "api/ac/", the forum_id extra and a trailing slash. For
        // example, id 42 gives ".../api/ac/42/".
        mPresenter.getForumDetails(Api.BASE_HOST + "api/ac/" + getIntent().getStringExtra("forum_id") + "/");
        initPopupWindow();

    }

    /**
     * Wires the station, look-more, single-image, grid and comment-button handlers, and builds the
     * comment dialog whose push callback posts the text.
     */
    protected void initListener() {
        carStationLinear.setOnClickListener(v -> onStationClick(v));
        tvLookMore.setOnClickListener(v -> onLookMoreClick(v));
        xImgDetails.setOnClickListener(v -> onXImgClick(v));
        yImgDetails.setOnClickListener(v -> onYImgClick(v));
        orderConfirmGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isClickable()) {
                    return;
                }
                Intent intent = new Intent(ForumDetailsActivity.this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imgList", gridList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
        // push sends either a top-level comment or a reply. Position -1, set by onCommentClick,
        // means a top-level comment. Any other value is an index into commentList, set by
        // setItemClick together with nickName.
        commentDialog = new CommentDialog(this) {

            @Override
            public void push(String s) {
                if (position != -1) {
                    // For a reply, the presenter gets the replied comment's id, and the text is
                    // sent with an "@nickname " prefix. For example, a reply to Ann with "hi"
                    // sends "@Ann hi".
                    mPresenter.replyId = commentList.get(position).getId();
                    mPresenter.addComment(resultsBean, "@" + nickName + " " + s);
                } else {
                    commentListAdapter.notifyDataSetChanged();
                    mPresenter.addComment(resultsBean, s);
                }
            }
        };

        tvComment.setOnClickListener(v -> onCommentClick(v));
    }

    /**
     * Builds the report and shield popup once. The transparent ColorDrawable background, together
     * with outside-touchable and focusable, lets a tap outside the popup close it.
     */
    public void initPopupWindow() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_window_view, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        btReport = view.findViewById(R.id.bt_report);
        btShield = view.findViewById(R.id.bt_shield);
        btReport.setOnClickListener(v -> onMultiSelectClick(v));
        btShield.setOnClickListener(v -> onShieldClick(v));
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * The popup opens anchored under the more button. The null check covers clicks that arrive
     * before initPopupWindow has run.
     */
    public void onMoreClick(View v) {
        if (popupWindow != null)
            popupWindow.showAsDropDown(btMore);
    }

    /**
     * A logged-out user only sees a toast. Otherwise the current like state picks the request, and
     * the icon, count and flag change only in that request's success callback.
     */
    public void onLikeClick(View v) {
        if (!App.manager.isLogin()) {
            ToastUtils.show("\u8bf7\u5148\u767b\u5f55");
            return;
        }
        if (!Utils.isClickable()) {
            return;
        }
        if (resultsBean.isLiked()) {
            unLike(resultsBean.getId());
        } else {
            like(resultsBean.getId());
        }
    }

    /**
     * Builds one invite-card bean from the post author and captures it in both avatar listeners.
     * Name, avatar and car name come only from the wx profile. The referral code and car picture
     * are set only when they are non-empty.
     */
    private void initInviteImgDialog() {
        InviteImgDialogBean inviteImgDialogBean = new InviteImgDialogBean();
        if (resultsBean.getUser().getWxprofile() != null) {
            inviteImgDialogBean.setUser_name(resultsBean.getUser().getWxprofile().getNickname());
            inviteImgDialogBean.setUser_header(resultsBean.getUser().getWxprofile().getHeadimg());
            inviteImgDialogBean.setCar_name(resultsBean.getThen_display_name());
        }
        if (resultsBean.getUser().getProfile() != null) {
            if (!TextUtils.isEmpty(resultsBean.getUser().getProfile().getReferral_code())) {
                inviteImgDialogBean.setReferral_code(resultsBean.getUser().getProfile().getReferral_code());
            }
        }
        if (!TextUtils.isEmpty(resultsBean.getCar_picture())) {
            inviteImgDialogBean.setUser_car(resultsBean.getCar_picture());
        }
        userIcon.setOnClickListener(v -> {
            onUserIconClick(inviteImgDialogBean, v);
        });
        newsUserIcon.setOnClickListener(v -> {
            onNewsUserIconClick(inviteImgDialogBean, v);
        });
    }

    /**
     * Opens the invite card only when the author has a non-empty referral code. This is the same
     * condition under which setViewData shows the invite box icon.
     */
    public void onUserIconClick(InviteImgDialogBean inviteImgDialogBean, View v) {
        if (!Utils.isClickable()) {
            return;
        }
        if (resultsBean.getUser().getProfile() != null) {
            if (!TextUtils.isEmpty(resultsBean.getUser().getProfile().getReferral_code())) {
                getInviteImgData(inviteImgDialogBean);
            }
        }
    }

    /**
     * Same check as onUserIconClick, for the avatar in the news-style header.
     */
    public void onNewsUserIconClick(InviteImgDialogBean inviteImgDialogBean, View v) {
        if (!Utils.isClickable()) {
            return;
        }
        if (resultsBean.getUser().getProfile() != null) {
            if (!TextUtils.isEmpty(resultsBean.getUser().getProfile().getReferral_code())) {
                getInviteImgData(inviteImgDialogBean);
            }
        }
    }

    /**
     * Creates a new dialog on every call and replaces the previous reference. The confirm callback
     * is left empty, so confirming does nothing beyond what the dialog does itself.
     */
    private void getInviteImgData(InviteImgDialogBean inviteImgDialogBean) {
        dialog = new InvitationImgDialog(this, inviteImgDialogBean) {
            @Override
            public void sureClick() {
            }
        };
        dialog.showDialog();
    }

    public void onStationClick(View view) {
        // closes this page, then hands the charging station to whoever listens on the event bus
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The event is built on the worker thread from the post's charging station. It
                // carries that object, not a copy made here.
                EventForumBean eventForumBean = new EventForumBean();
                eventForumBean.setChargingStationBean(resultsBean.getCharging_station());
                // finish is posted to the UI thread first. The 300 ms sleep then lets it run
                // before the event goes out. If the sleep is interrupted, the event is never
                // posted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                try {
                    Thread.sleep(300);
                    EventBus.getDefault().post(eventForumBean);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Leaves news mode and loads the full comment list. With isFromNews cleared, showCommentList
     * appends pages instead of returning early. The list is emptied first so the single news
     * comment is not kept twice.
     */
    public void onLookMoreClick(View v) {
        tvLookMore.setVisibility(View.GONE);
        isFromNews = false;
        commentList.clear();
        commentListAdapter.notifyDataSetChanged();
        // This request uses whatever requestListUrl the presenter holds now, which showCommentList
        // advances after each page.
        mPresenter.getCommentListData(mPresenter.requestListUrl, String.valueOf(resultsBean.getId()));
    }

    /**
     * The landscape single-image view is only shown when gridList holds exactly one picture, so
     * the viewer opens at index 0.
     */
    public void onXImgClick(View v) {
        if (!Utils.isClickable()) {
            return;
        }
        Intent intent = new Intent(ForumDetailsActivity.this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imgList", gridList);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    /**
     * The portrait counterpart of onXImgClick. It also opens the one picture at index 0.
     */
    public void onYImgClick(View v) {
        if (!Utils.isClickable()) {
            return;
        }
        Intent intent = new Intent(ForumDetailsActivity.this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imgList", gridList);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    /**
     * Opens the dialog for a top-level comment. Position -1 and replyId 0 make push send the text
     * without an @ prefix. A logged-out user is sent to the login screen instead.
     */
    public void onCommentClick(View v) {
        if (!Utils.isClickable()) {
            return;
        }
        if (!App.manager.isLogin()) {
            ToastUtils.show("\u8bf7\u5148\u767b\u5f55");
            JumpIntent.jump(this, LoginActivity.class);
            return;
        }
        commentDialog.position = -1;
        mPresenter.replyId = 0;
        commentDialog.setHint("\u7559\u4e0b\u60a8\u7684\u8bc4\u8bba\u2026");
        commentDialog.showDialog();
    }

    /**
     * Hands the report choice to the presenter and closes the popup.
     */
    public void onMultiSelectClick(View view) {
        mPresenter.showMultiSelect();
        popupWindow.dismiss();
    }

    /**
     * Asks for confirmation before shielding the author. On success the presenter calls
     * shieldSuccess, which sets result 10001 and closes the page.
     */
    public void onShieldClick(View view) {
        UnBindWxDialog dialog = new UnBindWxDialog(ForumDetailsActivity.this) {
            @Override
            public void sureClick() {
                mPresenter.shield(resultsBean);
            }
        };
        dialog.setTitleText("\u662f\u5426\u5c4f\u853d\u8be5\u7528\u6237");
        dialog.showDialog();
        popupWindow.dismiss();
    }

    /**
     * Opens the attached product by its group id. The author's id is added only when the author is
     * not the logged-in user.
     */
    public void onProductClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", resultsBean.getTshop_group().getId());
        if (App.manager.getUserId() != resultsBean.getUser().getId()) {
            bundle.putString("userId", resultsBean.getUser().getId() + "");
        }
        JumpIntent.jump(this, ProductDetailsActivity.class, bundle);
    }

    /**
     * Builds the same bundle as onProductClick, so the coupon card opens the same product page.
     */
    public void onCouponClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", resultsBean.getTshop_group().getId());
        if (App.manager.getUserId() != resultsBean.getUser().getId()) {
            bundle.putString("userId", resultsBean.getUser().getId() + "");
        }
        JumpIntent.jump(this, ProductDetailsActivity.class, bundle);
    }

    /**
     * The icon's tag is its index in the honours list, set in setViewData. For example, tag 1
     * shows the second honour's name and memo, joined by ":", in a centred toast.
     */
    public void onHonourClick(ImageView iv, View view) {
        ToastUtils.showGravity(resultsBean.getUser().getHonours().get(Integer.parseInt(iv.getTag().toString())).getName() + ":" + resultsBean.getUser().getHonours().get(Integer.parseInt(iv.getTag().toString())).getMemo(), Gravity.CENTER);
    }

    /**
     * Copies the post text and confirms with a toast. Returning false leaves the long click
     * unconsumed.
     */
    public boolean onContentLongClick(View view) {
        Utils.getOrCopyToClipboard(ForumDetailsActivity.this, forumContent.getText().toString());
        ToastUtils.show("\u590d\u5236\u6210\u529f");
        return false;
    }

    /**
     * Only called when there is more than one picture and no video. News posts show the pictures
     * in the vertical list. Other posts use the grid with 2 columns for 2 or 4 pictures (1×2 or
     * 2×2) and 3 columns otherwise, so 5 pictures give rows of 3 and 2.
     */
    private void initAdapter() {
        if (resultsBean.isIs_news()) {
            newsImgRecycler.setVisibility(View.VISIBLE);
            forumNewsAdapter.notifyDataSetChanged();
        } else {
            gridViewImagesAdapter = new ForumDetailsGridViewAdapter(gridList, this);
            if (gridList.size() == 2 || gridList.size() == 4) {
                orderConfirmGridView.setNumColumns(2);
            } else {
                orderConfirmGridView.setNumColumns(3);
            }
            orderConfirmGridView.setAdapter(gridViewImagesAdapter);
            gridViewImagesAdapter.notifyDataSetChanged();
            orderConfirmGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every post-dependent view from resultsBean: like state, reply count, pictures, avatar,
     * name, honours, invite box, text or emoji, station card, time, counters, then the media block
     * chosen by picture count and video.
     */
    private void setViewData() {
        if (resultsBean.isLiked()) {
            btLike.setImageResource(R.drawable.ic_like_on);
        } else {
            btLike.setImageResource(R.drawable.ic_like_off);
        }
        replyCount.setText(MessageFormat.format("\u5168\u90e8\u56de\u590d \u00b7 {0}", resultsBean.getCount_reply()));
        // The main picture goes in before the extra pictures, so it is always index 0 for the grid
        // and the photo viewer.
        if (resultsBean.getPicture() != null) {
            gridList.add(resultsBean.getPicture().getLarge());
        }
        for (int i = 0; i < resultsBean.getPictures().size(); i++) {
            gridList.add(resultsBean.getPictures().get(i).getPicture().getLarge());
        }
        if (resultsBean.getUser().getWxprofile() != null) {
            if (resultsBean.getUser().getWxprofile().getHeadimg() != null) {
                Glide.with(this).load(resultsBean.getUser().getWxprofile().getHeadimg()).into(userIcon);
                Glide.with(this).load(resultsBean.getUser().getWxprofile().getHeadimg()).into(newsUserIcon);
            } else {
                userIcon.setImageResource(R.mipmap.my_fr_header);
                newsUserIcon.setImageResource(R.mipmap.my_fr_header);
            }
        } else {
            newsUserIcon.setImageResource(R.mipmap.my_fr_header);
            userIcon.setImageResource(R.mipmap.my_fr_header);
        }
        if (!TextUtils.isEmpty(resultsBean.getUser_name())) {
            userName.setText(resultsBean.getUser_name());
            newsTvUserName.setText(resultsBean.getUser_name());
        } else {
            userName.setText("\u672a\u77e5\u6635\u79f0");
            newsTvUserName.setText("\u672a\u77e5\u6635\u79f0");
        }
        // Only the honour row of the visible header type is cleared before icons are added to that
        // same row.
        if (resultsBean.isIs_news()) {
            newsHonoursLinear.removeAllViews();
        } else {
            honoursLinear.removeAllViews();
        }
        // The more honour icons there are, the narrower the name may be so both fit on one row: 3
        // or more icons give 3 ems, 2 give 6 ems, and 0 or 1 give 8 ems.
        if (resultsBean.getUser().getHonours().size() >= 3) {
            userName.setMaxEms(3);
            newsTvUserName.setMaxEms(3);
        } else if (resultsBean.getUser().getHonours().size() >= 2) {
            userName.setMaxEms(6);
            newsTvUserName.setMaxEms(6);
        } else {
            userName.setMaxEms(8);
            newsTvUserName.setMaxEms(8);
        }
        for (int i = 0; i < resultsBean.getUser().getHonours().size(); i++) {
            ImageView imageView = new ImageView(this);
            if (resultsBean.isIs_news()) {
                // The icon is added before its layout params are read. addView assigns
                // LinearLayout.LayoutParams, which makes the cast and field writes below valid.
                // Before the add, getLayoutParams would return null.
                newsHonoursLinear.addView(imageView);
            } else {
                honoursLinear.addView(imageView);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = Utils.dpToPx(getResources(), 15);
            // Every icon after the first gets a 5 dp left gap, and all icons are 15 dp high with
            // their natural width.
            if (i > 0) {
                layoutParams.leftMargin = Utils.dpToPx(getResources(), 5);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(i);
            Glide.with(this).load(resultsBean.getUser().getHonours().get(i).getIcon()).fitCenter().into(imageView);
            imageView.setOnClickListener(v -> onHonourClick(imageView, v));
        }
        if (!TextUtils.isEmpty(resultsBean.getCar_picture())) {
            Glide.with(this).load(resultsBean.getCar_picture()).placeholder(R.mipmap.unknow).into(carImg);
        }
        // An author with a non-empty referral code gets the invite box in both headers and a
        // coloured avatar border. Otherwise both boxes are hidden.
        if (resultsBean.getUser().getProfile() != null) {
            if (!TextUtils.isEmpty(resultsBean.getUser().getProfile().getReferral_code())) {
                boxImg.setVisibility(View.VISIBLE);
                newsImgBoxInvite.setVisibility(View.VISIBLE);
                newsUserIcon.setBorderColor(ContextCompat.getColor(this, R.color.color_00CA9D));
                userIcon.setBorderColor(ContextCompat.getColor(this, R.color.color_00CA9D));
            } else {
                boxImg.setVisibility(View.GONE);
                newsImgBoxInvite.setVisibility(View.GONE);
            }
        } else {
            boxImg.setVisibility(View.GONE);
            newsImgBoxInvite.setVisibility(View.GONE);
        }
        // getResId maps the emoji name to a drawable id, and -1 means no match. With no match, the
        // plain text view is used. With a match, the comment goes into the mixture text view
        // beside the animated emoji, and forumContent is hidden.
        if (!TextUtils.isEmpty(resultsBean.getEmoji())) {
            int emojiResource = Utils.getResId(resultsBean.getEmoji(), R.drawable.class);
            if (emojiResource == -1) {
                makeSpan(null, "");
                forumContent.setText(resultsBean.getComment());
                mixtureTextView.setVisibility(View.GONE);
            } else {
                forumContent.setVisibility(View.GONE);
                mixtureTextView.setText(resultsBean.getComment());
                Glide.with(this).asGif().load(emojiResource).into(ivExpression);
                makeSpan(forumContent, resultsBean.getComment());
                mixtureTextView.setVisibility(View.VISIBLE);
            }
        } else {
            forumContent.setText(resultsBean.getComment());
            mixtureTextView.setVisibility(View.GONE);
        }


        if (resultsBean.getCharging_station() != null) {
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            nf.setMaximumFractionDigits(1);
            carStationLinear.setVisibility(View.VISIBLE);
            setGpsIcon(resultsBean.getCharging_station());
            address.setText(resultsBean.getCharging_station().getTitle());
            // Known bracketed suffixes are stripped from the displayed title. Each check reads the
            // unchanged title, so the later setText wins if both suffixes match.
            if (resultsBean.getCharging_station().getTitle().contains("\uff08V3 | \u65b0\u56fd\u6807\uff09")) {
                address.setText(resultsBean.getCharging_station().getTitle().replace("\uff08V3 | \u65b0\u56fd\u6807\uff09", ""));
            }
            if (resultsBean.getCharging_station().getTitle().contains("\uff08\u65b0\u56fd\u6807\uff09")) {
                address.setText(resultsBean.getCharging_station().getTitle().replace("\uff08\u65b0\u56fd\u6807\uff09", ""));
            }
            // The percentage is formatted to at most one decimal, parsed back, then rounded to a
            // whole number for the progress bar: 0.8567 gives 85.67, then "85.7", then 86.
            // Double.parseDouble only reads '.' as the decimal point and accepts no grouping, so
            // nf formats with Locale.US rather than the default locale.
            double percentage = Double.parseDouble(nf.format(resultsBean.getCharge_rate_percentage() * 100));
            // DecimalFormat rounds half-even by default. So 12.5 becomes 12 and 13.5 becomes 14
            // before the progress bar gets the integer.
            DecimalFormat df0 = new DecimalFormat("0");
            int result = Integer.parseInt(df0.format(percentage));

            // charge rate is given in mph, shown in km/h
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            // The factor is kilometres per mile. For example, "120" becomes 193.12128, which
            // formats as "193.1", so the text rolls to "193.1KM/H".
            double mySudu = Double.parseDouble(resultsBean.getCharge_rate()) * 1.609344;
            String metersSudu = decimalFormat.format(mySudu);
            // Passing true animates from the previous text, starting with the "0KM/H" set in
            // initData.
            suDu.setText(metersSudu + "KM/H", true);
            if (!isLoadProgress) {
                AnimatorUtils.setProgressBarAnimation(progressBarCar, result);
                isLoadProgress = true;
            }

        } else {
            carStationLinear.setVisibility(View.GONE);
        }
        // Keeps the first 19 characters of the submit date, date and time to the second, and turns
        // the 'T' separator into a space. A shorter string makes substring throw.
        String serverTime = resultsBean.getSubmit_date().substring(0, 19).replace("T", " ");
        String timeFormat = GetTimeAgoUtils.getTimeAgo(TimeUtilsKt.formatToTimeStamp(serverTime), serverTime);
        if (!TextUtils.isEmpty(resultsBean.getThen_display_name())) {
            timeName.setText(String.format("%s \u00b7 %s", timeFormat, resultsBean.getThen_display_name()));
            // The news header passes only the date part, the first 10 characters, as the second
            // argument to getTimeAgo. The normal header passes the full date and time.
            newsTvTime.setText(String.format("%s \u00b7 %s", GetTimeAgoUtils.getTimeAgo(TimeUtilsKt.formatToTimeStamp(serverTime), serverTime.substring(0, 10)), resultsBean.getThen_display_name()));
        } else {
            timeName.setText(timeFormat);
            newsTvTime.setText(GetTimeAgoUtils.getTimeAgo(TimeUtilsKt.formatToTimeStamp(serverTime), serverTime.substring(0, 10)));
        }
        String likeNew = formatCount(resultsBean.getCount_like());
        String hitsNew = formatCount(resultsBean.getHits());

        tvWatch.setText(hitsNew);
        tvLikeNum.setText(likeNew);

        // Media choice: exactly one picture and no video shows a single image sized by
        // orientation, more than one picture and no video builds the grid or list, and any video
        // shows the player. No pictures and no video shows no media.
        if (gridList.size() == 1 && TextUtils.isEmpty(resultsBean.getVideo())) {
            Glide.with(this).asBitmap().load(gridList.get(0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    // Width greater than height goes to the landscape view. Square and portrait
                    // bitmaps go to the portrait view.
                    if (resource.getWidth() > resource.getHeight()) {
                        xImgDetails.setVisibility(View.VISIBLE);
                        yImgDetails.setVisibility(View.GONE);
                        xImgDetails.setImageBitmap(resource);
                    } else {
                        yImgDetails.setVisibility(View.VISIBLE);
                        xImgDetails.setVisibility(View.GONE);
                        yImgDetails.setImageBitmap(resource);
                    }

                }
            });
        } else if (gridList.size() > 1 && TextUtils.isEmpty(resultsBean.getVideo())) {
            initAdapter();
        } else if (!TextUtils.isEmpty(resultsBean.getVideo())) {
            forumJzvdStd.setVisibility(View.VISIBLE);
            forumJzvdStd.setUp(resultsBean.getVideo(), "");

            // A video taller than wide goes full screen in portrait, and any other video in sensor
            // landscape. These Jzvd orientation fields are static, so they affect every player.
            if (resultsBean.getHeight() > resultsBean.getWidth()) {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // Clicking the start button straight away makes playback begin without user input. The
            // poster image comes from the post's main picture.
            forumJzvdStd.startButton.performClick();
            Glide.with(this).load(resultsBean.getPicture().getLarge()).centerCrop().into(forumJzvdStd.posterImageView);

            ViewGroup.LayoutParams videoLayout = forumJzvdStd.getLayoutParams();

            // Tall videos get a 140×248 dp box. Other videos fill the width at 200 dp high.
            if (resultsBean.getHeight() > resultsBean.getWidth()) {
                videoLayout.height = Utils.dpToPx(getResources(), 248);
                videoLayout.width = Utils.dpToPx(getResources(), 140);
            } else {
                videoLayout.height = Utils.dpToPx(getResources(), 200);
                videoLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (resultsBean.getHeight() > resultsBean.getWidth()) {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // This return leaves setViewData completely. While the player is full screen, the
                // play callback and the long-click listener below are therefore not installed.
                if (forumJzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
                    return;
                }
                // For tall videos outside full screen, the time labels and progress bar are
                // hidden.
                forumJzvdStd.currentTimeTextView.setVisibility(View.INVISIBLE);
                forumJzvdStd.progressBar.setVisibility(View.INVISIBLE);
                forumJzvdStd.totalTimeTextView.setVisibility(View.INVISIBLE);
            } else {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // onStart applies the same orientation and control rules again each time playback
            // starts, because the static orientation fields may have changed since setup.
            forumJzvdStd.setVideoPlay(new Jzvd.VideoPlay() {

                @Override
                public void onStart() {

                    if (resultsBean.getHeight() > resultsBean.getWidth()) {
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        if (forumJzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
                            return;
                        }
                        forumJzvdStd.currentTimeTextView.setVisibility(View.INVISIBLE);
                        forumJzvdStd.progressBar.setVisibility(View.INVISIBLE);
                        forumJzvdStd.totalTimeTextView.setVisibility(View.INVISIBLE);
                    } else {
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    }
                    Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            });
        }
        forumContent.setOnLongClickListener(v -> onContentLongClick(v));
    }

    /**
     * Indents the opening lines of the text by 75 dp to leave room for the emoji. The line count
     * is 70 dp divided by the font spacing. For example, 210 px at density 3 with 60 px spacing
     * gives 3 lines.
     */
    private void makeSpan(final TextView mTextView, String cont) {
        if (mTextView == null) {
            return;
        }
        int length = cont.length();
        float fontSpacing = mTextView.getPaint().getFontSpacing();
        // indents the first lines to leave room for the emoji
        int lineNumber = (int) (Utils.dpToPx(getResources(), 70) / fontSpacing);
        MyLeadingMarginSpan span = new MyLeadingMarginSpan(Utils.dpToPx(getResources(), 75), lineNumber);
        SpannableString spannableStringBuilder = new SpannableString(cont);
        // The span runs from index 0 to length minus 1, with the start inclusive and the end
        // exclusive.
        spannableStringBuilder.setSpan(span, 0, length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableStringBuilder);
        // Waits for the first layout that gives the text lines, logs the line count once, then
        // removes itself.
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTextView.getLineCount() > 0) {
                    MyLog.e("tag_lineCout", mTextView.getLineCount() + "");
                    mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Shows the more button only to logged-in users. Checking on every resume picks up a login
     * made on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.manager.isLogin()) {
            btMore.setVisibility(View.VISIBLE);
        } else {
            btMore.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the comment adapter when a commenter's avatar is tapped. It opens the invite card
     * for that commenter's bean.
     */
    @Override
    public void onCommentHeaderClick(InviteImgDialogBean inviteImgDialogBean) {
        getInviteImgData(inviteImgDialogBean);
    }

    /**
     * Loads the next page from requestListUrl, which showCommentList moved to the server's next
     * link.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getCommentListData(mPresenter.requestListUrl, String.valueOf(resultsBean.getId()));
    }

    /**
     * Prepares the dialog to reply to one comment. push reads the position and name back, to find
     * the reply id and build the @ prefix.
     */
    @Override
    public void setItemClick(int position, String name) {
        commentDialog.position = position;
        commentDialog.nickName = name;
        commentDialog.setHint("\u56de\u590d" + name);
        commentDialog.showDialog();
    }

    @Override
    public void shieldSuccess(MsgBean msgBean) {
        ToastUtils.show("\u5c4f\u853d\u6210\u529f");
        setResult(10001);
        finish();
    }

    /**
     * Appends the new comment at the end and raises the reply count locally instead of reloading.
     * The local resultsBean shadows the field, so the post itself is reached through
     * this.resultsBean.
     */
    @Override
    public void resultAddComment(CommentResultBean bean) {
        commentDialog.dismissDialog();
        CommentDetailsBean.ResultsBean resultsBean = mPresenter.getResultBean(bean);
        commentList.add(resultsBean);
        commentListAdapter.notifyDataSetChanged();
        this.resultsBean.setCount_reply(this.resultsBean.getCount_reply() + 1);
        replyCount.setText(String.format("\u5168\u90e8\u56de\u590d \u00b7 %s", String.valueOf((this.resultsBean.getCount_reply()))));
        // The extras are filled only for callers that passed a position. The result code is set
        // either way, with whatever extras resultIntent already holds.
        if (mPresenter.isResult) {
            resultIntent.putExtra("position", mPresenter.position);
            resultIntent.putExtra("isLike", mPresenter.isLike);
            resultIntent.putExtra("reply_count", this.resultsBean.getCount_reply());
        }
        setResult(10002, resultIntent);
    }


    @Override
    public void onBackPressed() {
        // When the player takes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases every player when the page goes away, so playback does not outlive
        // the activity.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * A null post shows a toast and closes the page. Otherwise the post is stored before anything
     * reads it, the first comment page is requested, and the views are filled.
     */
    @Override
    public void showForumDetails(CommentListBean.ResultsBean resultsBean) {
        if (resultsBean == null) {
            ToastUtils.show("\u8be5\u4ea4\u6d41\u4e0d\u5b58\u5728");
            finish();
            return;
        }
        this.resultsBean = resultsBean;
        commentListAdapter.setUserId(resultsBean.getUser().getId());
        mPresenter.getCommentListData(mPresenter.requestListUrl, String.valueOf(resultsBean.getId()));
        setViewData();
        mPresenter.setData(resultsBean);
        // The author of the post sees no report or shield button.
        if (App.manager.getUserId() == resultsBean.getUser().getId()) {
            btMore.setVisibility(View.GONE);
        }
        // Seeds the presenter's like flag, which goes back in resultIntent even when the user
        // never taps like.
        mPresenter.isLike = resultsBean.isLiked();
        commentListAdapter.setOnItemClickListener(this);
        initInviteImgDialog();
        // News posts use the news header with the car icon, which is hidden when there is no car
        // picture. Normal posts use the user header, and news posts never show the station card.
        if (resultsBean.isIs_news()) {
            Glide.with(this).load(resultsBean.getCar_picture()).placeholder(R.mipmap.unknow).into(newsImgCarIcon);

            carStationLinear.setVisibility(View.GONE);
            newsImgCarIcon.setVisibility(View.VISIBLE);
            includeForumNews.setVisibility(View.VISIBLE);
            normalUserRelative.setVisibility(View.GONE);
            if (TextUtils.isEmpty(resultsBean.getCar_picture())) {
                newsImgCarIcon.setVisibility(View.GONE);
            }
        } else {
            newsImgCarIcon.setVisibility(View.GONE);
            normalUserRelative.setVisibility(View.VISIBLE);
            includeForumNews.setVisibility(View.GONE);
        }

        if (resultsBean.getTshop_group() != null) {
            initProductData();
        }
        // The selected-article badge shows in whichever header matches the post type. The news tag
        // background shows for every news post.
        if (resultsBean.isIs_news()) {
            if (resultsBean.isIs_excellent()) {
                newsImgSelectedArticles.setVisibility(View.VISIBLE);
            }
            ivNewsTagBg.setVisibility(View.VISIBLE);
        } else {
            if (resultsBean.isIs_excellent()) {
                imgSelectedArticles.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the attached product card. Before that, it looks through the goods for the first one
     * whose dispatch method is "recommend_coupon" and shows a coupon card for it.
     */
    private void initProductData() {
        if (resultsBean.getTshop_group() != null) {
            for (int i = 0; i < resultsBean.getTshop_group().getGoods().size(); i++) {
                if (resultsBean.getTshop_group().getGoods().get(i).getDispatch_method().equals("recommend_coupon")) {
                    couponConst.setVisibility(View.VISIBLE);
                    GoodsDetailsBean.ResultsBean.GoodsBean.DispatchKwargsBean dispatchKwargsBean = resultsBean.getTshop_group().getGoods().get(i).getDispatch_kwargs();
                    // The total coupon value is count times the given amount. For example, 3
                    // coupons of 10 show a total of 30.
                    tvForumCouponPrice.setText(String.format("%s\u5143\u7535\u5238%s\u5f20\uff0c\u603b\u4ef7\u503c%s\u5143", dispatchKwargsBean.getGiven(), dispatchKwargsBean.getCount(), (dispatchKwargsBean.getCount() * dispatchKwargsBean.getGiven())));
                    if (!TextUtils.isEmpty(resultsBean.getUser_name())) {
                        tvForumCouponName.setText(String.format("\u60a8\u548c%s\u5747\u53ef\u83b7\u8d60", resultsBean.getUser_name()));
                    } else {
                        tvForumCouponName.setText("\u60a8\u548c\u8be5\u8f66\u53cb\u5747\u53ef\u83b7\u8d60");
                    }
                    Glide.with(this).load(resultsBean.getTshop_group().getGoods().get(i).getPicture()).centerCrop().into(ivForumCouponImg);
                    // Only the first coupon good is shown. Any later matching goods are skipped.
                    break;
                }
            }
            includeProduct.setVisibility(View.VISIBLE);
            GoodsDetailsBean.ResultsBean bean = resultsBean.getTshop_group();
            tvProductDetails.setText(bean.getSubtitle());
            tvProductPrice.setText(String.format("\u00a5%s", bean.getAmount()));
            tvProductPriceOriginal.setText(String.format("\u00a5%s", bean.getMust_amount()));
            tvProductPriceOriginal.setText(String.format("\u00a5%s", bean.getMust_amount()));
            tvBuyNum.setText(String.format("\u5df2\u552e%s", bean.getOrder_count()));
            // A zero sales count hides the sold label instead of showing zero.
            if (bean.getOrder_count() == 0) {
                tvBuyNum.setVisibility(View.GONE);
            } else {
                tvBuyNum.setVisibility(View.VISIBLE);
            }
            // Setting the paint flags draws the original price struck through and anti-aliased.
            tvProductPriceOriginal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tvProductTitle.setText(bean.getTitle());
            // Without a cover image, the card falls back to the first good's picture. With no
            // goods at all, the image view is left empty.
            if (!TextUtils.isEmpty(bean.getCover())) {
                Glide.with(this).load(bean.getCover()).centerCrop().into(ivProductImg);
            } else {
                if (bean.getGoods().size() >0){
                    Glide.with(this).load(bean.getGoods().get(0).getPicture()).centerCrop().into(ivProductImg);
                }
            }
            includeProduct.setOnClickListener(v -> onProductClick(v));
            couponConst.setOnClickListener(v -> onCouponClick(v));

        }

    }

    /**
     * Only acts in news mode. Every "/api/" in user_url is removed and the rest is put after the
     * host's "api/". For example, "/api/users/7/" becomes "users/7/", which gives
     * ".../api/users/7/".
     */
    @Override
    public void showNewsDetails(NewsListBean.ResultsBean resultsBean) {
        if (isFromNews) {
            String user_url = resultsBean.getUser_url().replace("/api/", "");
            mPresenter.getCommentDetailsData(Api.BASE_HOST + "api/" + user_url);
        }
    }

    /**
     * Handles one page of comments. The adapter check lets a reply that arrives before initData
     * has built the adapter be ignored.
     */
    @Override
    public void showCommentList(CommentDetailsBean commentDetailsBean) {
        if (commentListAdapter == null) {
            return;
        }

        // The server's total replaces the reply count only when comments are already listed and
        // the post has replies.
        if (commentList.size() > 0) {
            if (resultsBean.getCount_reply() > 0) {
                replyCount.setText(MessageFormat.format("\u5168\u90e8\u56de\u590d \u00b7 {0}", commentDetailsBean.getCount()));
            }
        }
        // In news mode the page stops paging and requests the news entry from the news_id extra.
        // Unless isUserListLike is set, it returns before appending, and the single comment from
        // showCommentDetailsData is shown instead.
        if (isFromNews) {
            if (!mPresenter.isUserListLike) {
                tvLookMore.setVisibility(View.VISIBLE);
            }
            smartRefreshLayout.setNoMoreData(true);
            mPresenter.getNewsDetails(Api.BASE_HOST + "api/interactive/" + getIntent().getStringExtra("news_id") + "/");
            if (!mPresenter.isUserListLike) {
                return;
            }
        }
        commentList.addAll(commentDetailsBean.getResults());
        commentListAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(commentDetailsBean.getNext())) {
            if (!mPresenter.requestListUrl.equals(commentDetailsBean.getNext())) {
                mPresenter.requestListUrl = commentDetailsBean.getNext();
                if (mPresenter.requestListUrl.startsWith("http://")) {
                    mPresenter.requestListUrl = mPresenter.requestListUrl.replace("http://", "https://");
                }
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
            } else {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Ends any running load-more indicator, whether or not another page follows.
        smartRefreshLayout.finishLoadMore();
        // Scrolls at most once, and only when the page was opened from a comment button. The
        // layout listener waits until the list is taller than 10 px, so the position of the
        // divider line can be read.
        if (!isScroll && isFromCommentBt) {
            isScroll = true;
            recyclerComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (recyclerComment.getHeight() > 10) {
                        // once the comments are laid out, scroll to the comment section
                        if (scrollView != null && lineView != null) {
                            recyclerComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scrollView.scrollTo(0, (int) lineView.getY());
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds one comment fetched on its own, as in news mode. It is added to the list even when the
     * adapter does not exist yet.
     */
    @Override
    public void showCommentDetailsData(CommentDetailsBean.ResultsBean resultsBean) {
        commentList.add(resultsBean);
        if (commentListAdapter == null) {
            return;
        }
        commentListAdapter.notifyDataSetChanged();
        if (!isScroll && isFromCommentBt) {
            isScroll = true;
            recyclerComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (recyclerComment.getHeight() > 10) {
                        // once the comments are laid out, scroll to the comment section
                        if (scrollView != null && lineView != null) {
                            recyclerComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scrollView.scrollTo(0, (int) lineView.getY());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a POST to the post's like endpoint. On success it plays the icon animation, raises the
     * count by one, marks the post liked and sets result 10002. onError leaves the views
     * unchanged.
     */
    public void like(int forumId) {
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/ac/" + forumId + "/like/", null, true, new AbstractNetWorkCallback<MsgBean>() {

            @Override
            public void onSuccess(MsgBean bean) {
                AnimatorUtils.propertyValuesHolderDown(btLike);
                int like_count = resultsBean.getCount_like();
                btLike.setImageResource(R.drawable.ic_like_on);
                tvLikeNum.setText(formatCount(like_count + 1));
                resultsBean.setCount_like(like_count + 1);
                resultsBean.setLiked(true);
                mPresenter.isLike = true;
                if (mPresenter.isResult) {
                    resultIntent.putExtra("position", mPresenter.position);
                    resultIntent.putExtra("isLike", mPresenter.isLike);
                    resultIntent.putExtra("reply_count", resultsBean.getCount_reply());
                }
                setResult(10002, resultIntent);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends a DELETE to the same endpoint. On success it lowers the count by one, marks the post
     * unliked and sets result 10002 with the same extras as like.
     */
    private void unLike(int forumId) {
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/ac/" + forumId + "/like/", null, new AbstractNetWorkCallback<CommentDetailsBean>() {

            @Override
            public void onSuccess(CommentDetailsBean bean) {
                int like_count = resultsBean.getCount_like();
                btLike.setImageResource(R.drawable.ic_like_off);
                tvLikeNum.setText(formatCount(like_count - 1));

                resultsBean.setCount_like(like_count - 1);
                resultsBean.setLiked(false);

                mPresenter.isLike = false;

                if (mPresenter.isResult) {
                    resultIntent.putExtra("reply_count", resultsBean.getCount_reply());
                    resultIntent.putExtra("position", mPresenter.position);
                    resultIntent.putExtra("isLike", mPresenter.isLike);
                }
                setResult(10002, resultIntent);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Counts below 1000 print as they are. 1000 to 9999 print in thousands with at most one
     * decimal, so 1234 gives "1.2k" and 9999 rounds to "10k". 10000 and up print in units of ten
     * thousand with at most two decimals, so 12345 gives "1.23w". The default locale sets the
     * decimal mark.
     */
    private String formatCount(int count) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        NumberFormat twoFormat = NumberFormat.getNumberInstance();
        twoFormat.setMaximumFractionDigits(1);
        if (count > 999 && count < 10000) {
            return twoFormat.format(count / 1000.0) + "k";
        } else if (count > 9999) {
            return numberFormat.format(count / 10000.0) + "w";
        }
        return String.valueOf(count);
    }

    /**
     * Picks the station badge. The flags are checked in order and the first true one wins, then
     * the brand is matched exactly. An unmatched station hides the badge.
     */
    public void setGpsIcon(ChargingStationBean stationsBean) {
        imgGps.setVisibility(View.VISIBLE);
        if (stationsBean.isIs_tesla_v3()) {
            imgGps.setImageResource(R.mipmap.tesla_v3);
        } else if (stationsBean.isIs_star()) {
            imgGps.setImageResource(R.mipmap.xiaoju_star);
        } else if (stationsBean.isIs_tesla_supercharger()) {
            imgGps.setImageResource(R.mipmap.super_icon);
        } else if (stationsBean.isIs_tesla_destination()) {
            imgGps.setImageResource(R.mipmap.dest_icon);
        } else if (stationsBean.getBrand().equals("\u56fd\u5bb6\u7535\u7f51")) {
            imgGps.setImageResource(R.mipmap.normal_icon);
        } else if (stationsBean.getBrand().equals("\u7279\u6765\u7535")) {
            imgGps.setImageResource(R.mipmap.brand_tld);
        } else if (stationsBean.getBrand().equals("\u661f\u661f\u5145\u7535")){
            imgGps.setImageResource(R.mipmap.brand_xingxing);
        } else if (stationsBean.getBrand().equals("xiaoju")){
            imgGps.setImageResource(R.mipmap.brand_xiaoju);
        } else {
            imgGps.setVisibility(View.GONE);
        }
    }
}
