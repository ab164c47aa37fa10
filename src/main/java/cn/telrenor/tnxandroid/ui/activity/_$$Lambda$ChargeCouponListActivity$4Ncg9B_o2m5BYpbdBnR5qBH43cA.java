/*
 * Click listener that forwards each click to ChargeCouponListActivity's
 * _lambda$configAddCouponLayout$1$ChargeCouponListActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeCouponListActivity$4Ncg9B_o2m5BYpbdBnR5qBH43cA implements View.OnClickListener {
   public final ChargeCouponListActivity f$0;

   public _$$Lambda$ChargeCouponListActivity$4Ncg9B_o2m5BYpbdBnR5qBH43cA(ChargeCouponListActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // Target is variant 1 of configAddCouponLayout; the sibling listeners in this package call
      // variants 0, 2 and 3.
      this.f$0._lambda$configAddCouponLayout$1$ChargeCouponListActivity(view);
   }
}
