/*
 * Binds the two recyclers, the refresh layout and the category title TextView of WaresActivity by
 * id, so they are set before the activity uses them. unbind nulls those fields again.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaresActivity_ViewBinding implements Unbinder {
  private WaresActivity target;

  @UiThread
  public WaresActivity_ViewBinding(WaresActivity target) {
    // Searches for the views under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaresActivity_ViewBinding(WaresActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing or the view is not
    // of the expected type.
    target.goodsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'goodsRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.goodsDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_details_recycler, "field 'goodsDetailsRecycler'", RecyclerView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaresActivity target = this.target;
    // target is cleared first. A second unbind call therefore throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRecycler = null;
    target.refreshLayout = null;
    target.goodsDetailsRecycler = null;
    target.tvGoodsType = null;
  }
}
