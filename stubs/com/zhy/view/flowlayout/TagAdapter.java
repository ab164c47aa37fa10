// Stand-in for FlowLayout's TagAdapter (com.hyman:flowlayout-lib, not served): the tags of a TagFlowLayout and which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This stub lacks the library's onSelected and unSelected hooks, so tags show selection only
 * through setSelected and setChecked.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();
    private Runnable onChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) {
            preselected.add(position);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
