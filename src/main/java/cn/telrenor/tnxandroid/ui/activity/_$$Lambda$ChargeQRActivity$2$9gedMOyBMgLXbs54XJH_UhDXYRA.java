/*
 * Click listener that, on each click, calls _lambda$onSuccess$0$ChargeQRActivity$2 on the captured
 * ChargeQRActivity$2 object, passing a TeslaUnlockListBean fixed at construction and the clicked
 * view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;

public final class _$$Lambda$ChargeQRActivity$2$9gedMOyBMgLXbs54XJH_UhDXYRA implements View.OnClickListener {
   public final ChargeQRActivity$2 f$0;
   /**
    * The same bean object is handed over on every click, so any changes made to it after
    * construction are visible to the target method.
    */
   public final TeslaUnlockListBean f$1;

   public _$$Lambda$ChargeQRActivity$2$9gedMOyBMgLXbs54XJH_UhDXYRA(ChargeQRActivity$2 outer, TeslaUnlockListBean bean) {
      this.f$0 = outer;
      this.f$1 = bean;
   }

   @Override
   public final void onClick(View view) {
      // Argument order is bean first, then the clicked view.
      this.f$0._lambda$onSuccess$0$ChargeQRActivity$2(this.f$1, view);
   }
}
