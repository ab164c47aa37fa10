/*
 * Screen that only inflates activity_user_forum; it has no presenter, since createPresenter
 * returns null, and loads no data and registers no listeners.
 */
package cn.telrenor.tnxandroid.ui.activity;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;

public class UserForumActivity extends BaseMvpActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_forum;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
