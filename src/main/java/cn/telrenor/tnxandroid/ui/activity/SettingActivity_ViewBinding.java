/*
 * Binds nine clickable views in a SettingActivity's layout to that activity's single onClick
 * method, and undoes the binding on unbind. The one-argument constructor passes the window's decor
 * view as the search root to the two-argument constructor. That constructor looks up each id,
 * keeps the view in a field and attaches a DebouncingOnClickListener that forwards the clicked
 * view to target.onClick. unbind clears target first, then detaches every listener and drops every
 * view reference, so a second call throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

/**
 * ButterKnife 为 SettingActivity 生成的点击事件绑定类
 */
public class SettingActivity_ViewBinding implements Unbinder {
    //目标Activity，也就是使用ButterKnife注解框架的Activity
    private SettingActivity target;
    /**
     * These fields exist so unbind can reach the views again and detach their listeners. Their
     * declaration order differs from the binding order, which is harmless because each view is
     * handled on its own.
     */
    private View viewEditUser;
    private View viewEmail;
    private View viewUserAg;
    private View viewUserPrivacy;
    private View viewUpload;
    private View viewLogout;
    private View viewSet;
    private View viewKeFu;
    private View viewShield;

    //构造方法，==>直接被目标Activity调用
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // content can be found. The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    //该构造方法，主要是存储包含需要注解的变量的Activity的DecorView顶级View，用来使用findViewById
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        //赋值，目标Activity
        this.target = target;

        // One local is reused for every lookup; the matching field is what keeps each reference
        // for unbind.
        View view;
        //包含需要注解的变量的Activity的DecorView顶级View，内部使用findViewById
        //这个方法用来查找View是否存在，不存在会抛出异常，对应注解框架的@OnClick
        view = Utils.findRequiredView(source, R.id.my_fr_upload, "method 'onClick'");
        viewUpload = view;
        //使用了自定义的OnClickListener，当View被点击的时候，会调用这个方法
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //调用SettingActivity的OnClick方法
                target.onClick(clickedView);
            }
        });
        // All nine listeners call the same target.onClick, so the activity has to tell the views
        // apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.my_fr_user_privacy, "method 'onClick'");
        viewUserPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_user_ag, "method 'onClick'");
        viewUserAg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_set, "method 'onClick'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.shield_relative, "method 'onClick'");
        viewShield = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_email, "method 'onClick'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_edit_user, "method 'onClick'");
        viewEditUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ke_fu, "method 'onClick'");
        viewKeFu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    //解绑的话，回收释放
    @Override
    public void unbind() {
        //已经释放过了，则无法再解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views are touched, so any later unbind call hits the guard
        // above.
        target = null;

        // Removing each listener drops the anonymous listener objects that capture the activity,
        // so the views no longer keep it reachable.
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewUserPrivacy.setOnClickListener(null);
        viewUserPrivacy = null;
        viewUserAg.setOnClickListener(null);
        viewUserAg = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewShield.setOnClickListener(null);
        viewShield = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewEditUser.setOnClickListener(null);
        viewEditUser = null;
        viewKeFu.setOnClickListener(null);
        viewKeFu = null;
    }


}
