/*
 * Binds ForumListActivity's refresh layout and list to views found by id under a root view, and
 * clears both on unbind. The one-argument constructor searches the activity's window. A missing id
 * or a view of the wrong class makes construction throw. unbind can run only once: a second call
 * finds target null and throws.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ForumListActivity_ViewBinding implements Unbinder {
  private ForumListActivity target;

  @UiThread
  public ForumListActivity_ViewBinding(ForumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumListActivity_ViewBinding(ForumListActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.forumRecycler = Utils.findRequiredViewAsType(source, R.id.forum_recycler, "field 'forumRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.forumRecycler = null;
  }
}
