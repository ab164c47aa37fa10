/*
 * Shows three tabs on a ViewPager for my posts, replies and likes. Each tab is a
 * MyForumListFragment made with the kind string "comment", "reply" or "like". The tab layout is
 * linked to the pager so tapping a tab and swiping stay in step.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.ui.adapter.ForumPagerAdapter;
import cn.telrenor.tnxandroid.ui.fragment.MyForumListFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.cxz.baselibs.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的帖子: my posts, the replies to me and the posts I liked, one tab each.
 */
public class MyForumListActivity extends BaseActivity {
    @BindView(R.id.order_tab_layout)
    XTabLayout orderTabLayout;
    @BindView(R.id.order_viewpager)
    ViewPager orderViewpager;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_forum_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initTitleBar("我的帖子");
        titles.add("我的发帖");
        titles.add("我的回复");
        titles.add("我的点赞");
        // Keep this order matched to titles, since both lists go to the adapter side by side.
        fragments.add(MyForumListFragment.newInstance("comment"));
        fragments.add(MyForumListFragment.newInstance("reply"));
        fragments.add(MyForumListFragment.newInstance("like"));

        orderViewpager.setAdapter(new ForumPagerAdapter(getSupportFragmentManager(), fragments, titles));
        orderTabLayout.setupWithViewPager(orderViewpager);
        // The limit counts pages on each side of the current one, so with three pages all of them
        // stay created and switching tabs does not rebuild them.
        orderViewpager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListener() {

    }
}
