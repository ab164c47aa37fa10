/*
 * Attaches ChangeCarSkinActivity's five @BindView fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType fails when an id is absent or its view has the wrong type, and
 * the quoted field name appears in the failure message.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.androidkun.xtablayout.XTabLayout;

/**
 * Provides direct references to all views in the UI for a class. Create an instance of this class
 * with a root View passed directly or via the `Unbinder.bind` method in a concrete Unbinder
 * subclass.
 */
public class ChangeCarSkinActivity_ViewBinding implements Unbinder {
  private ChangeCarSkinActivity target;

  public ChangeCarSkinActivity_ViewBinding(ChangeCarSkinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeCarSkinActivity_ViewBinding(ChangeCarSkinActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.x_tab_layout_car_style, "field 'tabLayout'", XTabLayout.class);
    target.carStyleViewpager = Utils.findRequiredViewAsType(source, R.id.car_style_viewpager, "field 'carStyleViewpager'", ViewPager.class);
    target.btChangeSkin = Utils.findRequiredViewAsType(source, R.id.bt_change_skin, "field 'btChangeSkin'", TextView.class);
    target.imgCustomSkin = Utils.findRequiredViewAsType(source, R.id.img_custom_skin, "field 'imgCustomSkin'", ImageView.class);
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeCarSkinActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.carStyleViewpager = null;
    target.btChangeSkin = null;
    target.imgCustomSkin = null;
    target.carImg = null;
  }
}
