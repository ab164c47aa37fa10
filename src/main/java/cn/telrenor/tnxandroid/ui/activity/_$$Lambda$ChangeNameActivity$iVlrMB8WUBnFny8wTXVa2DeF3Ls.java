/*
 * Click listener that forwards each click to ChangeNameActivity's
 * _lambda$initData$0$ChangeNameActivity along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChangeNameActivity$iVlrMB8WUBnFny8wTXVa2DeF3Ls implements View.OnClickListener {
   /**
    * Activity that receives the click; it is set only by the constructor.
    */
   public final ChangeNameActivity f$0;

   public _$$Lambda$ChangeNameActivity$iVlrMB8WUBnFny8wTXVa2DeF3Ls(ChangeNameActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$initData$0$ChangeNameActivity(view);
   }
}
