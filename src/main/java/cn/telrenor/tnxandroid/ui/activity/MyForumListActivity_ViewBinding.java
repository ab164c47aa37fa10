/*
 * Binds the two views of MyForumListActivity's layout into its orderTabLayout and orderViewpager
 * fields and clears them again on unbind. The one-argument constructor searches the activity's
 * whole window decor view, while the two-argument one searches any root view it is given. Each
 * instance can be unbound only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.androidkun.xtablayout.XTabLayout;

public class MyForumListActivity_ViewBinding implements Unbinder {
    private MyForumListActivity target;

    @UiThread
    public MyForumListActivity_ViewBinding(MyForumListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyForumListActivity_ViewBinding(MyForumListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view is not an
        // XTabLayout. The quoted field name only labels that error.
        target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", XTabLayout.class);
        target.orderViewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'orderViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyForumListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind reaches the null check and
        // throws instead of running again.
        this.target = null;

        target.orderTabLayout = null;
        target.orderViewpager = null;
    }
}
