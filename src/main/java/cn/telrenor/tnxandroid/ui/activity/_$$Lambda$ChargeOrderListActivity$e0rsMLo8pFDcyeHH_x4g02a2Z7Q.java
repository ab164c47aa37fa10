/*
 * Item-click listener that passes each AdapterView item click to ChargeOrderListActivity's
 * _lambda$configRecyclerView$0$ChargeOrderListActivity, with no changes to any argument.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public final class _$$Lambda$ChargeOrderListActivity$e0rsMLo8pFDcyeHH_x4g02a2Z7Q implements AdapterView.OnItemClickListener {
   public final ChargeOrderListActivity f$0;

   public _$$Lambda$ChargeOrderListActivity$e0rsMLo8pFDcyeHH_x4g02a2Z7Q(ChargeOrderListActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // All four arguments are passed unchanged in their original order. For example, tapping the
      // third row gives position 2, and the row id comes from the adapter.
      this.f$0._lambda$configRecyclerView$0$ChargeOrderListActivity(parent, view, position, id);
   }
}
