/*
 * Connects CustomSkinActivity's bound fields and its click handler to the views of a layout. The
 * constructor finds each required view in source, casts it to the field's type and stores it on
 * the activity. The four image views also get a debouncing listener that forwards to the
 * activity's onClick, and these views are kept here so that unbind can detach their listeners.
 * unbind clears the activity's fields and those listeners, and it may run only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class CustomSkinActivity_ViewBinding implements Unbinder {
  private CustomSkinActivity target;

  private View frontView;
  private View rearView;
  private View leftView;
  private View rightView;

  public CustomSkinActivity_ViewBinding(CustomSkinActivity target) {
    // Binds against the activity window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomSkinActivity_ViewBinding(final CustomSkinActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from source,
    // naming both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.img_front, "field 'imgFront' and method 'onClick'");
    target.imgFront = Utils.castView(view, R.id.img_front, "field 'imgFront'", ImageView.class);
    frontView = view;
    // All four image views share the activity's single onClick, which tells them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rear, "field 'imgRear' and method 'onClick'");
    target.imgRear = Utils.castView(view, R.id.img_rear, "field 'imgRear'", ImageView.class);
    rearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views have no click handler, so no reference to them is kept for unbind.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.customName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'customName'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'progress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomSkinActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFront = null;
    target.imgRear = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvPay = null;
    target.customName = null;
    target.progress = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    frontView.setOnClickListener(null);
    frontView = null;
    rearView.setOnClickListener(null);
    rearView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
