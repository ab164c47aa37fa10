/*
 * Binds UserOrderFragment's tab layout and pager fields to views found in the inflated layout, and
 * clears them again on unbind.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.androidkun.xtablayout.XTabLayout;

public class UserOrderFragment_ViewBinding implements Unbinder {
  private UserOrderFragment target;

  /**
   * Each lookup is required: a missing id or wrong view type throws instead of leaving the field
   * null.
   */
  public UserOrderFragment_ViewBinding(UserOrderFragment target, View source) {
    this.target = target;

    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", XTabLayout.class);
    target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'orderViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserOrderFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTabLayout = null;
    target.orderViewpager = null;
  }
}
