// Stand-in for XTabLayout (com.androidkun:XTabLayout, not served): Material's TabLayout, with its own Tab and listener types as the app names them.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every tab of this layout is an XTabLayout.Tab, so the listeners above get the type they expect. */
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    /** Tabs of this layout are not put into TabLayout's shared pool, where other layouts would take them. */
    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        return false;
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }
}
