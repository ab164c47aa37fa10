/*
 * Binds the three image views of a ForumDetailsGridViewAdapter.ViewHolder from a row view and
 * clears them again on unbind. The constructor looks each view up by id and throws if one is
 * missing or of the wrong type. unbind nulls the fields and the target, so it may be called only
 * once; a second call throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

public class ForumDetailsGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ForumDetailsGridViewAdapter.ViewHolder target;

    public ForumDetailsGridViewAdapter$ViewHolder_ViewBinding(ForumDetailsGridViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImageBig = Utils.findRequiredViewAsType(source, R.id.iv_image_big, "field 'ivImageBig'", RoundedImageView.class);
        target.ivImageSmall = Utils.findRequiredViewAsType(source, R.id.iv_image_small, "field 'ivImageSmall'", RoundedImageView.class);
        target.ivImageFull = Utils.findRequiredViewAsType(source, R.id.iv_image_full, "field 'ivImageFull'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        ForumDetailsGridViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImageBig = null;
        target.ivImageSmall = null;
        target.ivImageFull = null;
    }
}
