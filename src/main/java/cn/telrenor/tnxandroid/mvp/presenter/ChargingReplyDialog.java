/*
 * A comment dialog tied to one station review, which posts the typed text as a reply to that
 * review. It keeps the review and both adapters as package-visible fields. ChargingReplyCallback
 * reads those fields to append the server's reply and refresh the lists after a successful post.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;

import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;
import cn.telrenor.tnxandroid.ui.dialog.CommentDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a reply to a charging station review.
 */
class ChargingReplyDialog extends CommentDialog {
    /**
     * These fields are read by ChargingReplyCallback once the server answers.
     */
    final ChargingMapPresenter.BottomDialogAdapter outer;
    final StationReviewBean.ChargingReview review;
    final ChargingMapPresenter.ChildAdapter childAdapter;

    ChargingReplyDialog(ChargingMapPresenter.BottomDialogAdapter outer, Activity activity, StationReviewBean.ChargingReview review, ChargingMapPresenter.ChildAdapter childAdapter) {
        super(activity);
        this.outer = outer;
        this.review = review;
        this.childAdapter = childAdapter;
    }

    @Override
    public void push(String hint) {
        // "cr" carries the id of the review being answered. "comment" carries the text passed to
        // push, which arrives in the parameter named hint.
        Map<String, Object> params = new HashMap<>();
        params.put("cr",review.getId());
        params.put("comment",hint);

        OkHttpUtils.getInstace()
                .post(Api.BASE_HOST + "api/charging_reply/"
                        ,params,true,new ChargingReplyCallback(this));
    }
}
