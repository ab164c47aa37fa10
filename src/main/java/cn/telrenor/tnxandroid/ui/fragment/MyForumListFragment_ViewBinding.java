/*
 * Binds the fragment's three view fields to views found by id in the inflated layout and clears
 * them again on unbind.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyForumListFragment_ViewBinding implements Unbinder {
  private MyForumListFragment target;

  public MyForumListFragment_ViewBinding(MyForumListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.forumRecycler = Utils.findRequiredViewAsType(source, R.id.forum_recycler, "field 'forumRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'noMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MyForumListFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.forumRecycler = null;
    target.refreshLayout = null;
    target.noMessage = null;
  }
}
