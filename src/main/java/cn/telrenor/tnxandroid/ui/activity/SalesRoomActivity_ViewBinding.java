/*
 * Binds the map_view MapView into SalesRoomActivity.baiduMap, looking it up under the decor view
 * or a given root, and nulls it again on a single allowed unbind().
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.baidu.mapapi.map.MapView;

public class SalesRoomActivity_ViewBinding implements Unbinder {
  private SalesRoomActivity target;

  @UiThread
  public SalesRoomActivity_ViewBinding(SalesRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesRoomActivity_ViewBinding(SalesRoomActivity target, View source) {
    this.target = target;

    target.baiduMap = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'baiduMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesRoomActivity target = this.target;
    // A cleared target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baiduMap = null;
  }
}
