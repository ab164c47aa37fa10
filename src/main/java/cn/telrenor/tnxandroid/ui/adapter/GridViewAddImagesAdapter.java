/*
 * Builds the grid cells for the pictures picked for a new post, with an add cell at the end while
 * fewer than maxImages are picked. Each picture cell is a Glide-loaded image with a delete mark in
 * the top corner. Tapping the mark passes that cell's position to the registered listener. The
 * list can be swapped through notifyDataSetChanged(List) to refresh the grid.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid of picked pictures (or one video) of a new post. While fewer than maxImages are
 * picked, an add cell follows them; each picked cell has a delete mark that calls the listener.
 */
public class GridViewAddImagesAdapter extends BaseAdapter {

    private List<String> datas;
    private final Context context;
    /**
     * Defaults to 9; setMaxImages changes it, e.g. to 1 for a single video, which removes the add
     * cell once one item is picked.
     */
    private int maxImages = 9;
    private GridViewDeleteListener gridViewDeleteListener;

    public interface GridViewDeleteListener {
        void deleteListener(int position);
    }

    public GridViewAddImagesAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setGridViewDeleteListener(GridViewDeleteListener listener) {
        gridViewDeleteListener = listener;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Replaces the list reference, then redraws; changes made later to the passed list show on the
     * next refresh.
     */
    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxImages 9: three picks give four cells, the last being the add cell; nine picks
        // give nine cells and no add cell.
        return datas.size() < maxImages ? datas.size() + 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data, so its item is null.
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused, so scrolling rebuilds each
        // cell.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        // Cell height is 100 dp, converted to pixels by the screen density, e.g. 100 × 2.0 = 200
        // px.
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * density)));
        if (position < datas.size()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Glide.with(context).load(datas.get(position)).into(image);
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setGravity(Gravity.CENTER);
            int size = (int) (24 * density);
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            // The listener must be set before a delete is tapped. The position is the one from
            // when the cell was built, so the grid should be refreshed after each delete.
            delete.setOnClickListener(v -> gridViewDeleteListener.deleteListener(position));
        } else {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
            cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return cell;
    }
}
