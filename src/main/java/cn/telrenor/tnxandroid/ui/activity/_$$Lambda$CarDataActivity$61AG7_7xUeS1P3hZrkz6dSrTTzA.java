/*
 * Click listener that calls CarDataActivity's _lambda$initData$0$CarDataActivity on each click,
 * passing a map entry and an item view captured at construction, followed by the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import java.util.Map;

public final class _$$Lambda$CarDataActivity$61AG7_7xUeS1P3hZrkz6dSrTTzA implements View.OnClickListener {
   public final CarDataActivity f$0;
   /**
    * Raw Map.Entry, so its key and value types are not checked here; the receiving method decides
    * how to read them.
    */
   public final Map.Entry f$1;
   public final View f$2;

   public _$$Lambda$CarDataActivity$61AG7_7xUeS1P3hZrkz6dSrTTzA(CarDataActivity activity, Map.Entry entry, View itemView) {
      this.f$0 = activity;
      this.f$1 = entry;
      this.f$2 = itemView;
   }

   @Override
   public final void onClick(View view) {
      // Argument order is entry, captured view, then clicked view; the captured view need not be
      // the same object as the clicked one.
      this.f$0._lambda$initData$0$CarDataActivity(this.f$1, this.f$2, view);
   }
}
