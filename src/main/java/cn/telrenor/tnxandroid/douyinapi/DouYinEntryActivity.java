/*
 * Receives the result the Douyin SDK sends back after a share or an authorization and turns it
 * into toasts, server calls and EventBus messages. onCreate passes the launch intent to
 * handleIntent, which calls onResp. Type 4 share results only show a toast. Type 2 authorization
 * codes are posted either to the binding endpoint or to the login endpoint. Binding keeps the
 * activity open until its request returns, while every other path reaches the finish call at the
 * end of onResp.
 */
package cn.telrenor.tnxandroid.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on DouYinOpenApiFactory.init having already run in App.initDouYin.
        douYinOpenApi = DouYinOpenApiFactory.create(this);

        // Passes the intent to the SDK, which answers through onResp, or through onErrorIntent
        // when the intent is invalid.
        douYinOpenApi.handleIntent(this.getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //4: 分享结果
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
            // Error codes other than -2, -4, -5 and 0 show no toast; the activity still finishes
            // below.
            if (response.errorCode == -2) {
                //取消分享
                ToastUtils.show("取消分享");
                //用户取消分享
            } else if (response.errorCode == -4) {
                ToastUtils.show("第三方未获取分享权限或获取权限失败");
            } else if (response.errorCode == -5) {
                ToastUtils.show("文件解析错误");
            } else if (response.errorCode == 0) {
                ToastUtils.show("分享成功");
            }
            //任何分享到抖音的操作, 都会返回到该处
        } else if (baseResp.getType() == 2) {
            //2: 授权结果

            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                // isEmpty guards a null state before equals; only the exact value bind selects
                // binding, and any other or missing state is treated as a login.
                if (!TextUtils.isEmpty(response.state) && response.state.equals("bind")) {
                    //绑定
                    Map<String, String> map = new HashMap<>();
                    map.put("code", response.authCode);
                    map.put("site", "douyin");
                    OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/wxprofile/", map, true, new AbstractNetWorkCallback<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean loginBean) {
                            // Listeners match on type bind_success together with bind type douyin.
                            EventMsgBean eventMsgBean = new EventMsgBean();
                            eventMsgBean.setType("bind_success");
                            eventMsgBean.setBindType("douyin");
                            EventBus.getDefault().post(eventMsgBean);
                            finish();
                        }

                        @Override
                        public void onError(String err) {
                            finish();
                            ToastUtils.show(err);
                        }
                    });
                    //绑定结果回调中再关闭页面
                    return;
                } else {
                    // 第三方APP处理授权成功
                    //登录
                    Map<String, String> map = new HashMap<>();
                    map.put("code", response.authCode);
                    // Login does not return early, so the finish at the end of onResp runs right
                    // after the request is posted; the callbacks' own finish calls come later.
                    OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/account/via_douyin/", map, false, new AbstractNetWorkCallback<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean loginBean) {
                            // Saved first, so the getUserId call below and any dl_success
                            // listeners run after the new login has been stored.
                            App.manager.saveUserInfo(loginBean);

                            EventMsgBean eventMsgBean = new EventMsgBean();
                            eventMsgBean.setType("dl_success");
                            EventBus.getDefault().post(eventMsgBean);


                            Set<String> set = new HashSet<>();
                            // Builds the push tag from the user id, for example user_42 for user
                            // 42; the 1 passed to addTags is the sequence number JPush reports
                            // back in its tag callback.
                            set.add("user_" + App.manager.getUserId());
                            JPushInterface.addTags(DouYinEntryActivity.this, 1, set);
                            finish();
                        }

                        @Override
                        public void onError(String err) {
                            finish();
                            ToastUtils.show(err);
                        }
                    });
                }
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();

                // 第三方APP处理授权失败
            }
        }

        // Reached after share results, failed authorizations, logins and unknown response types.
        finish();

    }

    @Override
    public void onErrorIntent(Intent intent) {
        // 调用{@link Sdk#handleIntent(Intent, IApiEventHandler)}时传入的Intent不合法
    }
}
