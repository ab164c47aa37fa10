/*
 * Finds each of the invoice screen's thirteen views by id inside a root view and assigns it to the
 * matching field of the activity. A view that is missing, or of another type, makes the lookup
 * throw with the field named. unbind nulls all of those fields once and throws if called again. No
 * click listeners are set here; the activity attaches its own in initData and initListener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.github.chrisbanes.photoview.PhotoView;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Searches the window's decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // Every lookup here is required: the string names the field in the exception thrown when the
    // id is absent or the view has the wrong class.
    target.radioCompany = Utils.findRequiredViewAsType(source, R.id.radio_company, "field 'radioCompany'", RadioButton.class);
    target.radioPersonal = Utils.findRequiredViewAsType(source, R.id.radio_personal, "field 'radioPersonal'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.personalLayout = Utils.findRequiredViewAsType(source, R.id.personal_relative, "field 'personalLayout'", RelativeLayout.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'companyLayout'", ConstraintLayout.class);
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name_edit, "field 'personalName'", EditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name_edit, "field 'companyName'", EditText.class);
    target.companyCode = Utils.findRequiredViewAsType(source, R.id.company_code_edit, "field 'companyCode'", EditText.class);
    target.personalEmail = Utils.findRequiredViewAsType(source, R.id.person_email_edit, "field 'personalEmail'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.invoice_img, "field 'photoView'", PhotoView.class);
    target.bottomBt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottomBt'", RelativeLayout.class);
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws instead of
    // running twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.radioCompany = null;
    target.radioPersonal = null;
    target.radioGroup = null;
    target.personalLayout = null;
    target.companyLayout = null;
    target.personalName = null;
    target.companyName = null;
    target.companyCode = null;
    target.personalEmail = null;
    target.tvSure = null;
    target.photoView = null;
    target.bottomBt = null;
    target.invoiceLayout = null;
  }
}
