/*
 * Connects the order-details activity to its layout. The two-argument constructor looks up each
 * view by id under a root view and stores it in the matching activity field. It also attaches a
 * click listener to ten views, and every one of those listeners forwards to the activity's single
 * onClick. The one-argument constructor uses the window's decor view as that root. unbind reverses
 * all of this: it drops the target reference, nulls every activity field, then detaches and
 * forgets the ten listened views.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.baidu.mapapi.map.MapView;

/**
 * Each instance serves one activity for one bind/unbind cycle. After unbind it cannot be reused,
 * because unbind throws once target is null.
 */
public class ProductOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null while the bindings are live. unbind sets it to null first, which marks the
     * bindings as cleared.
     */
    private ProductOrderDetailsActivity target;

    /**
     * These ten fields hold the views that got a click listener, so unbind can remove those
     * listeners later. The views behind iv_dh_click, tv_copy, tv_copy_order_num and tv_to_cancel
     * have no activity field, so these fields are the only place this class keeps them.
     */
    private View view7f08065e;
    private View view7f080717;
    private View view7f080715;
    private View view7f080714;
    private View view7f080710;
    private View view7f080663;
    private View view7f080662;
    private View view7f0802d4;
    private View view7f08072a;
    private View view7f080713;

    /**
     * Searches the whole window. The activity must already have set its content view; otherwise
     * the required lookups below find nothing and throw.
     */
    public ProductOrderDetailsActivity_ViewBinding(ProductOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it and calls target.onClick on
     * every tap.
     */
    public ProductOrderDetailsActivity_ViewBinding(final ProductOrderDetailsActivity target, View source) {
        this.target = target;

        // A scratch reference reused for each view that needs a listener. The view is looked up
        // once, then stored in both the activity field and this class's listener field.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class, and the description string is quoted in that error. Every id listed here must
        // therefore exist in the layout, even for sections the activity only shows now and then.
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderDetailsState = Utils.findRequiredViewAsType(source, R.id.tv_order_details_state, "field 'tvOrderDetailsState'", TextView.class);
        target.orderConst = Utils.findRequiredViewAsType(source, R.id.order_const, "field 'orderConst'", ConstraintLayout.class);
        target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.addressConst = Utils.findRequiredViewAsType(source, R.id.address_const, "field 'addressConst'", ConstraintLayout.class);
        target.addAddressLayout = Utils.findRequiredViewAsType(source, R.id.add_address_layout, "field 'addAddressLayout'", RelativeLayout.class);
        target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
        // The field name and the layout id differ here: tvPrice is bound to tv_confirm_price. Only
        // the id decides which view is found.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_price, "field 'tvPrice'", TextView.class);
        // Finding and casting in two steps keeps a plain View reference for the listener, while
        // still checking the TextView type for the activity field.
        view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'tvCommitOrder' and method 'onClick'");
        target.tvCommitOrder = Utils.castView(view, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
        view7f08065e = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast
        // double tap on the commit button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so the activity has to tell the
                // ten buttons apart by the view's id.
                target.onClick(p0);
            }
        });
        target.tvOrderLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_num, "field 'tvOrderLogisticsNum'", TextView.class);
        target.tvOrderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'tvOrderLogistics'", TextView.class);
        target.logisticsConst = Utils.findRequiredViewAsType(source, R.id.logistics_const, "field 'logisticsConst'", ConstraintLayout.class);
        // The field linearBottom is a RelativeLayout, bound to the id linar_bottom exactly as it
        // is spelled in the layout.
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linar_bottom, "field 'linearBottom'", RelativeLayout.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.textPayTime = Utils.findRequiredViewAsType(source, R.id.text_pay_time, "field 'textPayTime'", TextView.class);
        target.otherConst = Utils.findRequiredViewAsType(source, R.id.other_const, "field 'otherConst'", ConstraintLayout.class);
        target.payLinear = Utils.findRequiredViewAsType(source, R.id.pay_linear, "field 'payLinear'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_to_sure, "field 'tvToSure' and method 'onClick'");
        target.tvToSure = Utils.castView(view, R.id.tv_to_sure, "field 'tvToSure'", TextView.class);
        view7f080717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_invoice, "field 'tvToInvoice' and method 'onClick'");
        target.tvToInvoice = Utils.castView(view, R.id.tv_to_invoice, "field 'tvToInvoice'", TextView.class);
        view7f080715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_comment, "field 'tvToComment' and method 'onClick'");
        target.tvToComment = Utils.castView(view, R.id.tv_to_comment, "field 'tvToComment'", TextView.class);
        view7f080714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_after_sell, "field 'tvToAfterSell' and method 'onClick'");
        target.tvToAfterSell = Utils.castView(view, R.id.tv_to_after_sell, "field 'tvToAfterSell'", TextView.class);
        view7f080710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lease-section views are bound every time, whatever the order type. Whether they are
        // shown is left to the activity.
        target.leaseConst = Utils.findRequiredViewAsType(source, R.id.lease_const, "field 'leaseConst'", ConstraintLayout.class);
        target.leaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_lease_money, "field 'leaseMoney'", TextView.class);
        target.leaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'leaseTime'", TextView.class);
        target.shopRule = Utils.findRequiredViewAsType(source, R.id.shop_rule, "field 'shopRule'", TextView.class);
        target.leaseText1 = Utils.findRequiredViewAsType(source, R.id.lease_text_1, "field 'leaseText1'", TextView.class);
        target.textFour = Utils.findRequiredViewAsType(source, R.id.text_four, "field 'textFour'", TextView.class);
        target.leaseText2 = Utils.findRequiredViewAsType(source, R.id.lease_text_2, "field 'leaseText2'", TextView.class);
        target.leaseText3 = Utils.findRequiredViewAsType(source, R.id.lease_text_3, "field 'leaseText3'", TextView.class);
        target.leaseLinear = Utils.findRequiredViewAsType(source, R.id.lease_linear, "field 'leaseLinear'", LinearLayout.class);
        target.groupLinear = Utils.findRequiredViewAsType(source, R.id.group_linear, "field 'groupLinear'", LinearLayout.class);
        target.tvJoinRule = Utils.findRequiredViewAsType(source, R.id.tv_join_rule, "field 'tvJoinRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_watch_all, "field 'tvWatchAll' and method 'onClick'");
        target.tvWatchAll = Utils.castView(view, R.id.tv_watch_all, "field 'tvWatchAll'", TextView.class);
        view7f08072a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLeaseText = Utils.findRequiredViewAsType(source, R.id.tv_lease_text, "field 'tvLeaseText'", TextView.class);
        target.storeMapLinear = Utils.findRequiredViewAsType(source, R.id.store_map_linear, "field 'storeMapLinear'", LinearLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
        target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
        target.storeIv = Utils.findRequiredViewAsType(source, R.id.store_iv, "field 'storeIv'", RoundedImageView.class);
        // Only the MapView reference is stored here; nothing in this class drives the map's
        // lifecycle.
        target.baiduMap = Utils.findRequiredViewAsType(source, R.id.bai_map, "field 'baiduMap'", MapView.class);
        target.tvStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_store_distance, "field 'tvStoreDistance'", TextView.class);
        target.tvCarSkinRule = Utils.findRequiredViewAsType(source, R.id.tv_car_skin_rule, "field 'tvCarSkinRule'", TextView.class);
        target.ivLogistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
        // The description names only the method because no activity field receives this view.
        // After binding, it is reachable only through view7f0802d4.
        view = Utils.findRequiredView(source, R.id.iv_dh_click, "method 'onClick'");
        view7f0802d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        view7f080662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_order_num, "method 'onClick'");
        view7f080663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel action works the same way: it has no activity field, and its listener
        // forwards to the shared onClick.
        view = Utils.findRequiredView(source, R.id.tv_to_cancel, "method 'onClick'");
        view7f080713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once per instance, after the views are no longer needed.
     */
    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the activity fields below can
        // still be reached.
        ProductOrderDetailsActivity target = this.target;
        // A second call fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding views of a layout that is being torn
        // down. Any later access through these fields then throws a NullPointerException.
        target.ivTime = null;
        target.tvOrderState = null;
        target.tvOrderDetailsState = null;
        target.orderConst = null;
        target.ivAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.addressConst = null;
        target.addAddressLayout = null;
        target.productRecycler = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.text5 = null;
        target.tvPrice = null;
        target.tvCommitOrder = null;
        target.tvOrderLogisticsNum = null;
        target.tvOrderLogistics = null;
        target.logisticsConst = null;
        target.linearBottom = null;
        target.tvPayTime = null;
        target.tvCreateTime = null;
        target.tvOrderNum = null;
        target.textPayTime = null;
        target.otherConst = null;
        target.payLinear = null;
        target.tvToSure = null;
        target.tvToInvoice = null;
        target.tvToComment = null;
        target.tvToAfterSell = null;
        target.leaseConst = null;
        target.leaseMoney = null;
        target.leaseTime = null;
        target.shopRule = null;
        target.leaseText1 = null;
        target.textFour = null;
        target.leaseText2 = null;
        target.leaseText3 = null;
        target.leaseLinear = null;
        target.groupLinear = null;
        target.tvJoinRule = null;
        target.tvWatchAll = null;
        target.tvLeaseText = null;
        target.storeMapLinear = null;
        target.tvStoreName = null;
        target.tvStoreAddress = null;
        target.tvStorePhone = null;
        target.storeIv = null;
        target.baiduMap = null;
        target.tvStoreDistance = null;
        target.tvCarSkinRule = null;
        target.ivLogistics = null;

        // Removing the listeners matters because each one captures target. Left in place, a view
        // would keep the activity reachable through its listener even after the fields above are
        // cleared.
        view7f08065e.setOnClickListener(null);
        view7f08065e = null;
        view7f080717.setOnClickListener(null);
        view7f080717 = null;
        view7f080715.setOnClickListener(null);
        view7f080715 = null;
        view7f080714.setOnClickListener(null);
        view7f080714 = null;
        view7f080710.setOnClickListener(null);
        view7f080710 = null;
        view7f08072a.setOnClickListener(null);
        view7f08072a = null;
        view7f0802d4.setOnClickListener(null);
        view7f0802d4 = null;
        view7f080662.setOnClickListener(null);
        view7f080662 = null;
        view7f080663.setOnClickListener(null);
        view7f080663 = null;
        view7f080713.setOnClickListener(null);
        view7f080713 = null;
    }
}
