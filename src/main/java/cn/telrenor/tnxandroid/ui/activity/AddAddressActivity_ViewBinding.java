/*
 * Connects AddAddressActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each required view by id, assigns the four input fields and attaches a
 * listener to the region row and one to the save button, both forwarding to onClick. unbind undoes
 * all of this and may run only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View addressRelativeView;

  private View saveView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, this fails with an error that names the
    // field.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.editAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_address_details, "field 'editAddressDetails'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.address_relative, "method 'onClick'");
    addressRelativeView = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a double
    // tap does not call setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserName = null;
    target.editUserPhone = null;
    target.tvAddress = null;
    target.editAddressDetails = null;

    // Clearing the listeners drops their references to the activity.
    addressRelativeView.setOnClickListener(null);
    addressRelativeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
