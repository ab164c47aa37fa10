package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

/**
 * Provides direct references to all views in the UI for a class. Create an instance of this class
 * with a root View passed directly or via the `Unbinder.bind` method in a concrete Unbinder
 * subclass.
 */
public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  /**
   * Kept so unbind can detach the save listener.
   */
  private View view7f0800b4;

  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.bt_save, "field 'save'", TextView.class);
    view7f0800b4 = view;
    // Quick repeat taps are debounced before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.save = null;

    // Removing the listener stops the view from holding a reference to the activity after unbind.
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
  }
}
