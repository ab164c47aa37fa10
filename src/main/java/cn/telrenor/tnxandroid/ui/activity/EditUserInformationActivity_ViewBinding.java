/*
 * Connects EditUserInformationActivity to its layout. Five display views are looked up and stored
 * on the activity. Six clickable rows or buttons each get a listener that forwards to the
 * activity's single onViewClicked handler, which receives the clicked view so it can tell them
 * apart. Each clickable view is also kept in a field here so that unbind can detach its listener
 * later. unbind reverses both steps and may run only once per binding.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

public class EditUserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private EditUserInformationActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other view fields
   * below serve the same purpose.
   */
  private View view2131296535;

  private View view2131296547;

  private View view2131296565;

  private View view2131296567;

  private View view2131296576;

  private View view2131296362;

  @UiThread
  public EditUserInformationActivity_ViewBinding(EditUserInformationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set and contain every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInformationActivity_ViewBinding(final EditUserInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, if the id is absent or the
    // view is not of the given class, so the layout must contain all of these.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userWx = Utils.findRequiredViewAsType(source, R.id.user_wx, "field 'userWx'", TextView.class);
    target.userDy = Utils.findRequiredViewAsType(source, R.id.user_dy, "field 'userDy'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_bind_dy, "method 'onViewClicked'");
    view2131296535 = view;
    // DebouncingOnClickListener drops repeat clicks fired in quick succession before passing the
    // click on. All six listeners route to the same onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cancellation, "method 'onViewClicked'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_icon, "method 'onViewClicked'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_bind_wx, "method 'onViewClicked'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_name, "method 'onViewClicked'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInformationActivity target = this.target;
    // Guards against a second unbind, since this.target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.userWx = null;
    target.userDy = null;
    target.textView7 = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener holds the
    // activity and would otherwise keep it reachable through the view.
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
