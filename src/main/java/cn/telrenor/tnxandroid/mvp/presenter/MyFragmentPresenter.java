/*
 * Drives the account screen: loads account data, collections and the coupon count into the view,
 * and handles the logout confirmation, invitation-code entry and activation, a feedback email
 * intent, the version label and the colored text of a bottom dialog. Network results arrive from
 * the model or OkHttpUtils in callbacks that check getView() before touching the view.
 * invitationCodeDialog exists only after initDialog, and confirming that dialog feeds the code
 * into invitationCodeNet.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.MyFragmentContract;
import cn.telrenor.tnxandroid.mvp.model.MyFragmentModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeCouponBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.dialog.WriteInvitationCodeDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFragmentPresenter extends BasePresenter<MyFragmentContract.Model, MyFragmentContract.View>
        implements MyFragmentContract.Presenter {

    /**
     * Null until initDialog runs, so callers must create it before showing it.
     */
    public WriteInvitationCodeDialog invitationCodeDialog;

    @Override
    protected MyFragmentContract.Model createModel() {
        return new MyFragmentModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    public void loadAccountData() {
        getModel().loadAccountData().subscribe(new BaseObserver<LoginBean>(getView()) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (getView() != null) {
                    getView().showAccountData(loginBean);
                }
            }
        });
    }

    /**
     * 退出登录确认框
     */
    public void dialogLogout(Activity activity) {
        new MaterialAlertDialogBuilder(activity, R.style.Theme_MaterialComponents_BottomSheetDialog)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: login state is cleared and push tags removed before the
                        // login screen opens, and finishing this activity keeps Back from
                        // returning to it. The 2 passed to cleanTags is JPush's request sequence
                        // number.
                        App.manager.quitLogin();
                        //清空推送tag
                        JPushInterface.cleanTags(App.getInstance(), 2);
                        //退出直接跳转登录界面重新登录
                        JumpIntent.jump(activity, LoginActivity.class);
                        activity.finish();
                    }
                })
                .setTitle("确定要退出登录吗？")
                .setMessage("")
                .show();
    }

    //获取用户的收藏
    @Override
    public void getCollectionData() {
        getModel().getCollectionData()
                .subscribe(new Observer<ArrayList<ChargingStationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<ChargingStationBean> chargingStationBeans) {
                        if (getView()!=null){
                            getView().showCollectionData(chargingStationBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public String getVersion(){
        // Prefixes the versionName from the package manager with "version "; any lookup failure
        // returns a fixed fallback text instead.
        try {
            PackageInfo pInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);

            return "version "+pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "无法获取";
    }

    /**
     * 初始化Bottom_dialog,修改局部的字体颜色
     */
    public void initBottomDialogText(View dialogView){
        // Expects dialogView to contain all four text views; each string below goes to one of them
        // in order.
        TextView tv1 = dialogView.findViewById(R.id.tv_text_1);
        TextView tv2 = dialogView.findViewById(R.id.tv_text_2);
        TextView tv3 = dialogView.findViewById(R.id.tv_text_3);
        TextView tv4 = dialogView.findViewById(R.id.tv_text_4);

        SpannableString sp1 = new SpannableString("打开特斯拉app，\n点击右上角的“个人头像”");
        SpannableString sp2 = new SpannableString("点击下方的“宝箱”");
        SpannableString sp3 = new SpannableString("点击蓝色按钮\n“分享您的引荐链接”");
        SpannableString sp4 = new SpannableString("分享到“易充宝”");
        // Span offsets are character indices with an exclusive end and cover the text inside the
        // quotation marks, not the marks. In sp2 the opening mark is index 5, so 6 to 8 colors the
        // characters at 6 and 7. Editing any string means recounting its offsets, since indices
        // past its length make setSpan throw.
        sp1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)),
                17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)),
                6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)),
                8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), R.color.color_47Af85)),
                4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv1.setText(sp1);
        tv2.setText(sp2);
        tv3.setText(sp3);
        tv4.setText(sp4);
    }

    /**
     * 激活邀请码
     */
    @Override
    public void invitationCodeNet(String code){
        getModel().invitationCodeNet(code)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onSuccess(MsgBean bean) {
                        // A response without a referral code is dropped silently; only a non-empty
                        // code reaches the view.
                        if (!TextUtils.isEmpty(bean.getReferral_code()) && getView()!=null){
                            getView().showInvitationCode(bean);
                        }
                    }
                });
    }

    /**
     * 初始化邀请码Dialog
     */
    public void initDialog(Activity activity){
        // The anonymous subclass routes the confirmed code straight to invitationCodeNet; each
        // call builds a new dialog and replaces the field.
        invitationCodeDialog = new WriteInvitationCodeDialog(activity) {
            @Override
            public void sureClick(String code) {
                //激活邀请码
                invitationCodeNet(code);
            }
        };
    }

    /**
     * 转到邮件处理处
     */
    public void startToEmail(Activity activity){
        try {
            // ACTION_SENDTO with a mailto: URI targets mail apps, with subject and body prefilled.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            emailIntent
                    .setType("message/rfc822");
            emailIntent.setData(Uri.parse("mailto:"+"feedback@app.example"));

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "易充宝意见反馈");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "我们很希望能得到您的建议！！！");

            activity.startActivity(emailIntent);

        } catch (android.content.ActivityNotFoundException ex) {
            // startActivity throws this when no app handles the intent, and the user gets a toast
            // instead.
            ToastUtils.show("请下载电子邮件");
        }
    }

    /**
     * 向接口获取coupon卡片的数量
     */
    public void loadCouponListData(){
        // Asks for up to 999 coupons in a single request; the shown number is whatever useCount()
        // computes from that response.
        Map<String, Object> couponParams = new HashMap<>();
        couponParams.put("limit",999);
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_coupon/",
                couponParams,
                new AbstractNetWorkCallback<ChargeCouponBean>() {
                    @Override
                    public void onError(String message) {
                        // An error and a null bean both show 0, so while a view is attached each
                        // finished request sets the count.
                        if (getView()==null){
                            return;
                        }
                        getView().showCouponNumber(0);
                    }

                    @Override
                    public void onSuccess(ChargeCouponBean bean) {
                        if (getView()!=null){
                            if (bean!=null){
                                getView().showCouponNumber(bean.useCount());
                            }else {
                                getView().showCouponNumber(0);
                            }
                        }
                    }
                });
    }
}
