/*
 * Connects UserNewsActivity's three view fields to views looked up by id in a root view, the
 * window's decor view unless one is given, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails when an id is missing or its view has another type. The field
 * description strings it receives name the field in that failure.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserNewsActivity_ViewBinding implements Unbinder {
    private UserNewsActivity target;

    public UserNewsActivity_ViewBinding(UserNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserNewsActivity_ViewBinding(UserNewsActivity target, View source) {
        this.target = target;

        target.newsRecycler = Utils.findRequiredViewAsType(source, R.id.news_recycler, "field 'newsRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'noMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        UserNewsActivity target = this.target;
        // target doubles as the bound flag: once unbind has set it to null, a second call throws
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsRecycler = null;
        target.refreshLayout = null;
        target.noMessage = null;
    }
}
