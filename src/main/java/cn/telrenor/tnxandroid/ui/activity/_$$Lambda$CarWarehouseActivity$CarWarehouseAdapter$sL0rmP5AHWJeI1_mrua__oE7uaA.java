/*
 * Click listener tied to one CarWarehouseAdapter and one BaseViewHolder. Each click calls the
 * adapter's _lambda$convert$0$CarWarehouseActivity$CarWarehouseAdapter with that holder and the
 * clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class _$$Lambda$CarWarehouseActivity$CarWarehouseAdapter$sL0rmP5AHWJeI1_mrua__oE7uaA implements View.OnClickListener {
   public final CarWarehouseActivity.CarWarehouseAdapter f$0;
   /**
    * The holder reference is captured when the listener is built, and the same object is passed on
    * every click, whatever row it is bound to at that time.
    */
   public final BaseViewHolder f$1;

   public _$$Lambda$CarWarehouseActivity$CarWarehouseAdapter$sL0rmP5AHWJeI1_mrua__oE7uaA(CarWarehouseActivity.CarWarehouseAdapter adapter, BaseViewHolder holder) {
      this.f$0 = adapter;
      this.f$1 = holder;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$convert$0$CarWarehouseActivity$CarWarehouseAdapter(this.f$1, view);
   }
}
