/*
 * Binds `tvBook`, `ivHelp1` and `ivHelp2` of `ChargingPileHelpActivity` and routes clicks on
 * `tv_book` and `tv_wifi_setting` to its `onClick`. `unbind` nulls the fields and removes both
 * click listeners.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class ChargingPileHelpActivity_ViewBinding implements Unbinder {
  private ChargingPileHelpActivity target;

  /**
   * Keeps the clicked views so `unbind` can detach their listeners; `tv_wifi_setting` has no
   * activity field, so `view7f08072c` is the only reference to it.
   */
  private View view7f080640;

  private View view7f08072c;

  @UiThread
  public ChargingPileHelpActivity_ViewBinding(ChargingPileHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingPileHelpActivity_ViewBinding(final ChargingPileHelpActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` is used before the cast because `tv_book` serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'onClick'");
    target.tvBook = Utils.castView(view, R.id.tv_book, "field 'tvBook'", TextView.class);
    view7f080640 = view;
    // `DebouncingOnClickListener` filters rapid repeat clicks before `doClick` hands the view to
    // the activity's `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHelp1 = Utils.findRequiredViewAsType(source, R.id.iv_help_1, "field 'ivHelp1'", ImageView.class);
    target.ivHelp2 = Utils.findRequiredViewAsType(source, R.id.iv_help_2, "field 'ivHelp2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_setting, "method 'onClick'");
    view7f08072c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingPileHelpActivity target = this.target;
    // Single use: `target` is cleared first, so a second `unbind` throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBook = null;
    target.ivHelp1 = null;
    target.ivHelp2 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    view7f080640.setOnClickListener(null);
    view7f080640 = null;
    view7f08072c.setOnClickListener(null);
    view7f08072c = null;
  }
}
