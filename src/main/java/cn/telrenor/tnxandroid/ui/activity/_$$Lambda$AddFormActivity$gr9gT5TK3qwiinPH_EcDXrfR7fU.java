/*
 * Click listener that forwards each click to AddFormActivity's
 * _lambda$showFormData$0$AddFormActivity, passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$AddFormActivity$gr9gT5TK3qwiinPH_EcDXrfR7fU implements View.OnClickListener {
   /**
    * Activity that receives the forwarded clicks; it is set once by the constructor and never
    * reassigned.
    */
   public final AddFormActivity f$0;

   public _$$Lambda$AddFormActivity$gr9gT5TK3qwiinPH_EcDXrfR7fU(AddFormActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      this.f$0._lambda$showFormData$0$AddFormActivity(view);
   }
}
