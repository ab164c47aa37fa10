/*
 * Click listener that forwards each click to ChargeQRActivity's
 * _lambda$onCreate$1$ChargeQRActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeQRActivity$bwapsjjzOaQA_dWjSaRsO6XxOL0 implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final ChargeQRActivity f$0;

   public _$$Lambda$ChargeQRActivity$bwapsjjzOaQA_dWjSaRsO6XxOL0(ChargeQRActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$onCreate$1$ChargeQRActivity(view);
   }
}
