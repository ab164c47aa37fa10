/*
 * Drives the forum post and news detail screen. Post details, comment lists, comment details and
 * news details are read through the model and handed to the view if one is attached. Comments,
 * user blocks and reports are posted directly with OkHttpUtils. State is shared between calls:
 * replyId decides whether addComment sends a reply, and it is cleared after use. setData supplies
 * the comment that reportComment reports, and selectIndex carries the report dialog's choice into
 * that request. activity must be set before showMultiSelect runs.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ForumDetailsContract;
import cn.telrenor.tnxandroid.mvp.model.ForumDetailsModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentResultBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForumDetailsPresenter extends BasePresenter<ForumDetailsContract.Model, ForumDetailsContract.View> implements ForumDetailsContract.Presenter {
    public boolean isResult = false;
    /**
     * When true, getNewsDetails drops its result and does not update the view.
     */
    public boolean isUserListLike = false;

    /**
     * The comment to report; setData sets it and reportComment reads it, so it must be non-null
     * before a report is sent.
     */
    private CommentListBean.ResultsBean resultsBean;
    public String requestListUrl = Api.BASE_HOST + "api/charging_reply/";
    public boolean isLike;
    /**
     * Context for the report dialog and for measuring screen width in showMultiSelect.
     */
    public Activity activity;
    public int replyId = 0;  // 回复详情的评论ID 默认为0
    public int position;
    /**
     * Index of the chosen report reason, from 0 to 5 in the order of the dialog's six options. It
     * is sent as the reason string.
     */
    public int selectIndex = 0;

    public ForumDetailsPresenter() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    protected ForumDetailsContract.Model createModel() {
        return new ForumDetailsModel();
    }

    @Override
    public void getForumDetails(String id) {
        getModel().getForumDetails(id)
                .subscribe(new BaseObserver<CommentListBean.ResultsBean>(getView()) {
                    @Override
                    protected void onSuccess(CommentListBean.ResultsBean bean) {
                        if (getView() != null) {
                            getView().showForumDetails(bean);
                        }
                    }

                    // A server error message sends null to the view so it can leave its loading
                    // state.
                    @Override
                    protected void onErrorMsg(MsgBean bean) {
                        super.onErrorMsg(bean);
                        if (getView() != null) {
                            getView().showForumDetails(null);
                        }
                    }

                });
    }

    @Override
    public void getCommentListData(String acId, String page) {
        getModel().getCommentListData(acId, page)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程更新ui
                .subscribe(new BaseObserver<CommentDetailsBean>(getView()) {
                    @Override
                    protected void onSuccess(CommentDetailsBean bean) {
                        if (getView() != null) {
                            getView().showCommentList(bean);
                        }
                    }

                    @Override
                    protected void onError(CommentDetailsBean bean) {
                        super.onError(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    //查看评论详情
    @Override
    public void getCommentDetailsData(String id) {
        getModel().getCommentDetailsData(id).subscribe(new BaseObserver<CommentDetailsBean.ResultsBean>(getView()) {
            @Override
            protected void onSuccess(CommentDetailsBean.ResultsBean bean) {
                if (getView() != null) {
                    getView().showCommentDetailsData(bean);
                }
            }
        });
    }

    //获取资讯详情数据
    @Override
    public void getNewsDetails(String id) {
        getModel().getNewsDetails(id).subscribe(new BaseObserver<NewsListBean.ResultsBean>(getView()) {
            @Override
            protected void onSuccess(NewsListBean.ResultsBean bean) {
                // Checked when the response arrives, not when the request is made. Setting the
                // flag while a request is in flight therefore still suppresses that result.
                if (isUserListLike) {
                    return;
                }
                if (getView() != null) {
                    getView().showNewsDetails(bean);
                }
            }
        });
    }

    /**
     * 回复别人的评论或者添加评论
     */
    @Override
    public void addComment(CommentListBean.ResultsBean resultsDataBean, String comment) {
        Map<String, Object> param = new HashMap<>();
        // "cr" is the id of the post or comment being answered.
        param.put("cr", resultsDataBean.getId());

        //replyId 为0时为新增主层评论
        if (replyId != 0) {
            param.put("reply_to", replyId);
            // Cleared as soon as the parameter is added, before the request finishes, so the next
            // call is a top-level comment unless replyId is set again. Example: replyId 15 sends
            // reply_to 15 and then becomes 0, even if the post fails.
            replyId = 0;
        }
        param.put("comment", comment);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/charging_reply/", param, true, new AbstractNetWorkCallback<CommentResultBean>() {
            // Failures are shown as a toast; the view gets no callback.
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(CommentResultBean commentResultBean) {
                if (getView() != null) {
                    getView().resultAddComment(commentResultBean);
                }

            }
        });
    }

    /**
     * 屏蔽
     *
     * @param resultsDataBean
     */
    public void shield(CommentListBean.ResultsBean resultsDataBean) {
        // A null target is ignored. Otherwise the id of the comment's author is posted as the user
        // to block.
        if (resultsDataBean == null) return;
        Map<String, Object> param = new HashMap<>();
        param.put("blocked", resultsDataBean.getUser().getId());
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/userblock/", param, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(MsgBean resultsDataBean) {
                if (getView() != null) {
                    getView().shieldSuccess(resultsDataBean);
                }
            }
        });
    }


    /**
     * 将CommentResultBean转为列表的Bean CommentDetailsBean.ResultsBean
     *
     * @param bean
     */
    public CommentDetailsBean.ResultsBean getResultBean(CommentResultBean bean) {
        // Builds a list item from the response to a newly posted comment, so the view can insert
        // it without reloading the list.
        CommentDetailsBean.ResultsBean resultBean = new CommentDetailsBean.ResultsBean();
        resultBean.setComment(bean.getComment());
        resultBean.setUser(bean.getUser());
        resultBean.setUser_name(bean.getUser_name());
        resultBean.setReview(bean.getReview());
        resultBean.setId(bean.getId());
        resultBean.setSubmit_date(bean.getSubmit_date());
        if (!TextUtils.isEmpty(resultBean.getUser_name())) {
            resultBean.setUser_name(bean.getUser_name());
        }
        // user_url is copied only when it is non-empty; otherwise the new item leaves it unset.
        if (!TextUtils.isEmpty(bean.getUser_url())) {
            resultBean.setUser_url(bean.getUser_url());
        }
        return resultBean;
    }


    /**
     * Returns the width of the default display in pixels, as read from WindowManager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * activity must be set before calling, and setData must have supplied a comment before OK is
     * pressed. Tapping an item only records its index, which starts at 0 each time. OK sends the
     * report and Cancel resets the index to 0.
     */
    public void showMultiSelect() {
        selectIndex = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("举报");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectIndex = which;
            }
        };
        //定义要显示的选项和默认选中项
        AlertDialog dialog = builder.setSingleChoiceItems(new String[]{"色情低俗", "政治敏感", "广告", "令人恶心", "违法违纪", "其他"}, 0, onClickListener)
                .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends the report with whichever index was last tapped, or 0 if nothing
                        // was tapped.
                        reportComment();
                    }
                })
                .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectIndex = 0;
                        dialog.dismiss();
                    }
                })
                .create();
        // Window attributes are changed after show() so that the dialog's window exists when they
        // are applied.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.gravity = Gravity.CENTER;
            int width = getScreenWidth(activity);
            // Leaves the dialog about 90% of the screen width: a width of 1080 gives 1080 - 108 =
            // 972.
            p.width = width - (width / 10);
            dialogWindow.setAttributes(p);
        }
    }

    private void reportComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("cr", resultsBean.getId());
        // The reason is the option index as text; picking the third option, "广告", sends "2".
        params.put("reason", String.valueOf(selectIndex));
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/ugcreport/", params, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(MsgBean entity) {
                ToastUtils.show("举报成功");
                // Reset only on success; after an error the last choice stays in selectIndex until
                // the next showMultiSelect.
                selectIndex = 0;
            }
        });
    }

    public void setData(CommentListBean.ResultsBean resultsBean) {
        this.resultsBean = resultsBean;
    }
}
