/*
 * Click listener that forwards each click to ChargePayActivity's
 * _lambda$initListener$0$ChargePayActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargePayActivity$tAJBEJHS5lAn2ioijWPkLZCspCs implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final ChargePayActivity f$0;

   public _$$Lambda$ChargePayActivity$tAJBEJHS5lAn2ioijWPkLZCspCs(ChargePayActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$initListener$0$ChargePayActivity(view);
   }
}
