/*
 * Shows each image URL of a BaseQuickAdapter list in the iv_image_full view of the row layout
 * passed in, loading it with Glide behind a placeholder and making the view visible. The layout
 * must hold a RoundedImageView with that id, or the cast fails.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ForumNewsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ForumNewsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView view = (RoundedImageView) helper.getView(R.id.iv_image_full);
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_placeholder)
                .into(view);
        view.setVisibility(View.VISIBLE);
    }
}
