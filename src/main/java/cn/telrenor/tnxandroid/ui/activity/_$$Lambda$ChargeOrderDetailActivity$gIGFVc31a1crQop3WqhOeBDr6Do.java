/*
 * Click listener that forwards each click to ChargeOrderDetailActivity's
 * _lambda$bindOnClicked$3$ChargeOrderDetailActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeOrderDetailActivity$gIGFVc31a1crQop3WqhOeBDr6Do implements View.OnClickListener {
   public final ChargeOrderDetailActivity f$0;

   public _$$Lambda$ChargeOrderDetailActivity$gIGFVc31a1crQop3WqhOeBDr6Do(ChargeOrderDetailActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity reference is fixed, so every click reaches the same activity instance.
      this.f$0._lambda$bindOnClicked$3$ChargeOrderDetailActivity(view);
   }
}
