/*
 * Fills the three @BindView fields of a ShieldManageActivity by finding each id under a root view
 * and checking its class, then clears them on unbind. When only the activity is given, the
 * window's decor view is the root. After unbind the fields are null, which the activity's network
 * callbacks check before touching the views; a second unbind throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ButterKnife 为 ShieldManageActivity 生成的控件绑定类
 */
public class ShieldManageActivity_ViewBinding implements Unbinder {
    //目标Activity，也就是使用ButterKnife注解框架的Activity
    private ShieldManageActivity target;

    //构造方法，==>直接被目标Activity调用,该对象作用：存储被注解修饰的变量
    public ShieldManageActivity_ViewBinding(ShieldManageActivity target) {
        // The content view must already be set, since the lookups below search the decor view's
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    //该构造方法，主要是存储包含需要注解的变量的Activity的DecorView顶级View，用来使用findViewById
    public ShieldManageActivity_ViewBinding(ShieldManageActivity target, View source) {
        //赋值，目标Activity
        this.target = target;

        //查找View
        /**
         * source View树顶层
         * R.id.shield_recycler ids
         * field 'shieldRecycler'   对象字段的名字
         * RecyclerView.class    对象字段的类型
         */
        target.shieldRecycler = Utils.findRequiredViewAsType(source, R.id.shield_recycler, "field 'shieldRecycler'", RecyclerView.class);
        // The type check means refresh_layout must be a SmartRefreshLayout; any other view class
        // there makes construction fail.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.noMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'noMessage'", TextView.class);
    }

    //解绑的话，回收释放
    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the activity's fields are still
        // reached through the copy.
        ShieldManageActivity target = this.target;
        //已经释放过了，则无法再解绑
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references; code that uses them afterwards
        // must check for null as the list callbacks do.
        target.shieldRecycler = null;
        target.smartRefresh = null;
        target.noMessage = null;
    }
}
