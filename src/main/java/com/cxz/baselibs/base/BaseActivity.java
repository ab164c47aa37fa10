/*
 * Template for activities. onCreate takes the layout from the subclass, sets it, binds views with
 * ButterKnife, looks up the optional title-bar views and calls init. init registers with EventBus
 * when useEventBus is true and then runs the three hooks in order. Layouts without the title-bar
 * ids leave those fields null, so every helper checks for null first. onDestroy tears down the
 * dialog, the view binding and the EventBus registration.
 */
package com.cxz.baselibs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.telrenor.tnxandroid.R;

/**
 * Sets the layout, binds its views, then runs initView, initData and initListener. Screens with
 * the title bar (layout_title_bar) get its title, back button and right-hand views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected TextView tvRight;
    protected ImageView ivRight;
    protected ImageView ivRightLeft;
    protected View bottomLine;
    private TextView tvTitle;
    private Unbinder unbinder;
    private Dialog progressDialog;

    protected abstract int attachLayoutRes();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = attachLayoutRes();
        // 0: the screen finished itself in attachLayoutRes
        if (layoutRes == 0) return;
        setContentView(layoutRes);
        // Binding has to come after setContentView, because ButterKnife looks up views in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        ivRightLeft = findViewById(R.id.iv_right_left);
        bottomLine = findViewById(R.id.bottom_line);
        init(savedInstanceState);
    }

    /**
     * It is package-private, so only classes in this package can override it and change the order
     * of the hooks; BaseMvpActivity does so to attach its presenter first.
     */
    void init(Bundle savedInstanceState) {
        if (useEventBus()) EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    protected void initTitleBar(String title) {
        if (tvTitle != null) tvTitle.setText(title);
        View back = findViewById(R.id.iv_back);
        // Without an iv_back view, no back listener is set.
        if (back != null) back.setOnClickListener(v -> finish());
    }

    protected void setRightTextVisibility(String text, int visibility) {
        if (tvRight == null) return;
        tvRight.setText(text);
        tvRight.setVisibility(visibility);
    }

    protected void setRightImageVisibility(@DrawableRes int res, int visibility) {
        if (ivRight == null) return;
        ivRight.setImageResource(res);
        ivRight.setVisibility(visibility);
    }

    protected void setRightLeftImageVisibility(@DrawableRes int res, int visibility) {
        if (ivRightLeft == null) return;
        ivRightLeft.setImageResource(res);
        ivRightLeft.setVisibility(visibility);
    }

    public void showProgress() {
        // Keeps the dialog from being shown on an activity that is already going away.
        if (isFinishing()) return;
        // One dialog is created on first use and reused by later calls. Touches outside it do not
        // dismiss it.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction, so its window is not left attached to a
        // destroyed activity.
        dismissProgress();
        if (unbinder != null) unbinder.unbind();
        // The isRegistered check lets activities that never registered skip the unregister call,
        // including those whose onCreate returned early.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
