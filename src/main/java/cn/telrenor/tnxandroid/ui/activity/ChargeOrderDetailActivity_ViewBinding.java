/*
 * Binds the order-detail activity's fields to views in its layout and releases them again through
 * ButterKnife's Unbinder contract. The constructor looks up every view by resource id and assigns
 * it straight into the activity's package-visible fields. unbind() then nulls the same fields, so
 * the pair must stay in step whenever a field or layout id changes.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class ChargeOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private ChargeOrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window; this needs
   * the content view to be set already, or the required lookups fail.
   */
  public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if the id is missing from source or the view has another type,
   * ButterKnife throws with the quoted field description in its message, so a layout edit that
   * drops one of these ids fails when this runs.
   */
  public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target, View source) {
    this.target = target;

    target.stateText = Utils.findRequiredViewAsType(source, R.id.oder_detail_state_text, "field 'stateText'", TextView.class);
    target.stateImgView = Utils.findRequiredViewAsType(source, R.id.order_detail_state_img_view, "field 'stateImgView'", ImageView.class);
    target.orderNoText = Utils.findRequiredViewAsType(source, R.id.oder_detail_order_no, "field 'orderNoText'", TextView.class);
    target.stationNameText = Utils.findRequiredViewAsType(source, R.id.oder_detail_station_name, "field 'stationNameText'", TextView.class);
    target.startDateText = Utils.findRequiredViewAsType(source, R.id.oder_detail_start_date, "field 'startDateText'", TextView.class);
    target.endDateText = Utils.findRequiredViewAsType(source, R.id.oder_detail_end_date, "field 'endDateText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.oder_detail_start_time, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.order_detail_end_time, "field 'endTimeText'", TextView.class);
    target.totalTimeText = Utils.findRequiredViewAsType(source, R.id.oder_detail_total_time, "field 'totalTimeText'", TextView.class);
    target.totalPowerText = Utils.findRequiredViewAsType(source, R.id.order_detail_total_power, "field 'totalPowerText'", TextView.class);
    target.elecMoneyText = Utils.findRequiredViewAsType(source, R.id.order_detail_elec_money, "field 'elecMoneyText'", TextView.class);
    target.serverMoneyText = Utils.findRequiredViewAsType(source, R.id.order_detail_server_money, "field 'serverMoneyText'", TextView.class);
    target.totalMoneyText = Utils.findRequiredViewAsType(source, R.id.order_detail_total, "field 'totalMoneyText'", TextView.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_button, "field 'bottomButton'", Button.class);
    // The field name and the id do not match here (progressBar is bound to pay_process_bar), so
    // renaming either needs a change on this line.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pay_process_bar, "field 'progressBar'", ProgressBar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.order_detail_back_button, "field 'backButton'", ImageButton.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.const_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout'", LinearLayout.class);
    target.priceLinear = Utils.findRequiredViewAsType(source, R.id.price_linear, "field 'priceLinear'", LinearLayout.class);
    target.deptPrice = Utils.findRequiredViewAsType(source, R.id.dept_price, "field 'deptPrice'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.priceOriginal = Utils.findRequiredViewAsType(source, R.id.tv_price_original, "field 'priceOriginal'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChargeOrderDetailActivity target = this.target;
    // Calling unbind() twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call sees null and throws even though the fields below
    // are already gone.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code that runs after this,
    // such as late callbacks, will see null fields.
    target.stateText = null;
    target.stateImgView = null;
    target.orderNoText = null;
    target.stationNameText = null;
    target.startDateText = null;
    target.endDateText = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.totalTimeText = null;
    target.totalPowerText = null;
    target.elecMoneyText = null;
    target.serverMoneyText = null;
    target.totalMoneyText = null;
    target.bottomButton = null;
    target.progressBar = null;
    target.backButton = null;
    target.constraintLayout = null;
    target.linearLayout = null;
    target.priceLinear = null;
    target.deptPrice = null;
    target.hintText = null;
    target.priceOriginal = null;
    target.more = null;
  }
}
