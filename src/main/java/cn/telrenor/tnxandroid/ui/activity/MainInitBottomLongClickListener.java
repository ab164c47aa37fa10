/*
 * Passes each long click to the static MainActivity.onInitBottomLongClick and returns its boolean,
 * which tells Android whether the long press was consumed.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class MainInitBottomLongClickListener implements View.OnLongClickListener {
    /**
     * A single shared instance is enough because the listener has no fields.
     */
    public static final MainInitBottomLongClickListener INSTANCE = new MainInitBottomLongClickListener();

    private MainInitBottomLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return MainActivity.onInitBottomLongClick(view);
    }
}
