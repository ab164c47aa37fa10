/*
 * Finds the fragment's refresh layout and recycler by id in the given view and assigns them to its
 * fields; unbind clears both fields and the stored target. findRequiredViewAsType fails if a
 * required view is missing or has the wrong type.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarStyleItemFragment_ViewBinding implements Unbinder {
  private CarStyleItemFragment target;

  public CarStyleItemFragment_ViewBinding(CarStyleItemFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.carStyleRecycler = Utils.findRequiredViewAsType(source, R.id.car_style_recycler, "field 'carStyleRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarStyleItemFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.carStyleRecycler = null;
  }
}
