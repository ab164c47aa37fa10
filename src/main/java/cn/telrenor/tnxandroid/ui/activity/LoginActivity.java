/*
 * Login screen offering a web sign-in flow, WeChat and Douyin authorization, and registration.
 * Tapping the main login button makes the presenter fetch a URL, which getToLoginUrl opens in
 * LoginWebActivity for a result. onActivityResult then builds multipart parameters from the
 * returned code and asks the presenter to log in, showing an overlay meanwhile. On success
 * loginFromTeslaSuccess saves the user, tags the push client, opens MainActivity and broadcasts
 * "dl_success" so every subscribed login screen finishes.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.LoginContract;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.LoginPresenter;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
	private final int SPLASH_DISPLAY_LENGTH = 500;
	@BindView(R.id.login_lay_out)
	LinearLayout _loginLayOut;
	@BindView(R.id.weixin_login)
	ImageView weixinLogin;
	@BindView(R.id.relative)
	RelativeLayout relativeLayout;
	@BindView(R.id.login_other)
	TextView loginOther;
	@BindView(R.id.douyin_login)
	ImageView douYinLogin;
	@BindView(R.id.text123)
	TextView textView123;
	@BindView(R.id.check_box)
	AppCompatCheckBox checkBox;
	@BindView(R.id.btn_user_agreement)
	TextView userAgreement;

	private boolean isFinish = false;
	/**
	 * Created in initData by initWxApi, so it is null until initData runs; weiXinLogin sends its
	 * auth request through it.
	 */
	public IWXAPI api;

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected int attachLayoutRes() {
		// These window settings run here because a window feature must be requested before the
		// content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// If the launch intent is flagged as bringing an existing task to the front, the activity
		// finishes itself and returns 0 instead of the login layout.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return 0;
		}
		return R.layout.activity_login;
	}
	/**
	 * 微信方式登陆
	 */
	private void initWxApi() {
		// The same app id string is passed both to create the API and to register the app.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",
				true);

		// 将应用的appId注册到微信
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	@Override
	protected LoginPresenter createPresenter() {
		return new LoginPresenter();
	}

	@Override
	protected void initData() {
		ImmersionBar.with(this).reset().init();
		findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
		initWxApi();
		// A user who is logged in but no longer valid sees only the main login: the WeChat, Douyin
		// and "other" options are hidden.
		if (App.manager.isLogin() && !App.manager.getIsValid()) {
			weixinLogin.setVisibility(View.GONE);
			douYinLogin.setVisibility(View.GONE);
			textView123.setVisibility(View.GONE);
			loginOther.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {

		// The empty listener makes the overlay clickable, so while it is visible during a login
		// request, taps are consumed instead of reaching the views beneath.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		findViewById(R.id.tv_license).setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putString("load_url", "https://app.example/license/");
			JumpIntent.jump(this, CommonWebViewActivity.class,bundle);
		});

		findViewById(R.id.tv_privacy).setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putString("load_url", "https://app.example/privacy/");
			JumpIntent.jump(this, CommonWebViewActivity.class,bundle);
		});

	}

	@Override
	public void getToLoginUrl(MsgBean url) {
		// An empty URL from the presenter leaves the screen unchanged.
		if (TextUtils.isEmpty(url.getUrl()))return;

		Intent mIntent = new Intent(getBaseContext(), LoginWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info",url);
		mIntent.putExtras(bundle);
		// The request code 10011 is what onActivityResult checks to recognise this web login's
		// result.
		startActivityForResult(mIntent, 10011);
	}

	@Override
	public void loginFromTeslaSuccess(LoginBean loginBean) {
		// Hides the overlay that onActivityResult showed when the request started.
		relativeLayout.setVisibility(View.GONE);
		App.manager.saveUserInfo(loginBean);
		Set<String> userSet = new HashSet<>();
		// The push tag is the user id with a prefix, e.g. id 42 gives "user_42"; 1 is the sequence
		// number passed to the push client.
		userSet.add("user_" + App.manager.getUserId());
		JPushInterface.addTags(this, 1, userSet);
		JumpIntent.jump(this, MainActivity.class);
		EventMsgBean eventMsgBean = new EventMsgBean();
		eventMsgBean.setType("dl_success");
		// Posted before finish so other subscribed login screens also close; this instance
		// receives it too, and finish is called again directly.
		EventBus.getDefault().post(eventMsgBean);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result from the web login request continues, and it also needs a
		// non-empty "code" extra.
		if (requestCode == 10011 && resultCode == RESULT_OK) {
			if (data == null)return;
			if (TextUtils.isEmpty(data.getStringExtra("code")))return;

			Map<String, RequestBody> params = new HashMap<>();

			params.put("code", Utils.toRequestBody(data.getStringExtra("code")));
			params.put("code_verifier", Utils.toRequestBody(data.getStringExtra("code_verifier")));
			params.put("email", Utils.toRequestBody(data.getStringExtra("email")));
			// Default language header comes from the device locale, e.g. en-US gives
			// "en-US;q=1.0,"; a "language" extra from the web page replaces it entirely.
			String language = Locale.getDefault().toLanguageTag() + ";q=1.0,";
			if (data.hasExtra("language")){
				language = data.getStringExtra("language");
			}
			mPresenter.loginFromTesla(params,language);
			// The overlay stays up until loginFromTeslaSuccess hides it.
			relativeLayout.setVisibility(View.VISIBLE);

		}
		// Checked separately from the request code, so a 10015 result from any request only logs a
		// line.
		if (resultCode == 10015){
			MyLog.e("tag___","wx登录成功");
		}
	}

	@OnClick({R.id.user_login, R.id.btn_register,R.id.btn_user_agreement,R.id.weixin_login,R.id.douyin_login})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.user_login:
				// Every login path (main, WeChat, Douyin) requires the agreement checkbox;
				// registration and the agreement link do not.
				if (!checkBox.isChecked()) {
					ToastUtils.show("请勾选下方“同意《用户协议》和《隐私条款》”再登录");
					return;
				}
				mPresenter.getToLoginUrl();
				break;
			case R.id.btn_register:
				register();
				break;
			case R.id.btn_user_agreement:
				agreement();
				break;
			case R.id.weixin_login:
				// For WeChat and Douyin the installed-app check comes first, so a missing app is
				// reported even when the box is unchecked.
				if (!Utils.checkMapAppsIsExist(getBaseContext(),"com.tencent.mm")){
					ToastUtils.show("您还未安装微信");
					return;
				}
				if (!checkBox.isChecked()) {
					ToastUtils.show("请勾选下方“同意《用户协议》和《隐私条款》”再登录");
					return;
				}
				weiXinLogin();
				break;
			case R.id.douyin_login:
				if (!Utils.checkMapAppsIsExist(getBaseContext(),"com.ss.android.ugc.aweme")){
					ToastUtils.show("您还未安装抖音");
					return;
				}
				if (!checkBox.isChecked()) {
					ToastUtils.show("请勾选下方“同意《用户协议》和《隐私条款》”再登录");
					return;
				}
				douYinLogin();
				break;
		}
	}

	public void agreement(){
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		// Opens the license page under the API host, passing the URL as an intent extra rather
		// than through JumpIntent.
		intent.putExtra("load_url",Api.BASE_HOST + "license/");
		startActivity(intent);
	}

    /*抖音登录
    */
    private void douYinLogin() {
		DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
		Authorization.Request request = new Authorization.Request();
		// Requests only the "user_info" scope from Douyin.
		request.scope = "user_info";
		douYinOpenApi.authorize(request);
	}

    /*微信登录
    */
	private void weiXinLogin() {
		final SendAuth.Req req = new SendAuth.Req();
		// Requests the "snsapi_userinfo" scope with the fixed state "none".
		req.scope = "snsapi_userinfo";
		req.state = "none";
		api.sendReq(req);
	}

	/*注册
	 * */
	public void register() {
		startActivity(new Intent(this,RegisterActivity.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isFinish = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isFinish = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMsgBean event) {
		// Any EventMsgBean with type "dl_success" closes this screen, including the one this
		// activity posts itself.
		if (event.getType().equals("dl_success")){
			this.finish();
		}
	}

}
