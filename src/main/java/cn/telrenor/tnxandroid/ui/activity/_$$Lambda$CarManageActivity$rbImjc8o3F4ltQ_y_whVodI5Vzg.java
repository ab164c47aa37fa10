/*
 * Click listener that forwards each click to CarManageActivity's
 * _lambda$initData$1$CarManageActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$CarManageActivity$rbImjc8o3F4ltQ_y_whVodI5Vzg implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final CarManageActivity f$0;

   public _$$Lambda$CarManageActivity$rbImjc8o3F4ltQ_y_whVodI5Vzg(CarManageActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$initData$1$CarManageActivity(view);
   }
}
