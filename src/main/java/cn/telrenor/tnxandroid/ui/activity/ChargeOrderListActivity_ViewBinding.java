/*
 * Binds the order-list activity's list, refresh layout and empty-state text from its window, and
 * clears those three fields again on unbind.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChargeOrderListActivity_ViewBinding implements Unbinder {
  private ChargeOrderListActivity target;

  public ChargeOrderListActivity_ViewBinding(ChargeOrderListActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeOrderListActivity_ViewBinding(ChargeOrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerView, "field 'recyclerView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'noMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeOrderListActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's network callbacks see a null refreshLayout and return early.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noMessage = null;
  }
}
