/*
 * Click listener that forwards each click to ChangeCarSkinActivity's
 * _lambda$initData$1$ChangeCarSkinActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChangeCarSkinActivity$5m_CtNgYO4lRhVIyhS17F1SqMo8 implements View.OnClickListener {
   public final ChangeCarSkinActivity f$0;

   public _$$Lambda$ChangeCarSkinActivity$5m_CtNgYO4lRhVIyhS17F1SqMo8(ChangeCarSkinActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity reference is fixed, so every click goes to the same activity instance.
      this.f$0._lambda$initData$1$ChangeCarSkinActivity(view);
   }
}
