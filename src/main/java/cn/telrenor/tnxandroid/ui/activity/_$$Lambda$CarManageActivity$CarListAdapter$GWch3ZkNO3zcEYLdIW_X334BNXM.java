/*
 * Click listener tied to one CarListAdapter and one BaseViewHolder. Each click calls the adapter's
 * _lambda$convert$1$CarManageActivity$CarListAdapter with that holder and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class _$$Lambda$CarManageActivity$CarListAdapter$GWch3ZkNO3zcEYLdIW_X334BNXM implements View.OnClickListener {
   public final CarManageActivity.CarListAdapter f$0;
   /**
    * Only the holder reference is fixed at construction, so the target method reads the holder's
    * state as it is at click time.
    */
   public final BaseViewHolder f$1;

   public _$$Lambda$CarManageActivity$CarListAdapter$GWch3ZkNO3zcEYLdIW_X334BNXM(CarManageActivity.CarListAdapter adapter, BaseViewHolder holder) {
      this.f$0 = adapter;
      this.f$1 = holder;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$convert$1$CarManageActivity$CarListAdapter(this.f$1, view);
   }
}
