// Stand-in for FlowLayout's TagFlowLayout (com.hyman:flowlayout-lib, not served): a FlowLayout of tags from a TagAdapter that can be tapped and selected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    /** 0 means tags can't be selected; a negative count means no limit. */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(this::fill);
        fill();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        // If more tags are selected than the new limit allows, this stub drops the earliest
        // selections one by one. The library's TagFlowLayout clears the whole selection instead.
        while (count >= 0 && selected.size() > count) {
            selected.remove(selected.iterator().next());
        }
        showSelection();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void fill() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.getPreselected());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(v, position));
            // Tags are added as the adapter gives them, not wrapped in the library's TagView
            // frame, so a tag's parent is this layout itself.
            addView(tag);
        }
        showSelection();
    }

    private <T> View tagView(TagAdapter<T> tags, int position) {
        return tags.getView(this, position, tags.getItem(position));
    }

    private void onTagTapped(View view, int position) {
        if (maxSelectCount != 0) {
            if (selected.contains(position)) {
                selected.remove(position);
            } else if (maxSelectCount == 1) {
                selected.clear();
                selected.add(position);
            } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
                selected.add(position);
            }
            showSelection();
            if (onSelectListener != null) {
                onSelectListener.onSelected(new HashSet<>(selected));
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean on = selected.contains(i);
            child.setSelected(on);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(on);
            }
        }
    }
}
