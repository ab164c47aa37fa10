/*
 * Runnable that, each time it runs, calls _lambda$run$0$ChargeOrderDetailActivity$7 on the
 * ChargeOrderDetailActivity$7 object captured at construction.
 */
package cn.telrenor.tnxandroid.ui.activity;

public final class _$$Lambda$ChargeOrderDetailActivity$7$nf0V0cb4arnj0BER2BWn6F3CVw8 implements Runnable {
   public final ChargeOrderDetailActivity$7 f$0;

   public _$$Lambda$ChargeOrderDetailActivity$7$nf0V0cb4arnj0BER2BWn6F3CVw8(ChargeOrderDetailActivity$7 outer) {
      this.f$0 = outer;
   }

   @Override
   public final void run() {
      // Runs on whichever thread invokes run(); this class does not switch threads itself.
      this.f$0._lambda$run$0$ChargeOrderDetailActivity$7();
   }
}
