/*
 * Lets a ViewPager add and remove fragment pages at run time, keeping titles in a parallel list.
 * addPage and delPage change both lists and notify the pager. getItemPosition then reports
 * POSITION_NONE for any fragment no longer in the list, so the pager destroys it, and destroyItem
 * removes such fragments from the fragment manager itself. instantiateItem puts the list's
 * fragment in place whenever the manager hands back a different one for that position.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForumPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> viewList;
    private ArrayList<String> title;
    private FragmentManager mFragmentManager;// 用于删除

    public ForumPagerAdapter(FragmentManager fm, List<Fragment> viewList, ArrayList<String> title) {
        super(fm);
        this.viewList = viewList;
        this.title = title;
        mFragmentManager = fm;
    }

    /**
     * The fragment and its title are appended at the same index; both lists must stay the same
     * length for getPageTitle to work.
     */
    public void addPage(Fragment pager, String title) {
        viewList.add(pager);
        this.title.add(title);
        notifyDataSetChanged();
    }

    /**
     * If the index is out of range, the fragment list throws first, so neither list changes.
     */
    public void delPage(int position) {
        viewList.remove(position);
        title.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // REMOVE THE PAGE FROM ADAPTER
        Fragment fragment = (Fragment) object;
        // Fragments still in the list go through the normal destroy. Removed ones are taken out of
        // the manager directly, but not once state is saved, because committing then throws
        // IllegalStateException.
        if (viewList.contains(fragment)) {
            super.destroyItem(container, position, object);
        } else {
            if (!mFragmentManager.isStateSaved()) {
                mFragmentManager.beginTransaction()
                        .remove((Fragment) object)
                        .commit();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded()) {
            if (viewList.contains(object)) {
                return viewList.indexOf(object); // 返回变化项的index
            }
        }
        // Also returned for fragments not yet added, so the pager recreates them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The base class may return a fragment it cached under this position's id; if that differs
        // from the list's fragment, the list's fragment is added to the container and returned
        // instead.
        Fragment instanFragment = (Fragment) super.instantiateItem(container, position);
        // CHECK IF REFERENCE CHANGED
        Fragment newFragment = viewList.get(position);
        if (instanFragment == newFragment) {
            return instanFragment;
        }
        // ADD THE NEW FRAGMENT TO THE CONTAINER
        mFragmentManager.beginTransaction()
                .add(container.getId(), newFragment)
                .commit();
        // RETURN NEW REFERENCE FOR FRAGMENT IN POSITION
        return newFragment;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's hashCode, so a fragment keeps its id when pages shift and
        // the base class finds its cached instance by fragment rather than by position.
        return viewList.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
