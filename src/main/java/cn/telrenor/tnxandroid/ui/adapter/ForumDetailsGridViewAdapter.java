/*
 * Feeds a list of image URLs into a grid, loading each one with Glide into one of three image
 * views of a reused row layout. The mode set through setType picks the view. Mode 0 uses the big
 * view when the list holds exactly two or four images and the small view otherwise, both
 * center-cropped behind a placeholder. Any other mode uses the full view. setType should be called
 * before the grid lays out its rows, since rows already drawn keep their view until they are
 * rebound.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ForumDetailsGridViewAdapter extends BaseAdapter {
    private ArrayList<String> datas;
    private LayoutInflater inflater;
    private Context context;
    private int type = 0;//type == 1:只显示一张图片

    public ForumDetailsGridViewAdapter(ArrayList<String> data, Context context) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, and the adapter does not report stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when the grid offers none to reuse, and keeps its holder in the
        // view's tag so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_details_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_placeholder)
                .centerCrop();
        if (type == 0) {
            // The choice depends on the size of the whole list, not on the position, so every cell
            // of one grid uses the same view.
            if (datas.size() == 2 || datas.size() == 4) {
                Glide.with(context)
                        .load(datas.get(position))
                        .priority(Priority.HIGH)
                        .apply(options)
                        .into(holder.ivImageBig);
                holder.ivImageBig.setVisibility(View.VISIBLE);
                holder.ivImageSmall.setVisibility(View.GONE);
            } else {
                Glide.with(context)
                        .load(datas.get(position))
                        .priority(Priority.HIGH)
                        .apply(options)
                        .into(holder.ivImageSmall);
                holder.ivImageBig.setVisibility(View.GONE);
                holder.ivImageSmall.setVisibility(View.VISIBLE);
            }
        } else {
            // Loads without center crop, with only the placeholder, and hides the other two views
            // so that only the full image shows.
            Glide.with(context)
                    .load(datas.get(position))
                    .priority(Priority.HIGH)
                    .placeholder(R.mipmap.ic_placeholder)
                    .into(holder.ivImageFull);
            holder.ivImageBig.setVisibility(View.GONE);
            holder.ivImageSmall.setVisibility(View.GONE);
            holder.ivImageFull.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_image_big)
        RoundedImageView ivImageBig;
        @BindView(R.id.iv_image_small)
        RoundedImageView ivImageSmall;
        @BindView(R.id.iv_image_full)
        RoundedImageView ivImageFull;

        /**
         * Fills the three annotated fields through the generated binding class, which throws if
         * any of them is missing from the row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
