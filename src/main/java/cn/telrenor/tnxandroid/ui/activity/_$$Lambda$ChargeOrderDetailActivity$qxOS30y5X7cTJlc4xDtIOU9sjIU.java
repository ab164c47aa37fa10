/*
 * Click listener that forwards each click to ChargeOrderDetailActivity's
 * _lambda$initListener$0$ChargeOrderDetailActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeOrderDetailActivity$qxOS30y5X7cTJlc4xDtIOU9sjIU implements View.OnClickListener {
   public final ChargeOrderDetailActivity f$0;

   public _$$Lambda$ChargeOrderDetailActivity$qxOS30y5X7cTJlc4xDtIOU9sjIU(ChargeOrderDetailActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity reference is fixed, so every click reaches the same activity instance.
      this.f$0._lambda$initListener$0$ChargeOrderDetailActivity(view);
   }
}
