/*
 * Builds a tabbed order screen that can open in two modes, one of them "shop". It reads a "type"
 * argument, builds six tab titles and six OrderListFragment pages, and wires them through
 * ForumPagerAdapter to the ViewPager and XTabLayout. Title i and page i share index i. No
 * presenter is created.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.ui.adapter.ForumPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.mvp.BasePresenter;

import java.util.ArrayList;

public class UserOrderFragment extends BaseMvpFragment {

    @BindView(R.id.order_tab_layout)
    XTabLayout orderTabLayout;
    @BindView(R.id.order_viewpager)
    ViewPager orderViewpager;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ForumPagerAdapter forumPagerAdapter;

    /**
     * Stores type under the "type" key, which initData reads back when it builds the tabs and
     * pages.
     */
    public static UserOrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        UserOrderFragment fragment = new UserOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_user_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, because this screen only hosts child pages and makes no presenter
        // calls.
        return null;
    }

    @Override
    protected void initData() {
        String type = "";
        // With no arguments, type stays "", so the fourth title falls to the non-"shop" label.
        if (getArguments() != null){
            type = getArguments().getString("type");
        }
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        if (type.equals("shop")){titles.add("已退款");}else {titles.add("已归还");}
        titles.add("已完成");
        titles.add("已取消");

        // Each page gets a status code plus the type. The codes follow tab order, not numeric
        // order: the fourth tab gets 4, the fifth gets 3 and the last gets -1.
        fragments.add(OrderListFragment.newInstance(0,type));
        fragments.add(OrderListFragment.newInstance(1,type));
        fragments.add(OrderListFragment.newInstance(2,type));
        fragments.add(OrderListFragment.newInstance(4,type));
        fragments.add(OrderListFragment.newInstance(3,type));
        fragments.add(OrderListFragment.newInstance(-1,type));

        forumPagerAdapter = new ForumPagerAdapter(getChildFragmentManager(), fragments, titles);
        orderViewpager.setAdapter(forumPagerAdapter);

        // Runs after the adapter is set, so the tab layout builds its tabs from the pager that
        // already has its pages.
        orderTabLayout.setupWithViewPager(orderViewpager);

        //设置缓存界面数，当切换界面的时候不再进行刷新
        orderViewpager.setOffscreenPageLimit(6);
        orderTabLayout.setTabMode(0);
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {

    }

}
