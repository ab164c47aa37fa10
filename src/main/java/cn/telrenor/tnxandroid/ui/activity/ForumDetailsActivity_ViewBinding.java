/*
 * Binds ForumDetailsActivity's fields to views in its layout and clears them again. The
 * constructor looks up every view by id under a root view, checks its class, and assigns it
 * straight into the activity's field. There are no click listeners, so the only state held here is
 * the target reference. unbind sets the target to null and then every field the constructor set,
 * so the two lists must stay in step when a view is added or removed. The fields cover the post
 * header, its content and media, a product card, a coupon card, the comment list and refresh
 * container, and a second header block whose ids start with news.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.MixtureTextView;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yy.mobile.rollingtextview.RollingTextView;

public class ForumDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already released.
   */
  private ForumDetailsActivity target;

  @UiThread
  public ForumDetailsActivity_ViewBinding(ForumDetailsActivity target) {
    // This form searches the whole window, so the activity's content view must already be set; it
    // delegates to the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumDetailsActivity_ViewBinding(ForumDetailsActivity target, View source) {
    // target is stored before any lookup, so it is set even if a later lookup throws.
    this.target = target;

    // Each typed lookup also casts to the given class and throws with the quoted field text if the
    // view found is of another type. Changing a tag in the layout therefore means changing the
    // class here and in the activity.
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment_list, "field 'recyclerComment'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatch'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.btLike = Utils.findRequiredViewAsType(source, R.id.bt_like, "field 'btLike'", ImageView.class);
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linear_like, "field 'linearLike'", LinearLayout.class);
    target.progressBarCar = Utils.findRequiredViewAsType(source, R.id.progress_bar_car, "field 'progressBarCar'", ProgressBar.class);
    target.imgGps = Utils.findRequiredViewAsType(source, R.id.img_gps, "field 'imgGps'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
    target.orderConfirmGridView = Utils.findRequiredViewAsType(source, R.id.details_grid, "field 'orderConfirmGridView'", OrderConfirmGridView.class);
    target.xImgDetails = Utils.findRequiredViewAsType(source, R.id.x_img_details, "field 'xImgDetails'", RoundedImageView.class);
    target.yImgDetails = Utils.findRequiredViewAsType(source, R.id.y_img_details, "field 'yImgDetails'", RoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.honoursLinear = Utils.findRequiredViewAsType(source, R.id.honours_linear, "field 'honoursLinear'", LinearLayout.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    target.forumContent = Utils.findRequiredViewAsType(source, R.id.forum_content, "field 'forumContent'", TextView.class);
    target.boxImg = Utils.findRequiredViewAsType(source, R.id.box_img, "field 'boxImg'", ImageView.class);
    target.carStationLinear = Utils.findRequiredViewAsType(source, R.id.car_station_linear, "field 'carStationLinear'", LinearLayout.class);
    // sudu must be a RollingTextView from the rolling text library; a plain TextView with that id
    // fails the type check.
    target.suDu = Utils.findRequiredViewAsType(source, R.id.sudu, "field 'suDu'", RollingTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.timeName = Utils.findRequiredViewAsType(source, R.id.time_name, "field 'timeName'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'replyCount'", TextView.class);
    target.btMore = Utils.findRequiredViewAsType(source, R.id.bt_more, "field 'btMore'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Looked up without a type, so lineView is held as a plain View and any widget with this id is
    // accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view_forum, "field 'lineView'");
    target.newsImgRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_img_news, "field 'newsImgRecycler'", RecyclerView.class);
    // Also untyped. The news-prefixed fields that follow are resolved from source like all the
    // others, not from inside includeForumNews.
    target.includeForumNews = Utils.findRequiredView(source, R.id.include_forum_news, "field 'includeForumNews'");
    target.newsImgCarIcon = Utils.findRequiredViewAsType(source, R.id.news_img_car_icon, "field 'newsImgCarIcon'", ImageView.class);
    target.newsUserIcon = Utils.findRequiredViewAsType(source, R.id.news_user_icon, "field 'newsUserIcon'", RoundedImageView.class);
    target.newsImgBoxInvite = Utils.findRequiredViewAsType(source, R.id.news_img_box_invite, "field 'newsImgBoxInvite'", ImageView.class);
    target.newsTvUserName = Utils.findRequiredViewAsType(source, R.id.news_tv_user_name, "field 'newsTvUserName'", TextView.class);
    target.newsHonoursLinear = Utils.findRequiredViewAsType(source, R.id.news_honours_linear, "field 'newsHonoursLinear'", LinearLayout.class);
    target.newsTvTime = Utils.findRequiredViewAsType(source, R.id.news_tv_time, "field 'newsTvTime'", TextView.class);
    target.imgSelectedArticles = Utils.findRequiredViewAsType(source, R.id.img_selected_articles, "field 'imgSelectedArticles'", ImageView.class);
    target.newsImgSelectedArticles = Utils.findRequiredViewAsType(source, R.id.news_img_selected_articles, "field 'newsImgSelectedArticles'", ImageView.class);
    target.ivNewsTagBg = Utils.findRequiredViewAsType(source, R.id.iv_news_tag_bg, "field 'ivNewsTagBg'", ImageView.class);
    // The video player view; the view found under this id must be a JzvdStd, the standard player
    // class of the Jzvd library.
    target.forumJzvdStd = Utils.findRequiredViewAsType(source, R.id.forum_jz_video, "field 'forumJzvdStd'", JzvdStd.class);
    // Product card views; their container is bound separately as includeProduct further down.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", RoundedImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductPriceOriginal = Utils.findRequiredViewAsType(source, R.id.tv_product_price_original, "field 'tvProductPriceOriginal'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_product_details, "field 'tvProductDetails'", TextView.class);
    // Coupon card views, whose container is bound as couponConst.
    target.ivForumCouponImg = Utils.findRequiredViewAsType(source, R.id.iv_forum_coupon_img, "field 'ivForumCouponImg'", RoundedImageView.class);
    target.tvForumCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_forum_coupon_price, "field 'tvForumCouponPrice'", TextView.class);
    target.tvForumCouponName = Utils.findRequiredViewAsType(source, R.id.tv_forum_coupon_name, "field 'tvForumCouponName'", TextView.class);
    // Bound from expression_iv, an id whose word order differs from the field name ivExpression.
    target.ivExpression = Utils.findRequiredViewAsType(source, R.id.expression_iv, "field 'ivExpression'", ImageView.class);
    target.includeProduct = Utils.findRequiredViewAsType(source, R.id.include_product, "field 'includeProduct'", ConstraintLayout.class);
    target.couponConst = Utils.findRequiredViewAsType(source, R.id.coupon_const, "field 'couponConst'", ConstraintLayout.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvLookMore'", TextView.class);
    target.userLinear = Utils.findRequiredViewAsType(source, R.id.user_linear, "field 'userLinear'", LinearLayout.class);
    target.normalUserRelative = Utils.findRequiredViewAsType(source, R.id.normal_user_relative, "field 'normalUserRelative'", RelativeLayout.class);
    // If any earlier lookup throws, this and the later fields stay unassigned while the earlier
    // ones keep their views.
    target.mixtureTextView = Utils.findRequiredViewAsType(source, R.id.mixture_text, "field 'mixtureTextView'", MixtureTextView.class);
  }

  /**
   * Clears every reference the constructor placed in the activity so the released view tree is no
   * longer held through it; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ForumDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call hits the guard above.
    this.target = null;

    // Same set and order of fields as the constructor; a field added there but not here would keep
    // its view referenced after unbind.
    target.recyclerComment = null;
    target.tvComment = null;
    target.tvWatch = null;
    target.tvLikeNum = null;
    target.btLike = null;
    target.linearLike = null;
    target.progressBarCar = null;
    target.imgGps = null;
    target.userIcon = null;
    target.orderConfirmGridView = null;
    target.xImgDetails = null;
    target.yImgDetails = null;
    target.userName = null;
    target.honoursLinear = null;
    target.carImg = null;
    target.forumContent = null;
    target.boxImg = null;
    target.carStationLinear = null;
    target.suDu = null;
    target.address = null;
    target.timeName = null;
    target.smartRefreshLayout = null;
    target.replyCount = null;
    target.btMore = null;
    target.scrollView = null;
    target.lineView = null;
    target.newsImgRecycler = null;
    target.includeForumNews = null;
    target.newsImgCarIcon = null;
    target.newsUserIcon = null;
    target.newsImgBoxInvite = null;
    target.newsTvUserName = null;
    target.newsHonoursLinear = null;
    target.newsTvTime = null;
    target.imgSelectedArticles = null;
    target.newsImgSelectedArticles = null;
    target.ivNewsTagBg = null;
    target.forumJzvdStd = null;
    target.ivProductImg = null;
    target.tvProductTitle = null;
    target.tvProductPrice = null;
    target.tvProductPriceOriginal = null;
    target.tvBuyNum = null;
    target.tvProductDetails = null;
    target.ivForumCouponImg = null;
    target.tvForumCouponPrice = null;
    target.tvForumCouponName = null;
    target.ivExpression = null;
    target.includeProduct = null;
    target.couponConst = null;
    target.tvLookMore = null;
    target.userLinear = null;
    target.normalUserRelative = null;
    target.mixtureTextView = null;
  }
}
