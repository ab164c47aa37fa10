/*
 * Binds the views of a ReportForumActivity layout to the activity's fields and clears them again,
 * as a butterknife Unbinder. Either constructor looks up each view id under a root view and casts
 * it to the field's type. That covers the post editor, image grid, location row, upload progress,
 * an included product card and the expression panel. unbind() may run only once: it drops the
 * activity reference and nulls every field assigned in the constructor, so the activity keeps no
 * view references afterwards.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.yy.mobile.rollingtextview.RollingTextView;

public class ReportForumActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind(); null means the bindings were already cleared.
   */
  private ReportForumActivity target;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * content view before this runs.
   */
  @UiThread
  public ReportForumActivity_ViewBinding(ReportForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view is not of the given class;
   * the quoted string names the field in that error.
   */
  @UiThread
  public ReportForumActivity_ViewBinding(ReportForumActivity target, View source) {
    this.target = target;

    // Ids and field names do not always match, for example grid_view_add_img goes to imgGrid,
    // progress_bar_car to progressBar, sudu to suDu and iv_image to gifImage, so search by id when
    // tracing a view.
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.grid_view_add_img, "field 'imgGrid'", OrderConfirmGridView.class);
    target.btPublish = Utils.findRequiredViewAsType(source, R.id.bt_publish, "field 'btPublish'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_car, "field 'progressBar'", ProgressBar.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.suDu = Utils.findRequiredViewAsType(source, R.id.sudu, "field 'suDu'", RollingTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.imgGps = Utils.findRequiredViewAsType(source, R.id.img_gps, "field 'imgGps'", ImageView.class);
    target.carStationLinear = Utils.findRequiredViewAsType(source, R.id.car_station_linear, "field 'carStationLinear'", LinearLayout.class);
    target.hideRelative = Utils.findRequiredViewAsType(source, R.id.hide_relative, "field 'hideRelative'", RelativeLayout.class);
    target.upProgressText = Utils.findRequiredViewAsType(source, R.id.up_progress, "field 'upProgressText'", TextView.class);
    // The product card views are looked up from the same root as everything else, not from inside
    // includeProduct, so their ids must be unique across the whole layout.
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", RoundedImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductPriceOriginal = Utils.findRequiredViewAsType(source, R.id.tv_product_price_original, "field 'tvProductPriceOriginal'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_product_details, "field 'tvProductDetails'", TextView.class);
    target.includeProduct = Utils.findRequiredViewAsType(source, R.id.include_product, "field 'includeProduct'", ConstraintLayout.class);
    target.expressionRelative = Utils.findRequiredViewAsType(source, R.id.expression_relative, "field 'expressionRelative'", RelativeLayout.class);
    target.tvExpression = Utils.findRequiredViewAsType(source, R.id.tv_expression, "field 'tvExpression'", TextView.class);
    target.addExpressionRelative = Utils.findRequiredViewAsType(source, R.id.add_expression_relative, "field 'addExpressionRelative'", RelativeLayout.class);
    target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", TextView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'gifImage'", ImageView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
  }

  /**
   * Must be called at most once per binding; a second call reaches the guard below and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportForumActivity target = this.target;
    // A null target is how a previous unbind() is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the guard fire on any later call even if nulling a field
    // below fails.
    this.target = null;

    // Nulls the same 24 fields the constructor assigned; a field added there must also be cleared
    // here.
    target.imgGrid = null;
    target.btPublish = null;
    target.progressBar = null;
    target.commentEdit = null;
    target.relative = null;
    target.suDu = null;
    target.address = null;
    target.imgGps = null;
    target.carStationLinear = null;
    target.hideRelative = null;
    target.upProgressText = null;
    target.ivProductImg = null;
    target.tvProductTitle = null;
    target.tvProductPrice = null;
    target.tvProductPriceOriginal = null;
    target.tvBuyNum = null;
    target.tvProductDetails = null;
    target.includeProduct = null;
    target.expressionRelative = null;
    target.tvExpression = null;
    target.addExpressionRelative = null;
    target.btDel = null;
    target.gifImage = null;
    target.tvHide = null;
  }
}
