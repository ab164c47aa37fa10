/*
 * Bound to one StationReviewBean.ChargingReview, each click calls the BottomDialogAdapter's
 * _lambda$convert$1$ChargingMapPresenter$BottomDialogAdapter with that review and the clicked
 * View.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;

public final class ChargingMapReviewClickListener implements View.OnClickListener {
    public final ChargingMapPresenter.BottomDialogAdapter adapter;
    public final StationReviewBean.ChargingReview review;

    public ChargingMapReviewClickListener(ChargingMapPresenter.BottomDialogAdapter bottomDialogAdapter, StationReviewBean.ChargingReview chargingReview) {
        this.adapter = bottomDialogAdapter;
        this.review = chargingReview;
    }

    @Override
    public final void onClick(View view) {
        // Unlike ChargingMapChildClickListener, no ChildAdapter is passed to the adapter here.
        this.adapter._lambda$convert$1$ChargingMapPresenter$BottomDialogAdapter(this.review, view);
    }
}
