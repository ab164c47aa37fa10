/*
 * Click listener that forwards each click to ChargeCouponListActivity's
 * _lambda$configAddCouponLayout$3$ChargeCouponListActivity together with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class _$$Lambda$ChargeCouponListActivity$fo1m6gF3N17XGvvLOml_CRrANVA implements View.OnClickListener {
   public final ChargeCouponListActivity f$0;

   public _$$Lambda$ChargeCouponListActivity$fo1m6gF3N17XGvvLOml_CRrANVA(ChargeCouponListActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onClick(View view) {
      // Target is variant 3 of configAddCouponLayout; the sibling listeners in this package call
      // variants 0, 1 and 2.
      this.f$0._lambda$configAddCouponLayout$3$ChargeCouponListActivity(view);
   }
}
