/*
 * Wraps a bottom-anchored, full-width dialog asking the user to confirm a charging deposit;
 * subclasses supply sureClick. The constructor builds the dialog and wires its buttons once, so
 * showDialog and dismissDialog can be called any number of times afterwards. setText fills the
 * hint line. The confirm button runs sureClick and then dismisses, while the close icon only
 * dismisses.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;

public abstract class ChargingPriceHintDialog {

    private Dialog dialog;
    private TextView sure;
    private ImageView cancel;
    private TextView tvHintPrice;

    public ChargingPriceHintDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_charging_price_hint, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        sure = (TextView) v.findViewById(R.id.tv_sure);
        cancel = (ImageView) v.findViewById(R.id.bt_close);
        tvHintPrice = v.findViewById(R.id.tv_hint_price);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }

        cancel.setOnClickListener((View view) -> {
            dialog.dismiss();
        });

        sure.setOnClickListener((View view) -> {
            sureClick();
            dialog.dismiss();
        });
    }

    public abstract void sureClick();

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest value: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        // Does nothing when the dialog is not showing, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setText() {
        SpannableString spannableString = new SpannableString("请先预付"+"50元"+"充电押金");
        // Characters 4 to 6 of the text, the "50元" part, are coloured; the end index 7 is
        // exclusive. Any change to the wording must move these indexes.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(),R.color.color_F57923)),4,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHintPrice.setText(spannableString);
    }

    public void showDialog() {
        dialog.show();
    }

}
