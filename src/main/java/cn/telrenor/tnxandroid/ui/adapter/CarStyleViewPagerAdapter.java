/*
 * Supplies a FragmentPagerAdapter with a fixed list of fragments and a parallel list of title
 * beans. The page count comes from the fragment list, and each page title is the name of the bean
 * at the same index.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款文章适配器
 */
public class CarStyleViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> viewList;//存放Fragment集合
    private ArrayList<CarStyleTitleBean> title;//存放标题集合

    public CarStyleViewPagerAdapter(FragmentManager fm, List<Fragment> viewList, ArrayList<CarStyleTitleBean> title) {
        super(fm);
        this.viewList = viewList;
        this.title = title;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the fragment list, or asking for a page
        // beyond its end throws IndexOutOfBoundsException.
        return title.get(position).getName();
    }
}
