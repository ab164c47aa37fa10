/*
 * Connects the tv_zjt, tv_u_pan and btn_cam_open views to VideoSplashActivity.onClick through
 * debouncing click listeners. It keeps a reference to each view so that unbind can remove the
 * listeners and release both the views and the activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class VideoSplashActivity_ViewBinding implements Unbinder {
  private VideoSplashActivity target;

  private View viewTvZjt;

  private View viewTvUPan;

  private View viewBtnCamOpen;

  @UiThread
  public VideoSplashActivity_ViewBinding(VideoSplashActivity target) {
    // Uses the activity's window decor view as the root in which the three ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSplashActivity_ViewBinding(final VideoSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    // All three ids must therefore exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_zjt, "method 'onClick'");
    viewTvZjt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_u_pan, "method 'onClick'");
    viewTvUPan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cam_open, "method 'onClick'");
    viewBtnCamOpen = view;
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
    VideoSplashActivity target = this.target;
    // target is cleared first. A second unbind call therefore throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvZjt.setOnClickListener(null);
    viewTvZjt = null;
    viewTvUPan.setOnClickListener(null);
    viewTvUPan = null;
    viewBtnCamOpen.setOnClickListener(null);
    viewBtnCamOpen = null;
  }
}
