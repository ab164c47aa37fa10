/*
 * Butter Knife binding that finds the three views GroundUnlockActivity uses, by id within a root
 * view, and assigns them to its fields. unbind clears those fields again.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class GroundUnlockActivity_ViewBinding implements Unbinder {
    private GroundUnlockActivity target;

    public GroundUnlockActivity_ViewBinding(GroundUnlockActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GroundUnlockActivity_ViewBinding(GroundUnlockActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or has
        // another type.
        target.unlockRecycler = Utils.findRequiredViewAsType(source, R.id.unlock_recycler, "field 'unlockRecycler'", RecyclerView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
        target.topLinear = Utils.findRequiredViewAsType(source, R.id.top_linear, "field 'topLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GroundUnlockActivity target = this.target;
        // A second unbind fails, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unlockRecycler = null;
        target.relativeLayout = null;
        target.topLinear = null;
    }
}
