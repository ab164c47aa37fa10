/*
 * Connects the views of ConfirmOrderActivity's layout to the activity's fields by resource id, and
 * releases them again. A constructor fills every field from a source view, and unbind later sets
 * the same fields back to null. Each instance keeps its target only until unbind, which may run
 * once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements Unbinder, so the activity can clear its view references through this object.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each field's view under source; findRequiredViewAsType throws if an id is missing or
   * the view is not of the requested class, and its message uses the quoted field description.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.addAddressLayout = Utils.findRequiredViewAsType(source, R.id.add_address_layout, "field 'addAddressLayout'", RelativeLayout.class);
    target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.addressConst = Utils.findRequiredViewAsType(source, R.id.address_const, "field 'addressConst'", ConstraintLayout.class);
    // The field name differs from its id: tvPrice is bound to R.id.tv_confirm_price.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_price, "field 'tvPrice'", TextView.class);
    // editComment is typed as TextView, so any EditText placed at edit_comment still binds, being
    // a TextView subclass.
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'tv5'", TextView.class);
    target.commitOrder = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'commitOrder'", TextView.class);
    // The lease-related views below (leaseConst through leaseLinear) are bound in the same way as
    // the rest, with no special handling.
    target.leaseConst = Utils.findRequiredViewAsType(source, R.id.lease_const, "field 'leaseConst'", ConstraintLayout.class);
    target.leaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_lease_money, "field 'leaseMoney'", TextView.class);
    target.leaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'leaseTime'", TextView.class);
    target.switchLease = Utils.findRequiredViewAsType(source, R.id.switch_lease, "field 'switchLease'", SwitchMaterial.class);
    target.textFour = Utils.findRequiredViewAsType(source, R.id.text_four, "field 'textFour'", TextView.class);
    target.leaseLinear = Utils.findRequiredViewAsType(source, R.id.lease_linear, "field 'leaseLinear'", LinearLayout.class);
    target.groupLinear = Utils.findRequiredViewAsType(source, R.id.group_linear, "field 'groupLinear'", LinearLayout.class);
    target.textRule = Utils.findRequiredViewAsType(source, R.id.text_rule, "field 'textRule'", TextView.class);
    target.tvJoinRule = Utils.findRequiredViewAsType(source, R.id.tv_join_rule, "field 'tvJoinRule'", TextView.class);
    target.leasePriceConst = Utils.findRequiredViewAsType(source, R.id.lease_price_const, "field 'leasePriceConst'", ConstraintLayout.class);
    // tvDepositPrice comes from R.id.tv_deposit, another field whose name differs from its id.
    target.tvDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDepositPrice'", TextView.class);
    target.tvZPrice = Utils.findRequiredViewAsType(source, R.id.tv_z_price, "field 'tvZPrice'", TextView.class);
    target.storeRecycler = Utils.findRequiredViewAsType(source, R.id.store_recycler, "field 'storeRecycler'", RecyclerView.class);
    target.storeLinear = Utils.findRequiredViewAsType(source, R.id.store_linear, "field 'storeLinear'", LinearLayout.class);
    target.tvCarSkinRule = Utils.findRequiredViewAsType(source, R.id.tv_car_skin_rule, "field 'tvCarSkinRule'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this implementation, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the activity too.
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity stops referring to views
    // that belonged to its window.
    target.tvAdd = null;
    target.tvName = null;
    target.tvAddress = null;
    target.addAddressLayout = null;
    target.productRecycler = null;
    target.tvPhone = null;
    target.addressConst = null;
    target.tvPrice = null;
    target.editComment = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.commitOrder = null;
    target.leaseConst = null;
    target.leaseMoney = null;
    target.leaseTime = null;
    target.switchLease = null;
    target.textFour = null;
    target.leaseLinear = null;
    target.groupLinear = null;
    target.textRule = null;
    target.tvJoinRule = null;
    target.leasePriceConst = null;
    target.tvDepositPrice = null;
    target.tvZPrice = null;
    target.storeRecycler = null;
    target.storeLinear = null;
    target.tvCarSkinRule = null;
  }
}
