/*
 * Binds a list of forum posts to a RecyclerView and picks one of three row layouts for each post:
 * news, video, or a normal post with an image grid. onBindViewHolder fills each row from the
 * shared commentList: author, avatar ring, honour badges, counts, time, charging-station speed
 * bar, coupon and product blocks, keyword highlighting and an optional emoji. It also sets click
 * handlers that open the photo viewer, login, product details or an invite dialog, or report back
 * through ItemOnClickListener. Like taps go through like and unLike, which call the server and
 * update the shared list item, and redraw the row only while isBoundTo confirms it still shows
 * that item.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.PhotoViewActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductDetailsActivity;
import cn.telrenor.tnxandroid.ui.dialog.InvitationImgDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.TimeUtilsKt;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.ImageLoader;
import cn.telrenor.tnxandroid.widget.MyLeadingMarginSpan;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.GetTimeAgoUtils;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no copy of the posts: commentList is the caller's list, and like, unLike and the
 * first-bind animation write their state back into its items.
 */
public class ForumListAdapter extends RecyclerView.Adapter<ForumListAdapter.ViewHolder> {
    // 常量
    private static final int NORMAL = 0;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder to choose
     * a layout; NORMAL is 0.
     */
    private static final int IS_NEWS = 1;
    /**
     * Chosen for a post that is not news but has a non-empty video URL.
     */
    private static final int VIDEO = 2;

    /**
     * Read on every bind and click by index, so positions captured by listeners refer to this
     * list's order at bind time.
     */
    private ArrayList<CommentListBean.ResultsBean> commentList;
    private Context context;
    private boolean isNews = true;
    /**
     * Must be set through setItemOnClickListener before rows or comment counts are tapped, because
     * both click handlers call it without a null check.
     */
    private ItemOnClickListener itemOnClickListener;
    /**
     * Search keyword; when non-empty, every case-insensitive occurrence of it in a post's text is
     * coloured green during binding and again in makeSpan.
     */
    private String key;

    /**
     * Callback to the hosting screen: setItemOnClickListener gets the row position when the row
     * body is tapped, and setCommentOnClick gets it when the comment count is tapped.
     */
    public interface ItemOnClickListener {
        void setItemOnClickListener(int position);

