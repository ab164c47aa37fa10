/*
 * Handles the result of a WeChat authorization started elsewhere: on creation the launch intent is
 * handed to the WeChat SDK, which calls back onResp. A successful auth response carries a one-time
 * code, and the state string decides where it is posted: the profile endpoint binds WeChat to the
 * current account, and the account endpoint logs in. Outcomes go out as EventMsgBean events on the
 * default EventBus, and a login also saves the user and adds a JPush tag. The screen closes after
 * a request completes, or when auth is refused, cancelled or returns another error code.
 */
package cn.telrenor.tnxandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;
    private String  openid;
    private String  unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen keeps this pass-through screen from showing a status bar while it waits for
        // the network reply.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent parses the SDK's result out of the intent and dispatches it to onReq or
        // onResp on this handler, so it must run after createWXAPI has built the api object.
        iwxapi.handleIntent(getIntent(), this);

        Intent intent   = getIntent();
        Bundle bundle   = intent.getBundleExtra("type");
    }

    @Override
    protected void onPause() {
        // A zero transition removes the exit animation, so closing this screen is not visible.
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied and cancelled auth close at once, and any other non-OK code closes through
        // default; only ERR_OK starts a network request.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:  //授权被拒绝
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  //用户取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK: {
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    String state = resp.state;
                    // The state is the value given when the auth request was sent; exactly
                    // "wx_bind_my" selects binding, and any other state falls to the login branch.
                    if (state.equals("wx_bind_my")) {
                        Map<String,Object> bindMap = new HashMap<>();
                        bindMap.put("code",code);
                        bindMap.put("site","wechat");
                        // Binding sends the code plus site "wechat"; both callbacks end by
                        // finishing the activity.
                        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/wxprofile/", bindMap,true,new AbstractNetWorkCallback<LoginBean>() {
                            @Override
                            public void onError(String error) {
                                WXEntryActivity.this.finish();
                                ToastUtils.show(error);
                            }

                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                // Listeners tell this bind result apart by type "bind_success"
                                // together with bind type "wechat".
                                EventMsgBean msgBean    = new EventMsgBean();
                                msgBean.setType("bind_success");
                                msgBean.setBindType("wechat");
                                EventBus.getDefault().post(msgBean);
                                WXEntryActivity.this.finish();
                            }
                        });
                    } else {    //微信登录
                        Map<String,Object> bindMap = new HashMap<>();
                        bindMap.put("code",code);
                        // Login sends only the code; the returned LoginBean holds the user data
                        // that is saved below.
                        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/account/via_wechat/", bindMap,false,new AbstractNetWorkCallback<LoginBean>() {
                            @Override
                            public void onError(String error) {
                                WXEntryActivity.this.finish();
                                ToastUtils.show(error);
                            }

                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                //登录成功
                                App.manager.saveUserInfo(loginBean);
                                // Subscribers waiting for a login see type "dl_success" after the
                                // user info has been saved.
                                EventMsgBean msgBean    = new EventMsgBean();
                                msgBean.setType("dl_success");
                                EventBus.getDefault().post(msgBean);
                                //登录成功后设置极光推送标签
                                final Set<String> tag   = new HashSet<>();
                                // The tag joins "user", an underscore and the user id; for id 42
                                // it is "user_42".
                                tag.add("user"+"_"+App.manager.getUserId());
                                // The 1 is the JPush sequence number that identifies this tag
                                // operation in JPush's result callbacks.
                                JPushInterface.addTags(WXEntryActivity.this,1, tag);
                                WXEntryActivity.this.finish();
                            }
                        });
                    }
                } else if(baseResp.getType()== 2){  //分享结果
                    // A response with getType() of 2 only closes the screen.
                    finish();
                    return;
                }
            }
            // An ERR_OK response that is neither an auth response nor type 2 ends here without
            // finish, so the screen stays open.
            break;
            default:
                finish();
                break;
        }
    }
}
