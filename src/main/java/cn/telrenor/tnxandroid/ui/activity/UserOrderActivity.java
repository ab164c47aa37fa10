/*
 * Shows the user's orders as two swipeable tabs, purchase orders and lease orders, each a
 * UserOrderFragment created with the type key "shop" or "lease". It uses no presenter. initData
 * builds a title list and a fragment list in parallel, hands both to ForumPagerAdapter, and links
 * the tab strip to the pager so tab labels come from the adapter. The right-hand title icon opens
 * CustomerServiceActivity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.ui.adapter.ForumPagerAdapter;
import cn.telrenor.tnxandroid.ui.fragment.UserOrderFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.JumpIntent;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class UserOrderActivity extends BaseMvpActivity {
    //订单类型标签
    @BindView(R.id.order_tab_layout)
    XTabLayout orderTabLayout;
    //订单类型列表页
    @BindView(R.id.order_viewpager)
    ViewPager orderViewpager;
    /**
     * titles and fragments are parallel: entry i of titles labels entry i of fragments, so both
     * must be added in the same order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ForumPagerAdapter forumPagerAdapter;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The activity loads no data itself, so it supplies no presenter.
        return null;
    }

    @Override
    protected void initData() {
        initTitleBar("");
        setRightImageVisibility(R.drawable.icon_service_bg, View.VISIBLE);
        ivRight.setOnClickListener(view -> JumpIntent.jump(this, CustomerServiceActivity.class));
        bottomLine.setVisibility(View.GONE);

        //初始化 viewPager标题
        titles.add("购买订单");
        titles.add("租用订单");
        fragments.add(UserOrderFragment.newInstance("shop"));
        fragments.add(UserOrderFragment.newInstance("lease"));


        //设置viewPager标题
        forumPagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments, titles);
        orderViewpager.setAdapter(forumPagerAdapter);
        orderTabLayout.setupWithViewPager(orderViewpager);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between tabs.
        orderViewpager.setOffscreenPageLimit(2);
        orderTabLayout.setTabMode(0);
    }

    @Override
    protected void initListener() {

    }
}
