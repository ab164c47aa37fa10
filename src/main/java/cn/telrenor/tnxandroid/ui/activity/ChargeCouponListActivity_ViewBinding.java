/*
 * Binds ChargeCouponListActivity's annotated view fields: the constructor looks up each id under
 * the given root view and assigns the nine matching fields, and unbind sets them all back to null.
 * The progress bar is not among them; the activity looks it up itself.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChargeCouponListActivity_ViewBinding implements Unbinder {
  private ChargeCouponListActivity target;

  @UiThread
  public ChargeCouponListActivity_ViewBinding(ChargeCouponListActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeCouponListActivity_ViewBinding(ChargeCouponListActivity target, View source) {
    this.target = target;

    // The field names in these strings appear in the error raised when an id is missing from the
    // layout or has the wrong view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerView, "field 'recyclerView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.addCouponLayout = Utils.findRequiredViewAsType(source, R.id.add_coupon_layout, "field 'addCouponLayout'", RelativeLayout.class);
    target.scanImageView = Utils.findRequiredViewAsType(source, R.id.add_coupon_scan, "field 'scanImageView'", ImageView.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.add_coupon_code_text, "field 'codeText'", TextView.class);
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.add_coupon_close, "field 'closeImageView'", ImageView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.add_coupon_cancel, "field 'cancelText'", TextView.class);
    target.createTextView = Utils.findRequiredViewAsType(source, R.id.add_coupon_create, "field 'createTextView'", TextView.class);
    target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'noMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeCouponListActivity target = this.target;
    // A second call to unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, which is why its network callbacks return
    // early when refreshLayout or progressBar is null.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.addCouponLayout = null;
    target.scanImageView = null;
    target.codeText = null;
    target.closeImageView = null;
    target.cancelText = null;
    target.createTextView = null;
    target.noMessage = null;
  }
}
