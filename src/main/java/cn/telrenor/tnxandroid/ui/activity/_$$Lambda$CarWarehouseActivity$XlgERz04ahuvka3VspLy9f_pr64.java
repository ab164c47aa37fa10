/*
 * Click listener that forwards each click to CarWarehouseActivity's
 * _lambda$initData$1$CarWarehouseActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$CarWarehouseActivity$XlgERz04ahuvka3VspLy9f_pr64 implements View.OnClickListener {
   public final CarWarehouseActivity f$0;

   public _$$Lambda$CarWarehouseActivity$XlgERz04ahuvka3VspLy9f_pr64(CarWarehouseActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // Passes the view the click arrived on; the listener adds nothing of its own.
      this.f$0._lambda$initData$1$CarWarehouseActivity(view);
   }
}
