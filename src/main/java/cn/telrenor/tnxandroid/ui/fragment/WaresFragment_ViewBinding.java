/*
 * Binds WaresFragment's two grids, its refresh layout and its three text views to views found in
 * the inflated layout, and clears them all on unbind. The constructor fills the fields and unbind
 * nulls the same fields, and each binding object serves one fragment instance.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaresFragment_ViewBinding implements Unbinder {
  private WaresFragment target;

  /**
   * Each lookup is required: a missing id or wrong view type throws right away, so the fragment
   * never gets a null or wrongly typed field from binding.
   */
  public WaresFragment_ViewBinding(WaresFragment target, View source) {
    this.target = target;

    target.goodsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'goodsRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.goodsDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_details_recycler, "field 'goodsDetailsRecycler'", RecyclerView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvSelector = Utils.findRequiredViewAsType(source, R.id.tv_selector, "field 'tvSelector'", TextView.class);
    target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'noMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    WaresFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRecycler = null;
    target.refreshLayout = null;
    target.goodsDetailsRecycler = null;
    target.tvGoodsType = null;
    target.tvSelector = null;
    target.noMessage = null;
  }
}
