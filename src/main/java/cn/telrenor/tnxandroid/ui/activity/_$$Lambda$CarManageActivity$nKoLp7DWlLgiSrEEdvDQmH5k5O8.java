/*
 * Click listener that forwards each click to CarManageActivity's
 * _lambda$initData$0$CarManageActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$CarManageActivity$nKoLp7DWlLgiSrEEdvDQmH5k5O8 implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final CarManageActivity f$0;

   public _$$Lambda$CarManageActivity$nKoLp7DWlLgiSrEEdvDQmH5k5O8(CarManageActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$initData$0$CarManageActivity(view);
   }
}
