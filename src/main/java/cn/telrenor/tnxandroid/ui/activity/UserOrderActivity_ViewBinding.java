/*
 * Connects UserOrderActivity's tab layout and view pager fields to views looked up by id in a root
 * view, the window's decor view unless one is given. unbind nulls both fields, and
 * Utils.findRequiredViewAsType fails if either id is missing or has another type.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.androidkun.xtablayout.XTabLayout;

public class UserOrderActivity_ViewBinding implements Unbinder {
    private UserOrderActivity target;

    public UserOrderActivity_ViewBinding(UserOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserOrderActivity_ViewBinding(UserOrderActivity target, View source) {
        this.target = target;

        target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", XTabLayout.class);
        target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'orderViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserOrderActivity target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTabLayout = null;
        target.orderViewpager = null;
    }
}
