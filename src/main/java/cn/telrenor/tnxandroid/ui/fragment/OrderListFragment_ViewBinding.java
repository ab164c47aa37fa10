/*
 * Fills the fragment's three annotated view fields from the inflated layout and fails at once if
 * an id is missing or has the wrong view type. unbind sets them back to null.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.orderRecycler = Utils.findRequiredViewAsType(source, R.id.order_recycler, "field 'orderRecycler'", RecyclerView.class);
    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tv_no_more_data, "field 'tvNoMoreData'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Nulling target on the first call makes a second call throw IllegalStateException. Clearing the
   * fields drops the fragment's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecycler = null;
    target.tvNoMoreData = null;
    target.refreshLayout = null;
  }
}
