/*
 * Click listener bound to one StationReviewBean.ChargingReview and one
 * ChargingMapPresenter.ChildAdapter. Each click calls the BottomDialogAdapter's
 * _lambda$convert$0$ChargingMapPresenter$BottomDialogAdapter with that review, that child adapter
 * and the clicked View.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;

public final class ChargingMapChildClickListener implements View.OnClickListener {
    public final ChargingMapPresenter.BottomDialogAdapter adapter;
    public final StationReviewBean.ChargingReview review;
    public final ChargingMapPresenter.ChildAdapter childAdapter;

    public ChargingMapChildClickListener(ChargingMapPresenter.BottomDialogAdapter bottomDialogAdapter, StationReviewBean.ChargingReview chargingReview, ChargingMapPresenter.ChildAdapter childAdapter) {
        this.adapter = bottomDialogAdapter;
        this.review = chargingReview;
        this.childAdapter = childAdapter;
    }

    @Override
    public final void onClick(View view) {
        // All three references are final, so every click acts on the review and child adapter
        // given when the listener was created, not on any later data.
        this.adapter._lambda$convert$0$ChargingMapPresenter$BottomDialogAdapter(this.review, this.childAdapter, view);
    }
}
