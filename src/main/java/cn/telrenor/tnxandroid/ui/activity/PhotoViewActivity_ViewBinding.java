/*
 * Attaches a click listener to PhotoViewActivity's bt_save view that calls the activity's onClick,
 * and removes it on unbind. No fields of the activity are assigned here.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View view2131230900;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
        view2131230900 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not
        // delete or save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the view's reference to the target through the anonymous
        // listener.
        view2131230900.setOnClickListener(null);
        view2131230900 = null;
    }
}
