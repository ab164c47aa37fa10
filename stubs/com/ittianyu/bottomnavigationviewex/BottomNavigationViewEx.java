// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx, not served): Material's BottomNavigationView with item-view access, label size and the shifting and animation switches.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {

    private float textSizeSp;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        ViewGroup menuView = (ViewGroup) getMenuView();
        BottomNavigationItemView[] items = new BottomNavigationItemView[menuView.getChildCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (BottomNavigationItemView) menuView.getChildAt(i);
        }
        return items;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return getBottomNavigationItemViews()[position];
    }

    /** Sets the label size of every item, selected or not. */
    public void setTextSize(float sp) {
        textSizeSp = sp;
        for (BottomNavigationItemView item : getBottomNavigationItemViews()) {
            setLabelSize(item, sp);
        }
    }

    /** Without animation, selected and unselected labels share one text appearance, so nothing grows or moves on selection. */
    public void enableAnimation(boolean enable) {
        if (!enable) {
            setItemTextAppearanceActive(android.R.style.TextAppearance_Small);
            setItemTextAppearanceInactive(android.R.style.TextAppearance_Small);
            if (textSizeSp > 0) {
                setTextSize(textSizeSp);
            }
        }
    }

    /** Without shifting, every item always shows its label. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Without item shifting, the selected item does not widen. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    private static void setLabelSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLabelSize(group.getChildAt(i), sp);
            }
        }
    }
}
