/*
 * Looks up six views of MainActivity by id, checks their types and assigns them to its fields,
 * then clears those fields on unbind. The two-argument constructor does the lookups under a given
 * root view. The one-argument form passes the activity window's decor view as that root. unbind
 * works once, because it nulls target.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

/**
 * Binds the bottom tabs, the tab pager and the left drawer with its car and tool lists of
 * MainActivity, and throws on a missing or mistyped view.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the window's root, so every view in the activity's layout is found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.bottomView = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'bottomView'", BottomNavigationViewEx.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", ViewPager2.class);
        target.leftWindow = Utils.findRequiredViewAsType(source, R.id.left_window, "field 'leftWindow'", LinearLayout.class);
        target.leftMenuCars = Utils.findRequiredViewAsType(source, R.id.left_menu_cars, "field 'leftMenuCars'", ListView.class);
        target.leftMenuTools = Utils.findRequiredViewAsType(source, R.id.left_menu_tools, "field 'leftMenuTools'", ListView.class);
        target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu_layout, "field 'leftMenu'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's hold on these views after unbinding.
        target.bottomView = null;
        target.mainViewPager = null;
        target.leftWindow = null;
        target.leftMenuCars = null;
        target.leftMenuTools = null;
        target.leftMenu = null;
    }
}
