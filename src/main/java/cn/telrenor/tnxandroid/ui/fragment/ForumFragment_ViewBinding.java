/*
 * Binds ForumFragment's four view fields to the views with matching ids in the inflated layout and
 * sets them back to null on unbind.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yy.mobile.rollingtextview.RollingTextView;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.forumRecycler = Utils.findRequiredViewAsType(source, R.id.forum_recycler, "field 'forumRecycler'", RecyclerView.class);
    target.carUserNum = Utils.findRequiredViewAsType(source, R.id.car_user_num, "field 'carUserNum'", RollingTextView.class);
    target.addForum = Utils.findRequiredViewAsType(source, R.id.add_forum, "field 'addForum'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.forumRecycler = null;
    target.carUserNum = null;
    target.addForum = null;
  }
}
