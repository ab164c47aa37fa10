/*
 * Looks up thirty views of ProductDetailsActivity's layout and assigns them to its fields, then
 * nulls every one on unbind. The views include a ViewPager2, three RecyclerViews, text views,
 * cards, linear and relative layouts, a NestedScrollView and a SubsamplingScaleImageView. Each
 * lookup is required, so a layout missing any of these ids, or holding a view of another class
 * there, fails at bind time rather than when the field is first used. Each instance binds once and
 * unbinds once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
    private ProductDetailsActivity target;

    @UiThread
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
        this.target = target;

        // Several field names differ from their ids: productViewpager comes from product_img,
        // nestedScrollView from product_scroll, tvExplain from tv_product_explain, tvProductAll
        // from tv_product_all_num, and carName from tv_car_name. Search the layout by id, not by
        // field name.
        target.productViewpager = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productViewpager'", ViewPager2.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceOriginal = Utils.findRequiredViewAsType(source, R.id.tv_price_original, "field 'tvPriceOriginal'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvSuit = Utils.findRequiredViewAsType(source, R.id.tv_suit, "field 'tvSuit'", TextView.class);
        target.goodsDetailsTitle = Utils.findRequiredViewAsType(source, R.id.goods_details_title, "field 'goodsDetailsTitle'", TextView.class);
        target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
        target.textPro = Utils.findRequiredViewAsType(source, R.id.text_pro, "field 'textPro'", TextView.class);
        // The typed lookup casts to SubsamplingScaleImageView, so the layout must use that class
        // or a subclass at iv_product_img.
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", SubsamplingScaleImageView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvJoinGroup = Utils.findRequiredViewAsType(source, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_product_explain, "field 'tvExplain'", TextView.class);
        target.tvProductAll = Utils.findRequiredViewAsType(source, R.id.tv_product_all_num, "field 'tvProductAll'", TextView.class);
        target.carName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'carName'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.productDetailsRelative = Utils.findRequiredViewAsType(source, R.id.product_details_relative, "field 'productDetailsRelative'", RelativeLayout.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
        // btLeaseTime and btBuy are bound as TextView, so any TextView subclass, a Button
        // included, satisfies the lookup.
        target.btLeaseTime = Utils.findRequiredViewAsType(source, R.id.bt_lease_time, "field 'btLeaseTime'", TextView.class);
        target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", TextView.class);
        target.linearLease = Utils.findRequiredViewAsType(source, R.id.linear_lease, "field 'linearLease'", LinearLayout.class);
        target.storeLinear = Utils.findRequiredViewAsType(source, R.id.store_linear, "field 'storeLinear'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.product_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        // toShowView uses the untyped findRequiredView, so any View class at to_show_view is
        // accepted and the field is a plain View.
        target.toShowView = Utils.findRequiredView(source, R.id.to_show_view, "field 'toShowView'");
        // commentRecycler and storeRecycler, like productRecycler, are only found here. Their
        // adapters and layout managers are set up elsewhere.
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
        target.leaseCard = Utils.findRequiredViewAsType(source, R.id.lease_card, "field 'leaseCard'", CardView.class);
        target.dyCardView = Utils.findRequiredViewAsType(source, R.id.dy_card_view, "field 'dyCardView'", CardView.class);
        target.storeRecycler = Utils.findRequiredViewAsType(source, R.id.store_recycler, "field 'storeRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        this.target = null;

        // This list must name the same fields as the constructor. A field bound there but left out
        // here keeps its view referenced after unbind.
        target.productViewpager = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvPriceOriginal = null;
        target.tvTime = null;
        target.tvOrderNum = null;
        target.tvSuit = null;
        target.goodsDetailsTitle = null;
        target.productRecycler = null;
        target.textPro = null;
        target.ivProductImg = null;
        target.tvService = null;
        target.tvJoinGroup = null;
        target.tvExplain = null;
        target.tvProductAll = null;
        target.carName = null;
        target.cardView = null;
        target.productDetailsRelative = null;
        target.tvCommentNum = null;
        target.tvLeaseTime = null;
        target.btLeaseTime = null;
        target.btBuy = null;
        target.linearLease = null;
        target.storeLinear = null;
        target.nestedScrollView = null;
        target.toShowView = null;
        target.commentRecycler = null;
        target.leaseCard = null;
        target.dyCardView = null;
        target.storeRecycler = null;
    }
}
