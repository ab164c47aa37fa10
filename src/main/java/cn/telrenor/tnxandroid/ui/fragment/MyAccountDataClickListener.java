/*
 * Calls the static MyFragment.lambda$showAccountData$1 on each click, passing the LoginBean and
 * ImageView captured at construction, then the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.cxz.baselibs.bean.LoginBean;

public final class MyAccountDataClickListener implements View.OnClickListener {
    public final LoginBean loginBean;
    public final ImageView imageView;

    /**
     * No fragment reference is kept; the target is static, so only these two values carry state.
     */
    public MyAccountDataClickListener(LoginBean loginBean, ImageView imageView) {
        this.loginBean = loginBean;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        MyFragment.lambda$showAccountData$1(loginBean, imageView, v);
    }
}