        void setCommentOnClick(int position);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Keeps references to both arguments; later changes to the list show up once the RecyclerView
     * is notified.
     */
    public ForumListAdapter(ArrayList<CommentListBean.ResultsBean> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    /**
     * 邀请好友弹窗
     */
    private void inviteDialogShow(InviteImgDialogBean inviteImgDialogBean) {
        // Casts context to Activity, so the adapter must be built with an Activity context; the
        // dialog's confirm callback is left empty here.
        new InvitationImgDialog((Activity) context, inviteImgDialogBean) {
            @Override
            public void sureClick() {

            }
        }.showDialog();
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return commentList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Chooses the layout in a fixed order: news first, then video, then normal. A post flagged as
     * news that also has a video gets the news layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (commentList.get(position).isIs_news()) {
            return IS_NEWS;
        } else if (!TextUtils.isEmpty(commentList.get(position).getVideo())) {
            return VIDEO;
        } else {
            return NORMAL;
        }
    }

    /**
     * Inflates the layout matching the view type without attaching it, since RecyclerView attaches
     * rows itself; the three cases cover every value getItemViewType can return.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case NORMAL:
                view = LayoutInflater.from(context).inflate(R.layout.item_list_forum, parent, false);
                break;
            case IS_NEWS:
                view = LayoutInflater.from(context).inflate(R.layout.item_list_forum_news, parent, false);
                break;
            case VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.item_list_forum_video, parent, false);
                break;
        }
        // ViewHolder looks up every id in whichever layout was inflated, so any id absent from
        // that layout leaves its field null.
        return new ViewHolder(view);
    }

    public void setKey(String key) {
        // Only sets the field; rows already on screen pick up the new keyword on their next bind.
        this.key = key;
    }

    public int getLinearViewWidth(Context context) {
        // Screen width minus a fixed 170 dp, both in pixels through Utils.
        return Utils.getScreenWidth(context) - Utils.dpToPx(context.getResources(), 170);
    }

    /**
     * 文字首行缩进及关键字高亮
     *
     * @param textView
     */
    private void makeSpan(TextView textView, String comment) {
        // A null TextView returns at once, which is how the no-emoji branches of onBindViewHolder
        // skip the span work.
        if (textView == null) {
            return;
        }
        // 字符串长度
        int strLength = comment.length();
        // Font spacing is the line height in pixels, used here as the width of one character.
        float wordWidth = textView.getPaint().getFontSpacing();
        // How many character widths fit in 70 dp, truncated; for example 210 px at 3x density over
        // a 60 px spacing gives 3, which is passed to the span as its second argument.
        int index = (int) (Utils.dpToPx(context.getResources(), 70) / wordWidth);//70表间距
        //设置图片和位移
        MyLeadingMarginSpan listItemSpan = new MyLeadingMarginSpan(Utils.dpToPx(context.getResources(), 75), index);
        // A new spannable built from the given text, so this replaces whatever text and spans the
        // TextView had, including the highlighting from onBindViewHolder.
        SpannableString str = new SpannableString(comment);
        // The key is matched as literal text, so regex metacharacters in it have no special
        // meaning. Every case-insensitive match gets the green
        // span.
        if (!TextUtils.isEmpty(key)) {
            // 忽略大小写
            Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                str.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_47Af85)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The 75 dp leading-margin span covers from the first character to one before the last,
        // and it is added after the keyword colours.
        str.setSpan(listItemSpan, 0, strLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs after onBindViewHolder has set the plain or highlighted text, so this version is
        // the one that ends up on screen when an emoji is shown.
        textView.setText(str);
    }

    /**
     * Caches every child view once per inflated row. list and adapter are per-bind state: list
     * holds the image URLs handed to the photo viewer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView userIcon;
        ImageView carIcon;
        TextView userName;
        TextView forumContent;
        TextView tvAddress;
        RollingTextView tvSuDu;
        TextView tvTime;
        TextView tvWatchNum;
        TextView tvCommentNum;
        JzvdStd forumJzVideo;
        TextView tvLikeNum;
        ImageView imgLike;
        ImageView imgBoxInvite;
        ImageView img_gps;
        RoundedImageView x_img_forum;
        ForumDetailsGridViewAdapter adapter;
        ArrayList<String> list;
        RoundedImageView y_img_forum;
        OrderConfirmGridView forumGridImg;
        LinearLayout itemForumLinear;
        ProgressBar progressBarCar;
        LinearLayout honoursLinear;
        ImageView ivExpression;
        //文章集锦
        ImageView imgSelectedArticles;
        View placeholderView;
        ConstraintLayout couponConst;
        TextView tvForumCouponName;
        TextView tvForumCouponPrice;
        RoundedImageView ivForumCouponImg;

        LinearLayout carStationLinear;

        //商品信息
        ImageView ivProductImg;
        TextView tvProductTitle;
        TextView tvProductDetails;
        TextView tvProductPrice;
        TextView tvProductPriceOriginal;
        TextView tvProductBuy;
        TextView tvBuyNum;
        ConstraintLayout includeProduct;
        //集锦话题
        RoundedImageView ivNewsImg;
        ImageView ivNewsTagBg;

        /**
         * Lookups span all three layouts; onBindViewHolder chooses by view type which of these
         * fields it touches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivNewsImg = itemView.findViewById(R.id.iv_news_img);
            forumJzVideo = itemView.findViewById(R.id.forum_jz_video);
            ivNewsTagBg = itemView.findViewById(R.id.iv_news_tag_bg);
            honoursLinear = itemView.findViewById(R.id.honours_linear);
            ivExpression = itemView.findViewById(R.id.expression_iv);
            ivForumCouponImg = itemView.findViewById(R.id.iv_forum_coupon_img);
            tvForumCouponPrice = itemView.findViewById(R.id.tv_forum_coupon_price);
            tvForumCouponName = itemView.findViewById(R.id.tv_forum_coupon_name);
            tvProductBuy = itemView.findViewById(R.id.tv_product_buy);
            tvBuyNum = itemView.findViewById(R.id.tv_buy_num);
            includeProduct = itemView.findViewById(R.id.include_product);
            couponConst = itemView.findViewById(R.id.coupon_const);
            tvProductTitle = itemView.findViewById(R.id.tv_product_title);
            tvProductDetails = itemView.findViewById(R.id.tv_product_details);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tvProductPriceOriginal = itemView.findViewById(R.id.tv_product_price_original);
            ivProductImg = itemView.findViewById(R.id.iv_product_img);
            imgSelectedArticles = itemView.findViewById(R.id.img_selected_articles);
            placeholderView = itemView.findViewById(R.id.placeholder_view);
            forumGridImg = itemView.findViewById(R.id.forum_grid_img);
            imgLike = itemView.findViewById(R.id.img_like);
            itemForumLinear = itemView.findViewById(R.id.item_forum_linear);
            userIcon = itemView.findViewById(R.id.user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            forumContent = itemView.findViewById(R.id.forum_content);
            carIcon = itemView.findViewById(R.id.img_car_icon);
            tvAddress = itemView.findViewById(R.id.tv_address);
            //速度
            tvSuDu = itemView.findViewById(R.id.sudu);
            tvTime = itemView.findViewById(R.id.tv_time);
            y_img_forum = itemView.findViewById(R.id.y_img_forum);
            x_img_forum = itemView.findViewById(R.id.x_img_forum);
            progressBarCar = itemView.findViewById(R.id.progress_bar_car);
            img_gps = itemView.findViewById(R.id.img_gps);
            tvWatchNum = itemView.findViewById(R.id.tv_watch_num);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            imgBoxInvite = itemView.findViewById(R.id.img_box_invite);
            carStationLinear = itemView.findViewById(R.id.car_station_linear);
        }
    }

    /**
     * Image loader that rounds corners to 4 dp and loads path with Glide; path must be a String or
     * the cast throws ClassCastException.
     */
    public static class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, RoundedImageView imageView) {
            // dpToPx gives pixels for the current density, for example 12 px at 3x.
            int radius = Utils.dpToPx(context.getResources(), 4);
            //圆角半径
            imageView.setCornerRadius(Float.valueOf(radius));
            // Glide ties the request to the context's lifecycle and cancels any earlier load into
            // the same view.
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Rebuilds every part of a recycled row from commentList.get(position). Every visibility that
     * changes between posts is set explicitly here, because a holder keeps whatever state its
     * previous post left behind. Listeners are reattached on each bind so they capture the current
     * position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // US locale is fixed so the formatted charge percentage uses a '.' decimal point that
        // Double.parseDouble accepts further down.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        //保留小数位数
        nf.setMaximumFractionDigits(1);
        // Must run before the image code below, which turns on only the image views this post
        // needs.
        setViewVisibility(holder, position);
        // A fresh list on every bind, so the photo viewer never gets URLs left over from the
        // holder's previous post.
        holder.list = new ArrayList<>();
        // Default speed text; it is overwritten below only when the post has a charging station.
        holder.tvSuDu.setText("0KM/H");

        //优质文章图标
        if (commentList.get(position).isIs_excellent()) {
            holder.imgSelectedArticles.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelectedArticles.setVisibility(View.GONE);
        }

        // The main picture, when present and non-empty, is always first in the list, so the photo
        // viewer opens on it at index 0.
        if (commentList.get(position).getPicture() != null && !TextUtils.isEmpty((commentList.get(position).getPicture().getLarge()))) {
            holder.list.add(commentList.get(position).getPicture().getLarge());
        }
        // Only normal rows add the extra pictures and use the single-image views or the grid.
        if (holder.getItemViewType() == NORMAL) {
            for (int i = 0; i < commentList.get(position).getPictures().size(); i++) {
                holder.list.add(commentList.get(position).getPictures().get(i).getPicture().getLarge());
            }
            // A single image goes to one of two ImageViews by orientation; more than one image
            // uses the grid.
            if (holder.list.size() == 1) {
                int picWidth = commentList.get(position).getWidth();
                int picHeight = commentList.get(position).getHeight();
                //上传的时候没传高度宽度
                if (picWidth == 0 && picHeight == 0) {
                    // With width and height both 0, the sizes are treated as unknown and the y
                    // view is used.
                    holder.y_img_forum.setVisibility(View.VISIBLE);
                    Glide.with(context).load(commentList.get(position).getPicture().getLarge()).skipMemoryCache(false).placeholder(R.mipmap.ic_placeholder).into(holder.y_img_forum);
                } else {
                    // Strictly wider than tall uses the x view, so a square picture such as
                    // 800×800 goes to the y view.
                    if (picWidth > picHeight) {
                        holder.x_img_forum.setVisibility(View.VISIBLE);
                        Glide.with(context).load(commentList.get(position).getPicture().getLarge()).skipMemoryCache(false).placeholder(R.mipmap.ic_placeholder).into(holder.x_img_forum);
                    } else {
                        holder.y_img_forum.setVisibility(View.VISIBLE);
                        Glide.with(context).load(commentList.get(position).getPicture().getLarge()).skipMemoryCache(false).placeholder(R.mipmap.ic_placeholder).into(holder.y_img_forum);
                    }
                }
            } else if (holder.list.size() > 1) {
                // A new grid adapter on every bind, backed by this bind's URL list.
                holder.adapter = new ForumDetailsGridViewAdapter(holder.list, context);
                // Two or four images use two columns, so four become a 2×2 grid; the placeholder
                // is INVISIBLE and keeps its space. Three, five and other counts use three columns
                // with the placeholder GONE.
                if (holder.list.size() == 4 || holder.list.size() == 2) {
                    holder.forumGridImg.setNumColumns(2);
                    holder.placeholderView.setVisibility(View.INVISIBLE);
                } else {
                    holder.placeholderView.setVisibility(View.GONE);
                    holder.forumGridImg.setNumColumns(3);
                }
                holder.forumGridImg.setVisibility(View.VISIBLE);
                holder.forumGridImg.setAdapter(holder.adapter);
            }
            // The grid's click position is the tapped image's index in holder.list, so the viewer
            // opens on that image.
            holder.forumGridImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!Utils.isClickable()) {
                        return;
                    }
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // The whole URL list is passed so the viewer can page through all images of
                    // the post.
                    intent.putStringArrayListExtra("imgList", holder.list);
                    intent.putExtra("currentPosition", position);
                    context.startActivity(intent);
                }
            });

