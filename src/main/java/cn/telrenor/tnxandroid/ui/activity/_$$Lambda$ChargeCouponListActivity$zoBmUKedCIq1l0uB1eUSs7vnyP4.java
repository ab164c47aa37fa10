/*
 * Click listener that forwards each click to ChargeCouponListActivity's
 * _lambda$configAddCouponLayout$0$ChargeCouponListActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeCouponListActivity$zoBmUKedCIq1l0uB1eUSs7vnyP4 implements View.OnClickListener {
   public final ChargeCouponListActivity f$0;

   public _$$Lambda$ChargeCouponListActivity$zoBmUKedCIq1l0uB1eUSs7vnyP4(ChargeCouponListActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // Target is variant 0 of configAddCouponLayout; the sibling listeners in this package call
      // variants 1, 2 and 3.
      this.f$0._lambda$configAddCouponLayout$0$ChargeCouponListActivity(view);
   }
}
