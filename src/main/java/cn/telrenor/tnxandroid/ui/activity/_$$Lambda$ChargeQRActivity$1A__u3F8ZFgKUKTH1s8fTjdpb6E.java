/*
 * Click listener that forwards each click to ChargeQRActivity's
 * _lambda$onCreate$0$ChargeQRActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeQRActivity$1A__u3F8ZFgKUKTH1s8fTjdpb6E implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final ChargeQRActivity f$0;

   public _$$Lambda$ChargeQRActivity$1A__u3F8ZFgKUKTH1s8fTjdpb6E(ChargeQRActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$onCreate$0$ChargeQRActivity(view);
   }
}