            // The single-image views open the viewer at index 0, which is the only entry when they
            // are shown.
            holder.y_img_forum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isClickable()) {
                        return;
                    }
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("imgList", holder.list);
                    intent.putExtra("currentPosition", 0);
                    context.startActivity(intent);
                }
            });

            holder.x_img_forum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isClickable()) {
                        return;
                    }
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("imgList", holder.list);
                    intent.putExtra("currentPosition", 0);
                    context.startActivity(intent);
                }
            });
        }
        // The like icon follows the stored flag; like and unLike update that flag once the server
        // answers.
        if (commentList.get(position).isLiked()) {
            holder.imgLike.setImageResource(R.drawable.ic_like_on);
        } else {
            holder.imgLike.setImageResource(R.drawable.ic_like_off);
        }
        // Tapping the count toggles the like: a liked post is unliked, any other post is liked.
        holder.tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isClickable()) {
                    return;
                }

                //检测是否登录
                if (!App.manager.isLogin()) {
                    // Not logged in: a toast is shown and LoginActivity is opened, with context
                    // cast to Activity.
                    ToastUtils.show("请先登录");
                    JumpIntent.jump((Activity) context, LoginActivity.class);
                    return;
                }

                // Reads the stored flag at tap time, not at bind time, so a completed earlier
                // request decides the direction.
                if (commentList.get(position).isLiked()) {
                    unLike(commentList.get(position).getId(), holder, position);
                } else {
                    like(commentList.get(position).getId(), holder, position);
                }
            }
        });

        // Same login check as the count, but the icon also does nothing when the post is not liked
        // yet isIs_like() is true.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickable()) {
                    return;
                }
                //检测是否登录
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    JumpIntent.jump((Activity) context, LoginActivity.class);
                    return;
                }

                // Unlike takes priority over the isIs_like check, so a liked post can always be
                // unliked from the icon.
                if (commentList.get(position).isLiked()) {
                    unLike(commentList.get(position).getId(), holder, position);

                } else if (commentList.get(position).isIs_like()) {
                    return;
                } else {
                    like(commentList.get(position).getId(), holder, position);
                }
            }
        });


        //点击item
        holder.itemForumLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickable()) {
                    return;
                }
                // Reports the bind-time position to the host; throws if no listener was set.
                itemOnClickListener.setItemOnClickListener(position);
            }
        });
        //点击头像
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            // The avatar opens the invite dialog only when the author's profile exists and has a
            // non-empty referral code; otherwise the tap does nothing.
            @Override
            public void onClick(View v) {
                if (!Utils.isClickable()) {
                    return;
                }
                // getUser() is dereferenced without a check here and in the rest of the bind, so
                // every post is expected to carry a user.
                if (commentList.get(position).getUser().getProfile() != null) {

                    // Unlike the border check below, this test does not trim, so a code of spaces
                    // only still opens the dialog.
                    if (!TextUtils.isEmpty(commentList.get(position).getUser().getProfile().getReferral_code())) {
                        InviteImgDialogBean inviteImgDialogBean = new InviteImgDialogBean();
                        inviteImgDialogBean.setUser_car(commentList.get(position).getCar_picture());
                        inviteImgDialogBean.setUser_name(commentList.get(position).getUser_name());
                        inviteImgDialogBean.setCar_name(commentList.get(position).getThen_display_name());
                        // The dialog header prefers the post's own user URL and falls back to the
                        // WeChat profile image; with neither, it is left unset.
                        if (!TextUtils.isEmpty(commentList.get(position).getUser_url())) {
                            inviteImgDialogBean.setUser_header(commentList.get(position).getUser_url());
                        } else {
                            if (commentList.get(position).getUser().getWxprofile() != null) {
                                inviteImgDialogBean.setUser_header(commentList.get(position).getUser().getWxprofile().getHeadimg());
                            }
                        }
                        inviteImgDialogBean.setReferral_code(commentList.get(position).getUser().getProfile().getReferral_code());
                        // Dialog data is gathered at tap time from the current list item.
                        inviteDialogShow(inviteImgDialogBean);
                    }
                }
            }
        });
        //相关照片
        if (!TextUtils.isEmpty(commentList.get(position).getCar_picture())) {
            // INVISIBLE rather than GONE when there is no car picture, so the header layout keeps
            // its space.
            Glide.with(context).load(commentList.get(position).getCar_picture()).centerCrop().placeholder(R.mipmap.unknow).into(holder.carIcon);
            holder.carIcon.setVisibility(View.VISIBLE);
        } else {
            holder.carIcon.setVisibility(View.INVISIBLE);
        }
        //集锦这里用用户名
        if (!TextUtils.isEmpty(commentList.get(position).getUser_name())) {
            // A fixed placeholder nickname is shown when the name is empty.
            holder.userName.setText(commentList.get(position).getUser_name());
        } else {
            holder.userName.setText("未知昵称");
        }
        //头像
        if (commentList.get(position).getUser().getWxprofile() != null) {
            // The avatar comes only from the WeChat profile image; the default image covers both a
            // missing profile and an empty URL.
            String headerImg = commentList.get(position).getUser().getWxprofile().getHeadimg();
            if (!TextUtils.isEmpty(headerImg)) {
                Glide.with(context).load(headerImg).placeholder(R.mipmap.my_fr_header).into(holder.userIcon);
            } else {
                holder.userIcon.setImageResource(R.mipmap.my_fr_header);
            }
        } else {
            holder.userIcon.setImageResource(R.mipmap.my_fr_header);
        }

        //有邀请码时显示头像外环
        if (commentList.get(position).getUser().getProfile() != null) {
            // The referral code is trimmed before the emptiness test, so a code of spaces only
            // counts as absent and hides the ring and badge.
            if (!TextUtils.isEmpty(commentList.get(position).getUser().getProfile().getReferral_code().trim())) {
                holder.userIcon.setBorderColor(ContextCompat.getColor(context, R.color.color_00CA9D));
                holder.imgBoxInvite.setVisibility(View.VISIBLE);
            } else {
                holder.userIcon.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
                holder.imgBoxInvite.setVisibility(View.GONE);
            }
        } else {
            holder.userIcon.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            holder.imgBoxInvite.setVisibility(View.GONE);
        }
        //保留小数位数
        NumberFormat nff = NumberFormat.getNumberInstance();
        //保留小数位数
        nff.setMaximumFractionDigits(2);
        // nf2 keeps one decimal for thousands and nff keeps two for ten-thousands; both use the
        // device locale, unlike nf above.
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        //保留小数位数
        nf2.setMaximumFractionDigits(1);
        //点赞数
        String likeNum;
        // 1000–9999 shows thousands with one decimal, for example 1234 → 1.234 → "1.2k" and 1000 →
        // "1k"; 10000 and up shows ten-thousands with two decimals, for example 123456 → "12.35w";
        // 999 and below shows the raw number.
        if (commentList.get(position).getCount_like() > 999 && commentList.get(position).getCount_like() < 10000) {
            double dou = commentList.get(position).getCount_like() / 1000.0;
            likeNum = nf2.format(dou) + "k";
        } else if (commentList.get(position).getCount_like() > 9999) {
            double dou = commentList.get(position).getCount_like() / 10000.0;
            likeNum = nff.format(dou) + "w";
        } else {
            likeNum = String.valueOf(commentList.get(position).getCount_like());
        }
        //浏览量
        String watchNum;
        // View counts use the same thresholds and suffixes as the like count, for example 25000
        // hits → 2.5 → "2.5w".
        if (commentList.get(position).getHits() > 999 && commentList.get(position).getHits() < 10000) {
            double dou = commentList.get(position).getHits() / 1000.0;
            watchNum = nf2.format(dou) + "k";
        } else if (commentList.get(position).getHits() > 9999) {
            double dou = commentList.get(position).getHits() / 10000.0;
            watchNum = nff.format(dou) + "w";
        } else {
            watchNum = String.valueOf(commentList.get(position).getHits());
        }
        // The comment count is shown raw, with no k or w suffix.
        holder.tvWatchNum.setText(watchNum);
        holder.tvCommentNum.setText(String.valueOf(commentList.get(position).getCount_reply()));
        holder.tvLikeNum.setText(likeNum);

        // The date string must have at least 19 characters or substring throws
        // StringIndexOutOfBoundsException.
        String time = commentList.get(position).getSubmit_date();
        // Keeps the first 19 characters, an ISO-style date and time up to the seconds; removing
        // the 'T' then gives "yyyy-MM-dd HH:mm:ss" for formatToTimeStamp.
        time = time.substring(0, 19);
        time = time.replace("T", " ");

        // getTimeAgo gets the timestamp and the formatted time string as its second argument.
        String date = GetTimeAgoUtils.getTimeAgo(TimeUtilsKt.formatToTimeStamp(time), time);
        if (!TextUtils.isEmpty(commentList.get(position).getThen_display_name())) {
            // News rows pass only the first 10 characters, the date part, as that second argument;
            // the display name is appended with " · " either way.
            if (holder.getItemViewType() == IS_NEWS) {
                date = GetTimeAgoUtils.getTimeAgo(TimeUtilsKt.formatToTimeStamp(time), time.substring(0, 10))
                        + " · " + commentList.get(position).getThen_display_name();
            } else {
                date += " · " + commentList.get(position).getThen_display_name();
            }
        }
        holder.tvTime.setText(date);
        // Without a station the whole station block is hidden; with one, the brand icon, speed,
        // progress bar and title are filled in.
        if (commentList.get(position).getCharging_station() != null) {
            holder.img_gps.setVisibility(View.VISIBLE);
            ChargingStationBean chargingStationBean = commentList.get(position).getCharging_station();
            // Icons are tested in a fixed order: feature flags first, then exact brand-name
            // matches. An unmatched brand hides the icon but still shows the rest of the block.
            if (chargingStationBean.isIs_tesla_v3()) {
                holder.img_gps.setImageResource(R.mipmap.tesla_v3);
            } else if (chargingStationBean.isIs_star()) {
                holder.img_gps.setImageResource(R.mipmap.xiaoju_star);
            } else if (chargingStationBean.isIs_tesla_supercharger()) {
                holder.img_gps.setImageResource(R.mipmap.super_icon);
            } else if (chargingStationBean.isIs_tesla_destination()) {
                holder.img_gps.setImageResource(R.mipmap.dest_icon);
            } else if (chargingStationBean.getBrand().equals("国家电网")) {
                holder.img_gps.setImageResource(R.mipmap.normal_icon);
            } else if (chargingStationBean.getBrand().equals("特来电")) {
                holder.img_gps.setImageResource(R.mipmap.brand_tld);
            } else if (chargingStationBean.getBrand().equals("星星充电")) {
                holder.img_gps.setImageResource(R.mipmap.brand_xingxing);
            } else if (chargingStationBean.getBrand().equals("xiaoju")) {
                holder.img_gps.setImageResource(R.mipmap.brand_xiaoju);
            } else {
                holder.img_gps.setVisibility(View.GONE);
            }

            // Turns the rate fraction into a percentage string with at most one decimal, for
            // example 0.456 → 45.6 → "45.6".
            String scale = nf.format(commentList.get(position).getCharge_rate_percentage() * 100.0F);
            double f = Double.parseDouble(scale);
            DecimalFormat df = new DecimalFormat("0");
            // Rounds the percentage to a whole number for the progress bar, for example 45.6 →
            // "46" → 46.
            int width = Integer.parseInt(df.format(f));
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            // getCharge_rate() is a numeric string; a non-numeric value throws
            // NumberFormatException.
            double cha_three = Double.parseDouble(commentList.get(position).getCharge_rate());
            // 英里换算为公里
            double aDouble = cha_three * 1.609344;
            // One decimal after the mile-to-kilometre factor, for example "150" → 241.4016 →
            // "241.4", shown as "241.4KM/H".
            String string = decimalFormat.format(aDouble);
            //true显示数字滚动动画, false直接赋值
            if (!commentList.get(position).isFinished()) {
                // The first bind of an item animates the bar and rolls the digits; the flag below
                // is stored on the list item, so later rebinds after scrolling set the values
                // directly.
                AnimatorUtils.setProgressBarAnimation(holder.progressBarCar, width);
                // Set before the animation ends, so a rebind right away takes the non-animated
                // path.
                commentList.get(position).setFinished(true);
                holder.tvSuDu.setText(string + "KM/H", true);
                holder.tvSuDu.setAnimationDuration(500L);
                holder.tvSuDu.addCharOrder("0123456789");
                holder.tvSuDu.setCharStrategy(Strategy.NormalAnimation());
                holder.tvSuDu.addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            } else {
                // The false argument sets the text with no rolling animation.
                holder.tvSuDu.setText(string + "KM/H", false);
                holder.progressBarCar.setProgress(width);
            }
            // The station title goes through Utils.formatV3Text before display.
            holder.tvAddress.setText(Utils.formatV3Text(commentList.get(position).getCharging_station().getTitle()));
            holder.carStationLinear.setVisibility(View.VISIBLE);
        } else {
            holder.carStationLinear.setVisibility(View.GONE);
        }
        // Set on every row. It reads the station at tap time, which only happens while the block
        // is visible, meaning the post has a station.
        holder.carStationLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去除有体验店的点击
                if (!commentList.get(position).getCharging_station().getTitle().contains("体验店")) {
                    // Posts the station on the default EventBus for whoever subscribes, except
                    // when its title contains the "体验店" marker.
                    EventBus.getDefault().post(new EventForumBean(commentList.get(position).getCharging_station()));
                }

            }
        });
        // Only the row at position 1 has its top margin set to 0 here.
        if (position == 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemForumLinear.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.itemForumLinear.setLayoutParams(layoutParams);


        }

        // The more honour badges there are, the fewer ems the name may take: 3 or more badges
        // allow 3 ems, exactly 2 allow 6, and 0 or 1 allow 8.
        if (commentList.get(position).getUser().getHonours().size() >= 3) {
            holder.userName.setMaxEms(3);
        } else if (commentList.get(position).getUser().getHonours().size() >= 2) {
            holder.userName.setMaxEms(6);
        } else {
            holder.userName.setMaxEms(8);
        }
        // Badges from the holder's previous post are removed before new ones are added.
        holder.honoursLinear.removeAllViews();
        // Each badge is added to the parent first, so getLayoutParams returns LinearLayout params
        // that can be resized.
        for (int i = 0; i < commentList.get(position).getUser().getHonours().size(); i++) {
            ImageView iv = new ImageView(context);
            holder.honoursLinear.addView(iv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = Utils.dpToPx(context.getResources(), 15);
            // A 5 dp gap goes between badges but not before the first.
            if (i > 0) {
                layoutParams.leftMargin = Utils.dpToPx(context.getResources(), 5);
            }
            iv.setLayoutParams(layoutParams);
            Glide.with(context).load(commentList.get(position).getUser().getHonours().get(i).getIcon()).fitCenter().into(iv);
            // The tag keeps the badge's index so its click handler can look up name and memo at
            // tap time.
            iv.setTag(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the honour's name and memo as "name:memo" in a centred toast.
                    ToastUtils.showGravity(commentList.get(position).getUser().getHonours().get((int) iv.getTag()).getName() + ":" + commentList.get(position).getUser().getHonours().get((int) iv.getTag()).getMemo(), Gravity.CENTER);
                }
            });
        }
        // Both blocks start hidden, so a recycled row never keeps a previous post's coupon or
        // product.
        holder.includeProduct.setVisibility(View.GONE);
        holder.couponConst.setVisibility(View.GONE);
        // With a shop group the product card is always shown; the coupon card appears only if one
        // of its goods is a recommend_coupon.
        if (commentList.get(position).getTshop_group() != null) {
            for (int i = 0; i < commentList.get(position).getTshop_group().getGoods().size(); i++) {
                // getDispatch_method() must be non-null for every good checked before the first
                // coupon match.
                if (commentList.get(position).getTshop_group().getGoods().get(i).getDispatch_method().equals("recommend_coupon")) {
                    holder.couponConst.setVisibility(View.VISIBLE);
                    Glide.with(context).load(commentList.get(position).getTshop_group().getGoods().get(i).getPicture()).centerCrop().into(holder.ivForumCouponImg);
                    GoodsDetailsBean.ResultsBean.GoodsBean.DispatchKwargsBean dispatchKwargs = commentList.get(position).getTshop_group().getGoods().get(i).getDispatch_kwargs();
                    // The total is given times count, for example given 10 and count 5 →
                    // "10元电券5张，总价值50元".
                    holder.tvForumCouponPrice.setText(String.format("%s元电券%s张，总价值%s元", dispatchKwargs.getGiven(), dispatchKwargs.getCount(), dispatchKwargs.getCount() * dispatchKwargs.getGiven()));
                    if (!TextUtils.isEmpty(commentList.get(position).getUser_name())) {
                        holder.tvForumCouponName.setText(String.format("您和%s均可获赠", commentList.get(position).getUser_name()));
                    } else {
                        holder.tvForumCouponName.setText("您和该车友均可获赠");
                    }
                    // Only the first coupon good is shown; later ones are skipped.
                    break;
                }
            }

            // Product fields come from the group; the original price gets a strike-through further
            // down.
            holder.includeProduct.setVisibility(View.VISIBLE);
            GoodsDetailsBean.ResultsBean shopGroup = commentList.get(position).getTshop_group();
            holder.tvProductDetails.setText(shopGroup.getSubtitle());
            holder.tvProductPrice.setText(String.format("¥%s", shopGroup.getAmount()));
            holder.tvProductPriceOriginal.setText(String.format("¥%s", shopGroup.getMust_amount()));
            holder.tvProductPriceOriginal.setText(String.format("¥%s", shopGroup.getMust_amount()));
            holder.tvBuyNum.setText(String.format("已售%s", shopGroup.getOrder_count()));
            if (shopGroup.getOrder_count() == 0) {
                holder.tvBuyNum.setVisibility(View.GONE);
            } else {
                holder.tvBuyNum.setVisibility(View.VISIBLE);
            }
            // setFlags replaces all paint flags with strike-through plus anti-alias.
            holder.tvProductPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tvProductTitle.setText(shopGroup.getTitle());
            // The cover is preferred; without one the first good's picture is used; with neither,
            // the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(shopGroup.getCover())) {
                Glide.with(context).load(shopGroup.getCover()).centerCrop().into(holder.ivProductImg);
            } else if (shopGroup.getGoods().size() > 0) {
                Glide.with(context).load(shopGroup.getGoods().get(0).getPicture()).centerCrop().into(holder.ivProductImg);
            }
            // Opens product details with the group id, and also the poster's id when the viewer is
            // not the poster.
            holder.includeProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", commentList.get(position).getTshop_group().getId());
                    // 非本人发布时带上发布者 id
                    if (App.manager.getUserId() != commentList.get(position).getUser().getId()) {
                        // The poster's numeric id is passed as a string under "userId"; it is left
                        // out when the viewer posted the item.
                        bundle.putString("userId", commentList.get(position).getUser().getId() + "");
                    }
                    JumpIntent.jump((Activity) context, ProductDetailsActivity.class, bundle);
                }
            });
            // The coupon card opens the same product page with the same extras as the product
            // card.
            holder.couponConst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", commentList.get(position).getTshop_group().getId());
                    if (App.manager.getUserId() != commentList.get(position).getUser().getId()) {
                        bundle.putString("userId", commentList.get(position).getUser().getId() + "");
                    }
                    JumpIntent.jump((Activity) context, ProductDetailsActivity.class, bundle);
                }
            });
        }
        // Highlights every case-insensitive literal match of the keyword in green; the same
        // routine runs again in makeSpan when an emoji is shown.
        if (!TextUtils.isEmpty(key)) {
            //绿色关键字
            SpannableString str = new SpannableString(commentList.get(position).getComment());
            // 忽略大小写
            Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
            // find() moves forward past each match, so matches never overlap; for key "ab" in
            // "ABab" both halves get a span.
            Matcher m = p.matcher(str);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                str.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_47Af85)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A row that has an emoji replaces this text in makeSpan below.
            holder.forumContent.setText(str);
        } else {
            holder.forumContent.setText(commentList.get(position).getComment());
        }


        // A non-empty emoji name is turned into a drawable resource id; if no drawable is found,
        // the emoji view is hidden.
        if (!TextUtils.isEmpty(commentList.get(position).getEmoji())) {
            // A result of -1 is treated as no matching drawable.
            int emojiId = Utils.getResId(commentList.get(position).getEmoji(), R.drawable.class);
            if (emojiId == -1) {
                holder.ivExpression.setVisibility(View.GONE);
                // Passing null makes makeSpan return at once, so the text set above stays.
                makeSpan(null, "");
            } else {
                Glide.with(context).asGif().load(emojiId).into(holder.ivExpression);
                holder.ivExpression.setVisibility(View.VISIBLE);
                // The emoji is a GIF; the text has its newlines removed and gets a leading margin
                // and the keyword colours in makeSpan.
                makeSpan(holder.forumContent, commentList.get(position).getComment().replace("\n", ""));
            }
        } else {
            holder.ivExpression.setVisibility(View.GONE);
            makeSpan(null, "");
        }


        // Reports the position to the host; throws if no listener was set.
        holder.tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.setCommentOnClick(position);
            }
        });

        //集锦
        if (holder.getItemViewType() == IS_NEWS) {
            // News rows hide the product, station and coupon blocks even when data for them was
            // filled in above.
            holder.includeProduct.setVisibility(View.GONE);
            holder.carStationLinear.setVisibility(View.GONE);
            holder.couponConst.setVisibility(View.GONE);
            if (commentList.get(position).isIs_news()) {
                holder.ivNewsTagBg.setVisibility(View.VISIBLE);
            } else {
                holder.ivNewsTagBg.setVisibility(View.GONE);
            }
            // The cover image opens the viewer at index 0 with holder.list, whose first entry is
            // this same picture.
            if (commentList.get(position).getPicture() != null && !TextUtils.isEmpty((commentList.get(position).getPicture().getLarge()))) {
                holder.ivNewsImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(commentList.get(position).getPicture().getLarge()).skipMemoryCache(false).centerCrop().placeholder(R.mipmap.ic_placeholder).into(holder.ivNewsImg);

                // Unlike the other image handlers, this one has no Utils.isClickable() check.
                holder.ivNewsImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putStringArrayListExtra("imgList", holder.list);
                        intent.putExtra("currentPosition", 0);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.ivNewsImg.setVisibility(View.GONE);
            }
        }
        //播放视频
        if (holder.getItemViewType() == VIDEO) {
            // Portrait videos, taller than wide, get a fixed 140×248 dp box; all others fill the
            // width at 200 dp high.
            ViewGroup.LayoutParams params = holder.forumJzVideo.getLayoutParams();
            if (commentList.get(position).getHeight() > commentList.get(position).getWidth()) {
                params.height = Utils.dpToPx(context.getResources(), 248);
                params.width = Utils.dpToPx(context.getResources(), 140);
            } else {
                params.height = Utils.dpToPx(context.getResources(), 200);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            holder.forumJzVideo.setLayoutParams(params);
            // Sets the URL with an empty title and 0 as the third argument.
            holder.forumJzVideo.setUp(commentList.get(position).getVideo()
                    , ""
                    , 0);
            // The poster is the post's main picture; getPicture() must be non-null for video
            // posts.
            Glide.with(context).load(commentList.get(position).getPicture().getLarge()).fitCenter().into(holder.forumJzVideo.posterImageView);
            // Runs on each playback start and sets Jzvd's static orientation fields, so the last
            // video started decides them for every player.
            holder.forumJzVideo.setVideoPlay(new Jzvd.VideoPlay() {
                @Override
                public void onStart() {
                    // Portrait videos go fullscreen in portrait, all others in sensor landscape.
                    if (commentList.get(position).getHeight() > commentList.get(position).getWidth()) {
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        // 全屏状态下不做处理
                        if (holder.forumJzVideo.screen == 1) {
                            return;
                        }
                        // Outside fullscreen, a portrait video hides its current time, progress
                        // bar and total time during playback.
                        holder.forumJzVideo.currentTimeTextView.setVisibility(View.INVISIBLE);
                        holder.forumJzVideo.progressBar.setVisibility(View.INVISIBLE);
                        holder.forumJzVideo.totalTimeTextView.setVisibility(View.INVISIBLE);
                    } else {
                        // Landscape videos keep their controls and only set the landscape
                        // fullscreen orientation.
                        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    }
                    //关闭全屏的时候切换成竖屏
                    Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            });
        }
    }


    /**
     * Only stores the flag; nothing in the binding code reads it.
     */
    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }


    /**
     * 点赞
     *
     * @param id 话题评论 id
     */
    public void like(int id, ViewHolder holder, int position) {
        // Shows the liked icon at once, before the server answers; the count and the stored flag
        // change only on success.
        holder.imgLike.setImageResource(R.drawable.ic_like_on);
        HashMap<String, Object> map = new HashMap<>();
        map.put("ac", id);
        // The item is captured before the request, so the success path updates this post even if
        // the list order changes meanwhile.
        CommentListBean.ResultsBean item = commentList.get(position);
        // POST to the post's like endpoint; on error the failure is only logged and the icon stays
        // on.
        OkHttpUtils.getInstace()
                .post(Api.BASE_HOST + "api/ac/" + id + "/like/", null, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String msg) {
                        MyLog.e("tag__", msg);
                    }

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        // Adds one to the stored count and sets the liked flag whether or not the
                        // row is still on screen, so the next bind shows the right state.
                        int likeCount = item.getCount_like();
                        item.setLiked(true);
                        item.setCount_like(likeCount + 1);
                        // Redraws only if the holder still shows this item; a recycled holder is
                        // left alone, otherwise another post's row would get this count.
                        if (isBoundTo(holder, item)) {
                            AnimatorUtils.propertyValuesHolderDown(holder.imgLike);
                            holder.imgLike.setImageResource(R.drawable.ic_like_on);
                            // The count is written as a plain number, so a "1.2k" display becomes
                            // the exact figure until the next bind.
                            holder.tvLikeNum.setText(String.valueOf(likeCount + 1));
                        }
                    }
                });

    }

    /**
     * DELETE on the same endpoint; unlike like, nothing changes on screen until the server
     * answers.
     */
    private void unLike(int id, ViewHolder holder, int position) {
        // Captured up front for the same reason as in like.
        CommentListBean.ResultsBean item = commentList.get(position);
        OkHttpUtils.getInstace()
                .delete(Api.BASE_HOST + "api/ac/" + id + "/like/", null, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String msg) {
                        MyLog.e("tag__", msg);
                    }

                    @Override
                    public void onSuccess(MsgBean msgBean) {
                        // Takes one off the stored count and clears the flag, for example 5 → 4.
                        int likeCount = item.getCount_like();
                        item.setCount_like(likeCount - 1);
                        item.setLiked(false);
                        // Same on-screen check as in like before redrawing.
                        if (isBoundTo(holder, item)) {
                            holder.imgLike.setImageResource(R.drawable.ic_like_off);
                            holder.tvLikeNum.setText(String.valueOf(likeCount - 1));
                        }
                    }
                });

    }

    /**
     * True only if the holder is still at a valid adapter position and that position holds the
     * same item object; identity is compared, not equality.
     */
    private boolean isBoundTo(ViewHolder holder, CommentListBean.ResultsBean item) {
        // NO_POSITION is returned while the holder is not bound to an adapter position, for
        // example during a pending data change.
        int current = holder.getAdapterPosition();
        // The size check keeps get() in range if the list shrank after the request began.
        return current != RecyclerView.NO_POSITION && current < commentList.size() && commentList.get(current) == item;
    }

    /**
     * 普通话题先隐藏所有图片控件
     *
     * @param holder
     */
    public void setViewVisibility(ViewHolder holder, int position) {
        // Normal rows start with the grid and both single-image views hidden, so onBindViewHolder
        // shows only the one this post needs.
        if (getItemViewType(position) == NORMAL) {
            holder.forumGridImg.setVisibility(View.GONE);
            holder.y_img_forum.setVisibility(View.GONE);
            holder.x_img_forum.setVisibility(View.GONE);
        }
    }
}
