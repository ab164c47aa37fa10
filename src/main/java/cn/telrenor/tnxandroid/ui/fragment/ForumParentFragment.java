package cn.telrenor.tnxandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.douyinapi.DouYinShareUtils;
import cn.telrenor.tnxandroid.mvp.contract.ForumParentContract;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.mvp.presenter.ForumParentPresenter;
import cn.telrenor.tnxandroid.ui.activity.CommonWebViewActivity;
import cn.telrenor.tnxandroid.ui.activity.ForumDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.ReportForumActivity;
import cn.telrenor.tnxandroid.ui.activity.SearchForumActivity;
import cn.telrenor.tnxandroid.ui.activity.UserNewsActivity;
import cn.telrenor.tnxandroid.ui.adapter.ForumPagerAdapter;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.DouYinUpLoadImgUtils;
import cn.telrenor.tnxandroid.utils.SystemUtil;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.ImageLoader;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumParentFragment extends BaseMvpFragment<ForumParentPresenter> implements ForumParentContract.View {
    @BindView(R.id.forum_parent_viewpager)
    ViewPager forumViewPager;
    @BindView(R.id.add_forum)
    ImageView addForum;
    @BindView(R.id.forum_tab)
    XTabLayout tabLayout;
    @BindView(R.id.forum_banner_parent)
    Banner banner;
    private ForumPagerAdapter forumPagerAdapter;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UnBindWxDialog draftsBoxDialog;
    @BindView(R.id.car_user_num)
    RollingTextView carUserNum;

    private ArrayList<String> bannerImages = new ArrayList<>();
    private int carNum = 0;
    private Timer timer;
    private TimerTask timerTask;
    @BindView(R.id.forum_icon)
    ImageView forumIcon;

    @BindView(R.id.dou_yin_logo)
    ImageView douYinLogo;
    @BindView(R.id.dou_yin_title)
    TextView douYinTitle;
    private View inflate;
    private TextView redDotText;

    @BindView(R.id.push_card_viwe)
    CardView pushCardView;
    @BindView(R.id.push_progress)
    ProgressBar pushProgress;
    @BindView(R.id.iv_push_icon)
    ImageView ivPushIcon;
    @BindView(R.id.tv_push_state)
    TextView tvPushState;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_to_right)
    ImageView ivToRight;
    @BindView(R.id.push_relative)
    RelativeLayout pushRelative;//待入库的提示
    @BindView(R.id.iv_search)
    ImageView ivSearch;


    //消息提醒
    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.tv_news_count)
    TextView tvNewsCount;
    @BindView(R.id.news_const)
    ConstraintLayout newsConst;

    private ArrayList<BannerBean> bannerList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        isViewPager2 = true;
        return R.layout.fragment_forum_parent;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected ForumParentPresenter createPresenter() {
        return new ForumParentPresenter();
    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {
    }

    //初始化计时器
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.getCarNum();
                            }
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 0L, 60000L);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        initTimer();
        titles.add("最新");//最新
        titles.add("资讯");
        titles.add("热门");
        titles.add("精选");//精选
        fragments.add(ForumFragment.newInstance("new"));
        fragments.add(ForumFragment.newInstance("is_news"));
        fragments.add(ForumFragment.newInstance("hot"));
        fragments.add(ForumFragment.newInstance("is_excellent"));
        if (App.manager.isLogin()) {
            titles.add("大数据");//大数据
            fragments.add(new LargeDataFragment());
        }
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        forumPagerAdapter = new ForumPagerAdapter(getChildFragmentManager(), fragments, titles);
        forumViewPager.setAdapter(forumPagerAdapter);
        tabLayout.setupWithViewPager(forumViewPager);
        forumViewPager.setOffscreenPageLimit(5);

        XTabLayout.Tab tabAt = tabLayout.getTabAt(3);
        if (tabAt != null) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tablayout_text, null);
            redDotText = (TextView) inflate.findViewById(R.id.iv_tab_red);
            tabAt.setCustomView(inflate);
        }
        forumViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Jzvd.goOnPlayOnPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab == null) return;
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    TextView textView1 = customView.findViewById(R.id.tv_tab_title1);
                    TextView textView2 = customView.findViewById(R.id.iv_tab_red);
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                        textView1.setVisibility(View.VISIBLE);
                    }
                    if (textView2 != null) {
                        textView2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab == null) return;
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    TextView textView1 = customView.findViewById(R.id.tv_tab_title1);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        mPresenter.getBannerData();
        if (App.manager.isLogin()) {
            mPresenter.getNewsListData(Api.BASE_HOST + "api/interactive/?imit=1&is_readed=false");
        }


    }

    @Override
    protected void initView() {

        //动态0-9绑定
        carUserNum.setAnimationDuration(500L);
        carUserNum.addCharOrder("0123456789");//识别我么需要的字符串
        carUserNum.setCharStrategy(Strategy.NormalAnimation());//从上到下滚动
        carUserNum.addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");//字母

        imgNews.setOnClickListener(view -> JumpIntent.jump(getActivity(), UserNewsActivity.class));

        addForum.setOnClickListener(view -> {
            if (Utils.isClickable()) {
                if (!App.manager.isLogin()) {
                    JumpIntent.jump(getActivity(), LoginActivity.class);
                } else {
                    if (App.getAppInstance().draftsBox.isSave()) {
                        draftsBoxDialog.showDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), ReportForumActivity.class);
                        startActivityForResult(intent, 10010);
                    }
                }
            }
        });
        draftsBoxDialog = new UnBindWxDialog(getActivity()) {
            @Override
            public void sureClick() {
                App.getAppInstance().draftsBox.setHas(true);
                Intent intent = new Intent(getActivity(), ReportForumActivity.class);
                startActivityForResult(intent, 10010);
                App.getAppInstance().draftsBox.setSave(false);
            }

            @Override
            public void cancelClick() {
                super.cancelClick();
                App.getAppInstance().draftsBox.cleanDraftsBox();
                Intent intent = new Intent(getActivity(), ReportForumActivity.class);
                startActivityForResult(intent, 10010);
            }
        };
        draftsBoxDialog.setTitleText("是否打开草稿箱");
        draftsBoxDialog.setSure("是");
        draftsBoxDialog.setCancel("否");
        ivSearch.setOnClickListener(v -> {
            JumpIntent.jump(getActivity(), SearchForumActivity.class);
        });
        //如果是夜间模式，如果是魅族的设备。就显示夜间模式的图片
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            //夜间模式
            if ("meizu".equals(SystemUtil.getDeviceBrand())) {
                forumIcon.setImageResource(R.mipmap.icon_forum_night);
            }
        }

        DouYinUpLoadImgUtils.getInstance().setOnDownLoadProgress(new DouYinUpLoadImgUtils.OnUpLoadProgress() {
            @Override
            public void progress(long progress) {
                if (DouYinUpLoadImgUtils.getInstance().uploadType == 1) {
                    MyLog.e("tag_progress", progress + "");
                    if (pushProgress != null) {
                        pushProgress.setProgress(Long.valueOf(progress).intValue());
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {
        pushRelative.setOnClickListener(view -> {
            if (pushType == 3) {
                //入库
                App.getAppInstance().draftsBox.setHas(true);
                Intent intent = new Intent(getActivity(), ReportForumActivity.class);
                startActivityForResult(intent, 10010);
                App.getAppInstance().draftsBox.setSave(false);
                pushCardView.setVisibility(View.GONE);
            } else if (pushType == 4) {
                //点击分享
                DouYinShareUtils.sharePhoto(getActivity());
            }
        });
    }

    //发送id为10001，表示发布论坛成功，返回上一页10010刷新论坛列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010 && resultCode == 10001) {
            forumViewPager.setCurrentItem(0);
            EventMsgBean eventMsgBean = new EventMsgBean();
            eventMsgBean.setType("autoRefresh_forum");
            EventBus.getDefault().post(eventMsgBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DouYinUpLoadImgUtils.getInstance().setOnDownLoadProgress(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private int pushType = 0;
    private boolean isLoadAnimator = false;

    private void setPushState(int id) {
        pushType = id;
        if (pushCardView.getVisibility() == View.GONE) {
            pushCardView.setVisibility(View.VISIBLE);
        }
        tvPushState.setVisibility(View.GONE);
        pushProgress.setVisibility(View.INVISIBLE);
        ivPushIcon.setVisibility(View.GONE);
        ivToRight.setVisibility(View.GONE);
        douYinLogo.setVisibility(View.GONE);
        douYinTitle.setVisibility(View.GONE);
        ivError.setVisibility(View.GONE);
        switch (id) {
            case 1:
                //开始上传
                pushProgress.setVisibility(View.VISIBLE);
                ivPushIcon.setVisibility(View.VISIBLE);
                if (!isLoadAnimator) {
                    pushCardView.setAnimation(AnimatorUtils.moveToViewLocation());
                }
                break;
            case 2:
                //上传成功
                isLoadAnimator = false;
                App.getAppInstance().draftsBox.cleanDraftsBox();
                ivPushIcon.setVisibility(View.VISIBLE);
                tvPushState.setVisibility(View.VISIBLE);
                tvPushState.setText("发布成功");
                setGone(false);
                break;
            case 3:
                //出现错误
                isLoadAnimator = false;
                ivError.setVisibility(View.VISIBLE);
                ivToRight.setVisibility(View.VISIBLE);
                tvPushState.setVisibility(View.VISIBLE);
                tvPushState.setText("已存入草稿箱");
                App.getAppInstance().draftsBox.setSave(true);
                break;
            case 4:
                //抖音分享提示
                douYinLogo.setVisibility(View.VISIBLE);
                douYinTitle.setVisibility(View.VISIBLE);
                isLoadAnimator = false;
                break;
        }
    }


    private void setGone(boolean isDouYin) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //进行抖音判断，如果是抖音展示的时候。就长一点，否者就取消
                    if (isDouYin) {
                        Thread.sleep(2000);
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pushCardView.setVisibility(View.GONE);
                        pushCardView.setAnimation(AnimatorUtils.moveToViewBottom());
                        //有待分享的数据、不是抖音提示且已安装抖音时，就显示抖音分享提示
                        if (DouYinUpLoadImgUtils.getInstance().getUpLoadData().size() > 0 && !isDouYin && Utils.checkMapAppsIsExist(getContext(), "com.ss.android.ugc.aweme")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    final Activity hostActivity = getActivity();
                                    if (hostActivity == null) return;
                                    hostActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setPushState(4);
                                            pushCardView.setAnimation(AnimatorUtils.moveToViewLocation());
                                            setGone(true);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void showCarNum(MsgBean msg) {
        if (carUserNum == null) return;
        if (carNum == 0) {
            carNum = msg.getCar_count();
            carUserNum.setText("与" + carNum + "名真实车主交流");
        } else if (carNum != msg.getCar_count()) {
            carNum = carNum + (msg.getCar_count() - carNum);
            carUserNum.setText("与" + carNum + "名真实车主交流");
        }
        if (carUserNum != null) {
            App.CarNum = carUserNum.getText().toString();
        }
    }

    @Override
    public void showChargingStation(ChargingStationBean msg) {
        EventBus.getDefault().post(new EventForumBean(msg));
    }

    @Override
    public void showBanner(ArrayList<BannerBean> msg) {
        if (msg == null || msg.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        bannerImages.clear();
        for (int i = 0; i < msg.size(); i++) {
            bannerImages.add(msg.get(i).getPicture());
        }
        bannerList.addAll(msg);
        banner.setImages(bannerImages);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!Utils.isClickable()) return;
                if (TextUtils.isEmpty(msg.get(position).getUrl())) return;
                if (msg.get(position).getUrl().contains("https://forum.example/tshop/")) {
                    if (msg.get(position).getUrl().equals("https://forum.example/tshop/")) {
                        EventBus.getDefault().post(new EventMsgBean("change_to_shop_tab"));
                    } else {
                        String product_id = msg.get(position).getUrl().substring(28, msg.get(position).getUrl().length() - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", product_id);
                        JumpIntent.jump(getActivity(), ProductDetailsActivity.class, bundle);
                    }
                } else if (msg.get(position).getUrl().contains("https://forum.example/ac/")) {
                    if (!msg.get(position).getUrl().equals("https://forum.example/ac/")) {
                        String forum_id = msg.get(position).getUrl().substring(25, msg.get(position).getUrl().length() - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("forum_id", forum_id);
                        JumpIntent.jump(getActivity(), ForumDetailsActivity.class, bundle);
                    }
                } else if (msg.get(position).getUrl().contains("https://forum.example/map/")) {
                    if (msg.get(position).getUrl().equals("https://forum.example/map/")) {
                        EventBus.getDefault().post(new EventMsgBean("change_to_map_tab"));
                    } else {
                        String id = msg.get(position).getUrl().substring(26, msg.get(position).getUrl().length() - 1);
                        mPresenter.getChargingStation(Api.BASE_HOST + "api/charging_station/" + id + "/");
                    }
                } else if (msg.get(position).getUrl().equals("https://forum.example/")) {
                    //首页，不跳转
                } else if (msg.get(position).getUrl().equals("https://forum.example/wx")) {
                    //微信公众号，不跳转
                } else {
                    Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
                    intent.putExtra("load_url", msg.get(position).getUrl());
                    getActivity().startActivity(intent);
                }
            }
        });
        banner.setImageLoader(new BannerImageLoader());
        banner.start();
    }

    @Override
    public void showNewsList(NewsListBean msg) {
        //设置消息的数量
        if (msg != null) {
            int count = msg.getCount();
            if (count > 0) {
                tvNewsCount.setVisibility(View.VISIBLE);
            } else {
                tvNewsCount.setVisibility(View.GONE);
            }
            if (count > 99) {
                tvNewsCount.setTextSize(6);
            } else {
                tvNewsCount.setTextSize(10);
            }
            tvNewsCount.setText(String.valueOf(count));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(EventMsgBean msgBean) {
        MyLog.e("onEventThread",msgBean.getType());
        if (msgBean.getType().equals("show")) {
            if (redDotText != null) {
                redDotText.setVisibility(View.VISIBLE);
            }
        } else if (msgBean.getType().equals("hide")) {
            if (redDotText != null) {
                redDotText.setVisibility(View.GONE);
            }
        } else if (msgBean.getType().equals("dl_success")){
            newsConst.setVisibility(View.VISIBLE);
            if (forumPagerAdapter != null) {
                forumPagerAdapter.addPage(new LargeDataFragment(), "大数据");
            }

        } else if (msgBean.getType().equals("qt_login_finish")) {
            if (tabLayout != null) {
                tabLayout.removeTabAt(fragments.size() - 1);
            }
            if (forumPagerAdapter != null) {
                forumPagerAdapter.delPage(fragments.size() - 1);
            }
            forumViewPager.setCurrentItem(0);
            newsConst.setVisibility(View.GONE);
        } else if (msgBean.getType().equals("refresh_news_list")) {
            if (App.manager.isLogin()) {
                mPresenter.getNewsListData(Api.BASE_HOST + "api/interactive/?imit=1&is_readed=false");
            }
        } else if (msgBean.getType().equals("forum_push_start")) {
            setPushState(1);
        } else if (msgBean.getType().equals("forum_push_success")) {
            setPushState(2);
        } else if (msgBean.getType().equals("forum_push_error")) {
            setPushState(3);
        } else if (msgBean.getType().equals("forum_push_update")) {
            int progress = (int) ((double) msgBean.getProgress() / msgBean.getAllSize() * 100);
            MyLog.e("tag_progress",progress+"");
            pushProgress.setProgress(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.manager.isLogin()) {
            mPresenter.getNewsListData(Api.BASE_HOST + "api/interactive/?imit=1&is_readed=false");
            newsConst.setVisibility(View.VISIBLE);
        } else {
            newsConst.setVisibility(View.GONE);
        }
    }

    public static class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, RoundedImageView imageView) {
            imageView.setCornerRadius(Float.valueOf(Utils.dpToPx(context.getResources(), 4)));
            Glide.with(context).load((String) path).into(imageView);
        }
    }
}
