/*
 * Shows a full-screen splash and decides whether the user must first accept the privacy dialog. If
 * the user_is_agree preference is false and no user is logged in, the dialog appears: accepting
 * stores the flag and opens MainActivity, while declining only closes the splash. Otherwise
 * jumpMain opens MainActivity after 500 ms, unless back was pressed or the activity was destroyed
 * in the meantime, either of which sets isFinish.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Handler;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.dialog.UserPrivacyDialog;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.gyf.immersionbar.ImmersionBar;

/*
 *
 * 闪屏页
 */
public class SplashActivity extends BaseMvpActivity {

    private UserPrivacyDialog userPrivacyDialog;

    //设置等待时间，单位为毫秒
    private final int SPLASH_DISPLAY_LENGTH = 500;
    /**
     * Set by a back press or onDestroy; the delayed runnable checks it so MainActivity is not
     * started after the splash has gone.
     */
    private boolean isFinish = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so null is returned.
        return null;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).reset().fullScreen(true).init();
        userPrivacyDialog = new UserPrivacyDialog(this) {
            @Override
            public void cancelClick() {
                dismissDialog();
                SplashActivity.this.finish();
            }

            @Override
            public void sureClick() {
                dismissDialog();
                // The flag is stored before leaving, so the next launch goes straight to the
                // delayed jump.
                PreferenceUtil.put("user_is_agree", true);
                JumpIntent.jump(SplashActivity.this, MainActivity.class);
                SplashActivity.this.finish();
            }
        };
        boolean isAgree = PreferenceUtil.getBoolean("user_is_agree", false);
        // Both conditions must hold: a logged-in user skips the dialog even if the preference was
        // never stored.
        if (!isAgree && !App.manager.isLogin()) {
            userPrivacyDialog.showDialog();
        } else {
            jumpMain();
        }
    }

    //跳转
    private void jumpMain() {
        // The posted runnable is never removed; the isFinish check inside it is what stops the
        // jump after the splash closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish) {
                    JumpIntent.jump(SplashActivity.this, MainActivity.class);
                    finish();
                }
            }

        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which may already have finished the activity; the pending runnable then
        // does nothing.
        isFinish = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers ways of leaving other than the back key, such as the system destroying the
        // activity.
        isFinish = true;
    }
}
