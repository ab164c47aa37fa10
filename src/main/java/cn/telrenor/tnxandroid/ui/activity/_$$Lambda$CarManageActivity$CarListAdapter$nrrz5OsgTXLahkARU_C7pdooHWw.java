/*
 * Click listener tied to one CarListAdapter and one BaseViewHolder. Each click calls the adapter's
 * _lambda$convert$0$CarManageActivity$CarListAdapter with that holder and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class _$$Lambda$CarManageActivity$CarListAdapter$nrrz5OsgTXLahkARU_C7pdooHWw implements View.OnClickListener {
   public final CarManageActivity.CarListAdapter f$0;
   /**
    * Only the holder reference is fixed at construction, so the target method sees the holder's
    * current state when the click happens.
    */
   public final BaseViewHolder f$1;

   public _$$Lambda$CarManageActivity$CarListAdapter$nrrz5OsgTXLahkARU_C7pdooHWw(CarManageActivity.CarListAdapter adapter, BaseViewHolder holder) {
      this.f$0 = adapter;
      this.f$1 = holder;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$convert$0$CarManageActivity$CarListAdapter(this.f$1, view);
   }
}
