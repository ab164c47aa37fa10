/*
 * Handles the server's answer to a posted reply. It adds the new child review to the reply
 * dialog's review and refreshes both lists that show it.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;

class ChargingReplyCallback extends AbstractNetWorkCallback<StationReviewBean.ChargingReview.ChildReview> {
    /**
     * Gives access to the review being answered and to the two adapters that must be refreshed.
     */
    final ChargingReplyDialog dialog;

    ChargingReplyCallback(ChargingReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(StationReviewBean.ChargingReview.ChildReview response) {

        // The reply is appended to the review's results before either adapter is notified, so both
        // redraws already include it. The inner list is refreshed first, then the outer list.
        dialog.review.getResults().add(response);
        dialog.childAdapter.notifyDataSetChanged();
        dialog.outer.notifyDataSetChanged();
    }
}
