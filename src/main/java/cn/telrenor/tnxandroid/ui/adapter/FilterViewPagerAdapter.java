/*
 * Feeds the station filter's ViewPager from a fixed list of views, adding and removing them from
 * the container as pages are built and dropped. Titles come from a fixed two-entry array by
 * position.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of the station filter: the recommended stations first, then all stations.
 */
public class FilterViewPagerAdapter extends PagerAdapter {

    /**
     * Two titles only, so viewList should hold at most two views; position 2 or more would go past
     * the end of TITLES.
     */
    private static final String[] TITLES = {"推荐站点", "全部站点"};
    private final List<View> viewList;

    public FilterViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view itself, so identity is enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // The same view object is added back each time its page is rebuilt; destroyItem removes it
        // first, so it never has two parents.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
