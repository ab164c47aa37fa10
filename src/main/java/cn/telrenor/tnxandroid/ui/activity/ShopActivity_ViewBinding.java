/*
 * Binds ShopActivity's _webView field to the web_register view, checked as a WebView. When only
 * the activity is given, the window's decor view is the root. unbind nulls the field, and a second
 * call throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

/**
 * ButterKnife 为 ShopActivity 生成的控件绑定类
 */
public class ShopActivity_ViewBinding implements Unbinder {
    //目标Activity，也就是使用ButterKnife注解框架的Activity
    private ShopActivity target;

    //构造方法，==>直接被目标Activity调用,该对象作用：存储被注解修饰的变量
    public ShopActivity_ViewBinding(ShopActivity target) {
        // The content view must be set before this runs, or web_register is not in the decor
        // view's tree and the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    //该构造方法，主要是存储包含需要注解的变量的Activity的DecorView顶级View，用来使用findViewById
    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        //赋值，目标Activity
        this.target = target;

        //查找View
        /**
         * source View树顶层
         * R.id.web_register   id
         * field '_webView'   字段的名字
         * WebView.class    字段的类型
         */
        target._webView = Utils.findRequiredViewAsType(source, R.id.web_register, "field '_webView'", WebView.class);
    }

    //解绑的话，回收释放
    @Override
    public void unbind() {
        // The local copy allows this.target to be cleared before the activity's field is nulled.
        ShopActivity target = this.target;
        //已经释放过了，则无法再解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of _webView on the activity, such as the back-key check, meets null.
        target._webView = null;
    }
}
