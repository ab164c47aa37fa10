/*
 * Stateless click listener shared through the single INSTANCE, which the private constructor keeps
 * the only one; each click calls the static CustomSkinActivity.onInitDataClick3 with the view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CustomSkinActivityInitData3ClickListener implements View.OnClickListener {
    public static final CustomSkinActivityInitData3ClickListener INSTANCE = new CustomSkinActivityInitData3ClickListener();

    private CustomSkinActivityInitData3ClickListener() {
    }

    @Override
    public void onClick(View view) {
        CustomSkinActivity.onInitDataClick3(view);
    }
}
