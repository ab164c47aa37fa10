/*
 * Shows the settings screen and turns taps on its rows into actions: opening other screens,
 * sending feedback mail, loading the agreement and privacy pages in a web view, checking for an
 * update and logging out. No presenter is used; the update check calls the server directly and
 * shows an update dialog when the server's build number is above the installed version code.
 * Logout asks for confirmation first, then clears push tags, the login session, web cookies and
 * web view databases, broadcasts a finish event and closes the screen. A profile-edit screen
 * opened from here can close this screen by returning 10012.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.AppUpDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.utils.SystemUtil;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import listener.OnBtnClickListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

public class SettingActivity extends BaseMvpActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        initTitleBar(getString(R.string.string_setting));
    }

    @Override
    protected void initListener() {
        ;
    }


    @OnClick({
            R.id.my_fr_set, 
            R.id.my_edit_user, 
            R.id.my_fr_email, 
            R.id.my_fr_user_ag, 
            R.id.my_fr_user_privacy,
            R.id.shield_relative,
            R.id.my_fr_upload,
            R.id.bt_ke_fu,
            R.id.my_fr_logout})
    public void onClick(View v) {
        //双重点击判断
        if (!Utils.isClickable()) {
            return;
        }
        Intent i;
        switch (v.getId()) {
            //导航设置
            case R.id.my_fr_set:
                JumpIntent.jump(this,NavigationSettingActivity.class);
                break;
            //编辑信息
            case R.id.my_edit_user:
                i = new Intent(this,EditUserInformationActivity.class);
                // Request code 20211 lets onActivityResult below recognise this screen's result.
                startActivityForResult(i, 20211);
                break;
            //意见反馈
            case R.id.my_fr_email:
                //发送邮件
                startToEmail();
                break;
            //用户协议
            case R.id.my_fr_user_ag:
                i = new Intent(this,CommonWebViewActivity.class);
                // The agreement page URL is built from the API host, while the privacy page below
                // uses a fixed URL passed in a bundle.
                i.putExtra("load_url", Api.BASE_HOST + "license/");
                startActivity(i);
                break;
            case R.id.my_fr_user_privacy:
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "https://appmaker.example/privacy/");
                JumpIntent.jump(this,CommonWebViewActivity.class,bundle);
                break;
            case R.id.shield_relative:
                JumpIntent.jump(this,ShieldManageActivity.class);
                break;
            case R.id.my_fr_upload:
                upload();
                break;
            case R.id.my_fr_logout:
                dialogLogout();
                break;
            case R.id.bt_ke_fu:
                JumpIntent.jump(this, CustomerServiceActivity.class);
                break;
        }
    }

    public void dialogLogout() {
        // The cancel button has no listener, so it only closes the dialog; all logout work happens
        // in the confirm handler.
        new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_BottomSheetDialog)
                .setNegativeButton(R.string.string_cancel, null)
                .setPositiveButton(R.string.string_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Push tags and the login session are cleared before the event is posted,
                        // so subscribers see the logged-out state.
                        JPushInterface.cleanTags(App.getInstance(), 2);
                        App.manager.quitLogin();
                        EventMsgBean eventMsgBean = new EventMsgBean();
                        eventMsgBean.setType("qt_login_finish");
                        // Other components subscribed to the default EventBus receive an event
                        // typed "qt_login_finish".
                        EventBus.getDefault().post(eventMsgBean);
                        CookieManager.getInstance().removeAllCookies(null);
                        // flush writes the cookie removal to storage now instead of waiting.
                        CookieManager.getInstance().flush();
                        // The web view databases are deleted by name; deleteDatabase returns false
                        // if one does not exist and nothing else happens.
                        SettingActivity.this.deleteDatabase("webview.db");
                        SettingActivity.this.deleteDatabase("webviewCache.db");
                        SettingActivity.this.finish();
                    }
                }).setTitle("确定要退出登录吗？").setMessage("").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20211 answered with 10012 closes this screen; every other result is
        // ignored.
        switch (requestCode) {
            case 20211:
                switch (resultCode) {
                    //注销登录
                    case 10012:
                        // 关闭页
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void showUpdateDialog(AppUpDataBean.ResultsBean results) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setNotifyImgRes(R.mipmap.app_logo);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("SIMPLE");
        // The dialog title is the app name plus the server's version string, its body is the
        // release notes, and the package is fetched from the app_package URL.
        UpdateAppUtils
                .getInstance()
                .apkUrl(results.getApp_package())
                .updateTitle("示例应用"+results.getVersion())
                .updateContent(results.getWhats_new())
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setCancelBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        // Cancelling stores the current time in milliseconds under
                        // "app_update_time".
                        long recordUpdateTime = System.currentTimeMillis();
                        PreferenceUtil.put("app_update_time",recordUpdateTime);
                        return false;
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                })
                .update();
    }
    private void upload() {
        // limit=1 asks for a single record, and only the first result is ever checked.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/app/?platform=2&limit=1",null,new AbstractNetWorkCallback<AppUpDataBean>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(AppUpDataBean response) {
                AppUpDataBean.ResultsBean results = null;
                // An empty result list ends the check without any message.
                if (response.getResults().size() > 0) {
                    results = response.getResults().get(0);
                }
                if (results == null) {
                    return;
                }
                // The build string is parsed as an int, so a non-numeric value throws
                // NumberFormatException; e.g. installed 41 and build "42" shows the dialog, while
                // build "41" shows the already-latest toast.
                int qt_version_code = Integer.parseInt(results.getBuild());
                if (SystemUtil.getVersionCode() < qt_version_code) {
                    //有最新版本号时，执行下面
                    showUpdateDialog(results);
                } else {
                    ToastUtils.show("已是最新版本");
                }
            }
        });
    }

    /** 反馈界面 */
    public void startToEmail(){
        try {
            // ACTION_SENDTO with mailto data, a subject and a body opens a mail app; when none can
            // handle it, the ActivityNotFoundException is caught and a toast is shown.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            //设置邮件地址
            intent.setData(Uri.parse("mailto:feedback@appmaker.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "示例应用意见反馈");   //邮件标题
            intent.putExtra(Intent.EXTRA_TEXT, "我们很希望能得到您的建议！！！");  //邮件内容
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请下载电子邮件");
        }
    }


}
