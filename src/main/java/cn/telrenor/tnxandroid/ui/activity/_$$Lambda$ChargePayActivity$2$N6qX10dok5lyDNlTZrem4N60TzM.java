/*
 * Runnable that, each time it runs, calls _lambda$run$0$ChargePayActivity$2 on the
 * ChargePayActivity$2 object captured at construction.
 */
package cn.telrenor.tnxandroid.ui.activity;

public final class _$$Lambda$ChargePayActivity$2$N6qX10dok5lyDNlTZrem4N60TzM implements Runnable {
   public final ChargePayActivity$2 f$0;

   public _$$Lambda$ChargePayActivity$2$N6qX10dok5lyDNlTZrem4N60TzM(ChargePayActivity$2 outer) {
      this.f$0 = outer;
   }

   @Override
   public final void run() {
      // Runs on whichever thread invokes run(); no thread switch happens here.
      this.f$0._lambda$run$0$ChargePayActivity$2();
   }
}
