/*
 * Hosts the app's five main pages in a non-swipeable ViewPager2 driven by a bottom navigation bar,
 * with a left drawer that lists the user's cars and some tools. Tab taps, drawer choices, intents
 * from widgets, pushes and shares, and EventBus messages all follow the same steps. Each sets
 * fragmentIndex, restyles the status bar with ImmersionBar, moves the pager and checks the
 * matching bottom item, so index, page and menu item must stay aligned as 0 car, 1 forum, 2 map, 3
 * shop, 4 me. The current car lives in App and in preferences, and changes are announced to the
 * fragments as "change_car" and "is_command" events. Two wearable clients answer watch requests,
 * and MainPresenter reports back through the MainContract.View callbacks.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.MainContract;
import cn.telrenor.tnxandroid.mvp.model.bean.AppUpDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventForumBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.MainPresenter;
import cn.telrenor.tnxandroid.ui.adapter.LeftMenuItemAdapter;
import cn.telrenor.tnxandroid.ui.fragment.CarViewFragment;
import cn.telrenor.tnxandroid.ui.fragment.ChargingMapFragment;
import cn.telrenor.tnxandroid.ui.fragment.ForumParentFragment;
import cn.telrenor.tnxandroid.ui.fragment.MyFragment;
import cn.telrenor.tnxandroid.ui.fragment.WaresFragment;
import cn.telrenor.tnxandroid.utils.SystemUtil;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.Base64Util;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.heytap.wearable.oms.MessageClient.OnMessageReceivedListener;
import com.heytap.wearable.oms.MessageEvent;
import com.heytap.wearable.oms.NodeClient.OnNodeChangedListener;
import com.heytap.wearable.oms.Wearable;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.meizu.mlink.internal.PduProtos;
import com.meizu.mlink.sdk.Node;
import com.meizu.mwear.MWear;
import com.meizu.mwear.MessageClient;
import com.meizu.mwear.NodeClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import listener.OnBtnClickListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import update.UpdateAppUtils;

/**
 * MainPresenter, built in createPresenter, is reached as mPresenter and answers through
 * showRedDot, showUpDataApk and showChargingStation.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {
    @BindView(R.id.main_bottom)
    BottomNavigationViewEx bottomView;
    @BindView(R.id.main_view_pager)//viewPage
            ViewPager2 mainViewPager;
    @BindView(R.id.left_window)
    LinearLayout leftWindow;
    @BindView(R.id.left_menu_cars)//车辆列表
            ListView leftMenuCars;
    @BindView(R.id.left_menu_tools)//工具列表
            ListView leftMenuTools;
    /**
     * Drawer that holds leftWindow; the "show_left_menu" event opens it and a successful return
     * from the recorder tool closes it.
     */
    @BindView(R.id.left_menu_layout)
    DrawerLayout leftMenu;

    //发射通讯
    private MessageClient meiZumessageClient;
    /**
     * Wearable message client; its listener sends replies on path "cmd/message" to nodeId.
     */
    private com.heytap.wearable.oms.MessageClient messageClient;
    /**
     * MWear node client, queried once in initNodeClient to fill mzNodeId.
     */
    private NodeClient meiZuNodeClient;

    private com.heytap.wearable.oms.NodeClient nodeClient;

    /**
     * Kept in a field so onDestroy can remove this exact listener instance.
     */
    private OnMessageReceivedListener listener;

    private OnNodeChangedListener onNodeChangedListener;

    private LeftMenuItemAdapter carsAdapter;
    /**
     * One badge view shared by every addBadgeAt call, so binding it to an item moves the single
     * badge rather than adding a second one.
     */
    private QBadgeView qBadgeView;
    /**
     * Index of the page on screen, kept in step with the pager. onKeyDown reads it to give the
     * video player the back press on the forum page, and it is saved across recreation.
     */
    private int fragmentIndex = 0;
    /**
     * Set once the launch intent's "remote" extra has opened SceneActivity, so later car list
     * loads don't open it again.
     */
    private boolean isJump = false;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show it.
     */
    private long time = 0;

    /**
     * Id from the last red-dot response; it is written to the "shop_red_dot" preference whenever
     * the shop page is opened, so the same id no longer brings the dot back.
     */
    private String shopId;
    /**
     * Peer id from the Wearable node listener; it is null before any connection and after a
     * disconnect.
     */
    private String nodeId;
    /**
     * Id of the first remote node found by initNodeClient's background thread; it stays null until
     * that query finishes.
     */
    private String mzNodeId;

    /**
     * Pages in pager order; positions here must match the indexes used with setCurrentItem and
     * getMenu().getItem.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    private ForumParentFragment forumParentFragment;//论坛页

    private CarViewFragment carViewFragment;//车辆页

    private ChargingMapFragment chargingMapFragment;//充电地图页

    private WaresFragment waresFragment;//商城页

    private MyFragment myFragment;//我页面


    /**
     * Used both as the fireMessage path and as the path inside the Pdu sent to the MWear node.
     */
    private String SEND_PATH = "/mlink/message";


    private FragmentStateAdapter fragmentStateAdapter;

    /**
     * True once the map page has been shown. Until then a station is handed to it as an argument;
     * afterwards the activity only switches tabs.
     */
    private boolean isLoadMap = false;

    /**
     * Same role for the shop page: it chooses between the "selector_index" argument and the
     * "shop_to_usb" event.
     */
    private boolean isLoadShop = false;

    @Override
    protected int attachLayoutRes() {
        // Sets the window pixel format to translucent before the layout id is handed to the base
        // class.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        // The empty click listener makes the drawer panel clickable, so taps on its blank areas
        // are consumed instead of reaching the views behind it.
        leftWindow.setOnClickListener(v -> {
        });

    }

    @Override
    protected void initData() {
        // Reads the normal and large heap limits in MB; they are only logged.
        ActivityManager activityManager = (ActivityManager) MainActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        int memoryClass = activityManager.getMemoryClass();
        MyLog.e("tag_memory_large", largeMemoryClass + "");
        MyLog.e("tag_memory", memoryClass + "");
        // A car switch carried by the launch intent is applied before the cached car list is read.
        if (getIntent().hasExtra("change_car_command")) {
            widgetChangeCar(getIntent());
        }
        // Restores App.car from the cached car list JSON. With no stored car id, the first car
        // becomes current. Null or empty results return early, and any parse error is only logged.
        String carData = PreferenceUtil.getString("car_data", "");
        if (!TextUtils.isEmpty(carData)) {
            try {
                Gson gson = new Gson();
                CarDetailsBean bean = gson.fromJson(carData, CarDetailsBean.class);
                if (bean.getResults() == null) {
                    return;
                } else if (bean.getResults().size() == 0) {
                    return;
                } else {
                    if (TextUtils.isEmpty(App.manager.getCurrentCarId())) {
                        App.manager.setCurrentCarId(String.valueOf(bean.getResults().get(0).getId()));
                        App.car = bean.getResults().get(0);
                    } else {
                        // With a stored id, the car whose id matches is used; for stored "7" and
                        // cached ids 3, 7, 9 the second entry is picked. If none matches, App.car
                        // is left as it was.
                        for (int i = 0; i < bean.getResults().size(); i++) {
                            if (App.manager.getCurrentCarId()
                                    .equals(String.valueOf(bean.getResults().get(i).getId()))) {
                                App.car = bean.getResults().get(i);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                MyLog.e("tag_", e.toString());
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // On recreation the fragment manager returns the instances saved under their class names
        // in onSaveInstanceState; any that were not saved come back null and are rebuilt by
        // resetFragment.
        if (savedInstanceState != null) {
            carViewFragment = (CarViewFragment) getSupportFragmentManager().getFragment(savedInstanceState, CarViewFragment.class.getName());
            forumParentFragment = (ForumParentFragment) getSupportFragmentManager().getFragment(savedInstanceState, ForumParentFragment.class.getName());
            chargingMapFragment = (ChargingMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, ChargingMapFragment.class.getName());
            waresFragment = (WaresFragment) getSupportFragmentManager().getFragment(savedInstanceState, WaresFragment.class.getName());
            myFragment = (MyFragment) getSupportFragmentManager().getFragment(savedInstanceState, MyFragment.class.getName());
            // Clears the arguments of the restored map and car pages, so a station or command
            // passed before recreation is not delivered again.
            if (chargingMapFragment != null) {
                chargingMapFragment.setArguments(null);
            }
            if (carViewFragment != null) {
                carViewFragment.setArguments(null);

            }
        } else {
            carViewFragment = new CarViewFragment();
            forumParentFragment = new ForumParentFragment();
            chargingMapFragment = new ChargingMapFragment();
            waresFragment = new WaresFragment();
            myFragment = new MyFragment();
        }
        // Must run before the list is filled so the adapter never receives a null fragment.
        resetFragment();
        // The order of these adds defines pager positions 0 to 4.
        fragmentList.add(carViewFragment);
        fragmentList.add(forumParentFragment);
        fragmentList.add(chargingMapFragment);
        fragmentList.add(waresFragment);
        fragmentList.add(myFragment);


        // Created before getRedDot is requested, because its reply uses this badge in addBadgeAt.
        qBadgeView = new QBadgeView(this);
        initBottom();
        initViewPager();
        initLeftMenu();

        //车机通讯
        if (getIntent().hasExtra("command")) {
            //接收APP指令
            String command = getIntent().getStringExtra("command");
            // A "command" extra reaches the car page as its "command" argument. If
            // "widget_control" is also present, the next block replaces this bundle, so the widget
            // command wins.
            Bundle bundle = new Bundle();
            bundle.putString("command", command);
            if (carViewFragment != null) {
                carViewFragment.setArguments(bundle);
            }
        }
        if (getIntent().hasExtra("widget_control")) {
            //接收车机指令
            String command = getIntent().getStringExtra("widget_control");
            Bundle bundle = new Bundle();
            bundle.putString("command", command);
            if (carViewFragment != null) {
                carViewFragment.setArguments(bundle);
            }
        }

        // Logged-out users start on the forum page with a white status bar and dark icons.
        // Logged-in users stay on position 0, the car page, with the default bar.
        if (!App.manager.isLogin()) {
            fragmentIndex = 1;
            mainViewPager.setCurrentItem(1, false);
            bottomView.getMenu().getItem(1).setChecked(true);
            ImmersionBar.with(this).reset().statusBarDarkFont(true).fitsSystemWindows(true)
                    .statusBarColor(R.color.white).init();
        } else {
            fragmentIndex = 0;
            ImmersionBar.with(this).reset().init();
        }
        //跳转逻辑
        if (getIntent().hasExtra("type")) {//选择消息推送
            fromJPushJump(getIntent());
        } else {
            // MyFragment takes the shared link once the pager has laid its pages out
            mainViewPager.post(() -> shareInvitation(getIntent()));
        }
        // The reply arrives in showRedDot, which may badge the shop item.
        mPresenter.getRedDot();

        // Tracks the watch connection so the message reply below knows which node to address.
        nodeClient = Wearable.getNodeClient(this);
        onNodeChangedListener = new OnNodeChangedListener() {
            @Override
            public void onPeerConnected(com.heytap.wearable.oms.Node node) {
                //连接
                MyLog.e("tag___onPeerConnected", node.getId() + "____");
                nodeId = node.getId();
            }

            @Override
            public void onPeerDisconnected(com.heytap.wearable.oms.Node node) {
                //断开
                MyLog.e("tag___onPeerDisconnected", node.getId() + "____");
                nodeId = null;
            }
        };
        nodeClient.addListener(onNodeChangedListener);
        //OppoWear
        messageClient = Wearable.getMessageClient(this);
        listener = new OnMessageReceivedListener() {
            @Override
            public void onMessageReceived(MessageEvent messageEvent) {
                /*
                * send_指令格式
                * app: send_e(Base64加密)
                * watch: get_psw(无加密 防止不同类型指令传递)
                * */
                String path = messageEvent.getPath();
                // The payload bytes are decoded with the platform default charset before being
                // compared with "get_psw".
                String content = new String(messageEvent.getData());
                String pass;
                // Both path and content must match; any other message gets no reply.
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(content)
                        && path.equals("cmd/message") && content.equals("get_psw")) {
                    //获取手环配置信息
                    if (!TextUtils.isEmpty(App.manager.getPswStart())) {
                        // When a value is stored, the reply is "send_" plus its Base64Util
                        // encoding; otherwise the literal "null" is sent on the same path.
                        String a = Base64Util.encodeWord(App.manager.getPswStart());
                        pass = "send_" + a;
                        byte[] message = (pass).getBytes();
                        messageClient.sendMessage(nodeId, "cmd/message", message);
                    } else {
                        byte[] message = ("null").getBytes();
                        messageClient.sendMessage(nodeId, "cmd/message", message);
                    }
                }
            }
        };
        messageClient.addListener(listener);

        // Requests the permission with request code 65 when it is not yet granted; initNodeClient
        // runs right after, whatever the answer.
        if (checkSelfPermission("meizu.permission.MLINK")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"meizu.permission.MLINK"}, 65);
        }


        initNodeClient();

        // Checks for an app update at most once per 24 hours (86,400,000 ms), and only for
        // logged-in users. The time is written only when the update dialog is cancelled, so with
        // no stored time (0) the check always runs. For example, a relaunch 23 hours after a
        // cancel skips the check.
        long timeStart = PreferenceUtil.getLong("app_update_time", 0L);
        long timeEnd = System.currentTimeMillis();

        if (App.manager.isLogin()) {
            if (timeEnd - timeStart > 24 * 60 * 60 * 1000) {
                mPresenter.getAppUploadData();
            }
        }

        // If any of the five widget flags is set, broadcasts an implicit ACTION_APPWIDGET_UPDATE
        // so widget receivers listening for it can refresh.
        if (PreferenceUtil.getBoolean("scene_small_widget", false) ||
                PreferenceUtil.getBoolean("MediumWeight", false)
                || PreferenceUtil.getBoolean("LargeWeight", false) ||
                PreferenceUtil.getBoolean("SmallWeight", false) ||
                PreferenceUtil.getBoolean("scene_widget", false)
        ) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            this.sendBroadcast(intent);
        }
    }

    /**
     * Binds the shared badge to the item at position. The shown calls pass -1 for a plain dot and
     * 0 to hide it, placed 18 by 2 dp from the item's corner.
     */
    private void addBadgeAt(int position, int number) {
        qBadgeView.setBadgeNumber(number);
        qBadgeView.setGravityOffset(18, 2, true);
        qBadgeView.bindTarget(bottomView.getBottomNavigationItemView(position));
        qBadgeView.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                if (Badge.OnDragStateChangedListener.STATE_SUCCEED == dragState) {
                    ToastUtils.show("1");
                }
            }
        });
    }

    /**
     * Gets the MWear clients and, on a new thread because get() blocks until the node query
     * completes, stores the first remote node's id in mzNodeId. With no nodes mzNodeId stays null,
     * and failures or interruption are only printed.
     */
    private void initNodeClient() {
        meiZuNodeClient = MWear.getNodeClient(this);
        meiZumessageClient = MWear.getMessageClient(this);
        //查询手环的nodeid
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getRemoteNodes() is called and waited on three times: for the null check,
                    // the size check and the first element.
                    if (meiZuNodeClient.getRemoteNodes().get() != null) {
                        if (((List) meiZuNodeClient.getRemoteNodes().get()).size() > 0) {
                            Node remoteNode = (Node) ((List) meiZuNodeClient.getRemoteNodes().get()).get(0);
                            mzNodeId = remoteNode.getId();
                        }
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }


    /**
     * 底部导航栏的初始化
     */
    private void initBottom() {
        // Small text and disabled animation and shifting keep all five items at a fixed width with
        // their labels shown.
        bottomView.setTextSize(8);
        // Consuming long presses stops the items' default long-press behaviour.
        for (int i = 0; i < bottomView.getBottomNavigationItemViews().length; i++) {
            if (bottomView.getBottomNavigationItemView(i) != null) {
                bottomView.getBottomNavigationItemView(i)
                        .setOnLongClickListener(v -> true);
            }
        }
        bottomView.enableAnimation(false);
        bottomView.enableShiftingMode(false);
        bottomView.enableItemShiftingMode(false);
        // Each branch sets fragmentIndex, restyles the status bar and jumps without animation;
        // returning true marks the tapped item as selected.
        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                //首页视频的全屏和退出全屏，在切换tab栏是都要关闭
                Jzvd.goOnPlayOnPause();
                switch (item.getItemId()) {
                    case R.id.tab_car://车辆
                        fragmentIndex = 0;
                        ImmersionBar.with(MainActivity.this).reset().init();
                        mainViewPager.setCurrentItem(0, false);
                        return true;
                    case R.id.tab_forum://视频
                        getWindow().setBackgroundDrawableResource(R.color.white);
                        fragmentIndex = 1;
                        ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).fitsSystemWindows(true)
                                .statusBarColor(R.color.white).init();
                        mainViewPager.setCurrentItem(1, false);
                        // The listener runs before the selection changes, so an equal selected id
                        // means the forum tab was tapped again; that repeat tap posts a "refresh"
                        // event.
                        if (Utils.isClickable() && bottomView.getSelectedItemId() == item.getItemId()) {
                            EventMsgBean eventMsgBean = new EventMsgBean();
                            eventMsgBean.setType("refresh");
                            EventBus.getDefault().post(eventMsgBean);
                            return true;
                        }
                        return true;
                    case R.id.tab_station://地图
                        fragmentIndex = 2;
                        // Marks the map page as shown, so later station events only switch to it.
                        isLoadMap = true;
                        ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).init();
                        mainViewPager.setCurrentItem(2, false);
                        return true;
                    case R.id.tab_shop://商城
                        fragmentIndex = 3;
                        isLoadShop = true;
                        // Opening the shop clears the badge and stores shopId, so showRedDot won't
                        // redraw the dot for the same id.
                        if (isRed) {
                            addBadgeAt(3, 0);
                        }
                        PreferenceUtil.put("shop_red_dot", shopId);
                        ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).init();
                        mainViewPager.setCurrentItem(3, false);
                        return true;
                    case R.id.tab_my://我
                        fragmentIndex = 4;
                        // Logged-out users are sent to LoginActivity instead, and returning false
                        // leaves the previous tab highlighted.
                        if (App.manager.isLogin()) {
                            ImmersionBar.with(MainActivity.this).reset().init();
                            mainViewPager.setCurrentItem(4, false);
                            return true;
                        } else {
                            JumpIntent.jump(MainActivity.this, LoginActivity.class);
                            return false;
                        }
                }
                return true;
            }
        });


    }

    /**
     * 左侧抽屉的初始化
     */
    private void initLeftMenu() {
        // Rows map by position to the clicks below: 0 VideoSplashActivity, 1 ScanVideo, 2
        // LoginQRActivity, 3 SceneActivity.
        ArrayAdapter<String> toolAdapter = new ArrayAdapter<String>(this, R.layout.item_simple_list_text, new String[]
                {getString(R.string.string_car_recorders), getString(R.string.string_qr_up_video), getString(R.string.string_wtach_qr_login), getString(R.string.string_scenario_model)});
        leftMenuTools.setAdapter(toolAdapter);
        leftMenuTools.setOnItemClickListener((parent, view, position, id) -> {
            if (!Utils.isClickable()) {
                return;
            }
            // Position 0 is started for result 12211; onActivityResult only acts when this launch
            // returns result code 11122.
            if (position == 0) {
                Intent intent = new Intent(getBaseContext(), VideoSplashActivity.class);
                startActivityForResult(intent, 12211);
                return;
            } else if (position == 3) {
                //场景设置
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    JumpIntent.jump(this, LoginActivity.class);
                } else {
                    JumpIntent.jump(this, SceneActivity.class);
                }
                return;
            } else if (position == 2) {
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    JumpIntent.jump(this, LoginActivity.class);
                } else {
                    Intent intent = new Intent(getBaseContext(), LoginQRActivity.class);
                    startActivity(intent);
                }
                return;

            } else if (position == 1) {
                Intent intent = new Intent(this, ScanVideo.class);
                this.startActivity(intent);
                return;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After VideoSplashActivity returns 11122, the drawer closes and the shop page opens.
        // Before the shop page has been shown, the choice goes in as a "selector_index" argument
        // of "3"; once it has been shown, a "shop_to_usb" event is posted instead.
        if (requestCode == 12211 && resultCode == 11122) {
            leftMenu.close();
            // Clears the red dot and stores shopId, just as a shop tab tap does.
            if (isRed) {
                addBadgeAt(3, 0);
            }
            if (!isLoadShop) {
                Bundle bundle = new Bundle();
                bundle.putString("selector_index", "3");
                fragmentList.get(3).setArguments(bundle);
            } else {
                EventBus.getDefault().post(new EventMsgBean("shop_to_usb"));
            }
            PreferenceUtil.put("shop_red_dot", shopId);
            ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).init();
            mainViewPager.setCurrentItem(3, false);
            bottomView.getMenu().getItem(3).setChecked(true);
            fragmentIndex = 3;
            isLoadShop = true;
        }
    }

    /**
     * viewPager的初始化
     */
    private void initViewPager() {
        //设置是否可以滑动
        mainViewPager.setUserInputEnabled(false);
        // A limit of 5 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        mainViewPager.setOffscreenPageLimit(5);
        // createFragment returns the prebuilt instances from fragmentList, so the activity's
        // fields and setArguments calls reach the same fragments the pager shows.
        fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        };
        mainViewPager.setAdapter(fragmentStateAdapter);
    }


    /**
     * 根据推送类型跳转到对应页面
     */
    public void fromJPushJump(Intent getIntent) {
        // Routes a push by its "type" extra to the notification, order, web or shop order screens,
        // or fetches a charging station. A missing type does nothing, and unknown types are
        // ignored.
        Bundle bundle = new Bundle();
        String type = getIntent.getStringExtra("type");
        if (type == null) {
            return;
        }
        switch (type) {
            case "ac":
                this.startActivity(new Intent(this, UserNewsActivity.class));
                break;
            case "char_order":
                bundle.putSerializable("order_id", getIntent.getStringExtra("id"));
                JumpIntent.jump(this, ChargeOrderDetailActivity.class, bundle);
                break;
            case "url":
                bundle.putString("load_url", getIntent.getStringExtra("url"));
                JumpIntent.jump(this, CommonWebViewActivity.class, bundle);
                break;
            case "tshop_order":
                bundle.putString("orderId", getIntent.getStringExtra("id"));
                JumpIntent.jump(this, ProductOrderDetailsActivity.class, bundle);
                break;
            case "ChargingReview":
                // The id is placed into the path; id "15" gives BASE_HOST +
                // "api/charging_station/15/". The station comes back through showChargingStation.
                mPresenter.getChargingStation(Api.BASE_HOST + "api/charging_station/" + getIntent.getStringExtra("id") + "/");
                break;
            default:
                break;
        }
    }

    /**
     * 处理分享到app的邀请链接
     */
    private void shareInvitation(Intent getIntent) {
        // Acts only when this manager flag is set and the intent is a plain-text ACTION_SEND whose
        // text contains the referral link prefix. In that case it opens the shop page and posts
        // the text as the msg of a "shareInvitation" event.
        if (App.manager.getIsTesla()) {

            String action = getIntent.getAction();
            String type = getIntent.getType();
            if (Intent.ACTION_SEND.equals(action) && !TextUtils.isEmpty(type)) {
                if ("text/plain".equals(type)) {
                    // 获取分享的文本内容
                    String sharedText = getIntent.getStringExtra(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(sharedText)) {
                        if (sharedText != null && sharedText.contains("https://www.tesla.cn/referral")) {
                            ImmersionBar.with(MainActivity.this).reset().init();
                            fragmentIndex = 3;
                            mainViewPager.setCurrentItem(3, false);
                            bottomView.getMenu().getItem(3).setChecked(true);
                            EventMsgBean eventMsgBean = new EventMsgBean();
                            eventMsgBean.setType("shareInvitation");
                            eventMsgBean.setMsg(sharedText);
                            EventBus.getDefault().post(eventMsgBean);

                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转到充电地图页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventForumBean event) {
        // If the map page has already been shown, only the tab switches and the event's station is
        // not passed on. Otherwise the station is set as the page's "charging" argument before
        // switching.
        if (isLoadMap) {
            fragmentIndex = 2;
            ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).init();
            mainViewPager.setCurrentItem(2, false);
            bottomView.getMenu().getItem(2).setChecked(true);
        } else {
            ChargingStationBean chargingStationBean = event.getChargingStationBean();
            Bundle bundle = new Bundle();
            bundle.putSerializable("charging", chargingStationBean);
            fragmentList.get(2).setArguments(bundle);
            ImmersionBar.with(MainActivity.this).reset().statusBarDarkFont(true).init();
            mainViewPager.setCurrentItem(2, false);
            bottomView.getMenu().getItem(2).setChecked(true);
            fragmentIndex = 2;
            isLoadMap = true;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean event) {
        // Dispatches on the event type; types not listed here have no effect.
        if (event.getType().equals("show_left_menu")) {
            leftMenu.openDrawer(Gravity.START);
            return;
        } else if (event.getType().equals("qt_login_finish")) {
            // Clears the cached car data and returns to the forum page with the logged-out status
            // bar style.
            App.carDetailsBean = null;
            App.car = null;
            fragmentIndex = 1;
            mainViewPager.setCurrentItem(1, false);
            bottomView.getMenu().getItem(1).setChecked(true);
            ImmersionBar.with(this).reset().statusBarDarkFont(true).fitsSystemWindows(true)
                    .statusBarColor(R.color.white).init();
            return;
        } else if (event.getType().equals("change_to_shop_tab")) {
            isLoadShop = true;
            if (isRed) {
                addBadgeAt(3, 0);
            }
            PreferenceUtil.put("shop_red_dot", shopId);
            ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
            mainViewPager.setCurrentItem(3, false);
            bottomView.getMenu().getItem(3).setChecked(true);
            fragmentIndex = 3;
            return;
        } else if (event.getType().equals("change_to_map_tab")) {
            isLoadMap = true;
            ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
            mainViewPager.setCurrentItem(2, false);
            bottomView.getMenu().getItem(2).setChecked(true);
            fragmentIndex = 2;
            return;
        } else if (event.getType().equals("watch_get_psw")) {
            if (!TextUtils.isEmpty(App.manager.getPswStart())) {
                String data;
                String a = Base64Util.encodeWord(App.manager.getPswStart());
                data = "send_psw" + a;
                meiZumessageClient.fireMessage(mzNodeId, SEND_PATH, PduProtos.Pdu.newBuilder()
                        .setNodeId(mzNodeId)
                        .setPath(SEND_PATH)
                        .setFragment(data)
                        .build());
            } else {
                meiZumessageClient.fireMessage(mzNodeId, SEND_PATH, PduProtos.Pdu.newBuilder()
                        .setNodeId(mzNodeId)
                        .setPath(SEND_PATH)
                        .setFragment("null")
                        .build());
            }

        }

    }


    /**
     * 加载车辆列表
     */
    public void loadLeftMenuCars(List<CarDetailsBean.ResultsBean> list) {
        // The launch intent's "remote" extra opens SceneActivity once, and isJump blocks repeats
        // when the list is loaded again. For "active", remote_id (default 0) and remote_name are
        // forwarded too.
        if (getIntent().hasExtra("remote") && !isJump) {
            Bundle bundle = new Bundle();
            bundle.putString("remote", getIntent().getStringExtra("remote"));
            if (getIntent().getStringExtra("remote").equals("active")) {
                bundle.putString("remote_id", String.valueOf(getIntent().getIntExtra("remote_id", 0)));
                bundle.putString("remote_name", getIntent().getStringExtra("remote_name"));
            }
            JumpIntent.jump(this, SceneActivity.class, bundle);
            isJump = true;
        }
        // A new adapter is built on each load, replacing the previous list.
        carsAdapter = new LeftMenuItemAdapter();
        carsAdapter.setLeftMenuCarList(list);
        leftMenuCars.setAdapter(carsAdapter);
        // Selecting a car stores its id as current, updates App.car, redraws the list and posts
        // "change_car". If one of the three size widget flags is set, it also broadcasts a widget
        // update tagged with type "car".
        leftMenuCars.setOnItemClickListener((parent, view, position, id) -> {
            CarDetailsBean.ResultsBean data = (CarDetailsBean.ResultsBean) ((ListView) parent)
                    .getItemAtPosition(position);
            App.manager.setCurrentCarId(String.valueOf(data.getId()));
            App.car = data;
            carsAdapter.notifyDataSetChanged();
            EventMsgBean eventMsgBean = new EventMsgBean();
            eventMsgBean.setType("change_car");
            EventBus.getDefault().post(eventMsgBean);

            if (PreferenceUtil.getBoolean("LargeWeight", false)
                    || PreferenceUtil.getBoolean("SmallWeight", false) || PreferenceUtil.getBoolean("MediumWeight", false)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra("type", "car");
                this.sendBroadcast(intent);
            }

        });
        // A long press copies the car's VIN to the clipboard and consumes the event.
        leftMenuCars.setOnItemLongClickListener((parent, view, position, id) -> {
            CarDetailsBean.ResultsBean data = (CarDetailsBean.ResultsBean) ((ListView) parent)
                    .getItemAtPosition(position);
            Utils.getOrCopyToClipboard(MainActivity.this, data.getVin());
            ToastUtils.show("已复制vin");
            return true;
        });

    }


    /**
     * 显示充电站信息到地图页
     */
    @Override
    public void showChargingStation(ChargingStationBean chargingStationBean) {
        // Posting an EventForumBean routes the station through onEventMainThread(EventForumBean),
        // which shows the map page.
        EventBus.getDefault().post(new EventForumBean(chargingStationBean));


    }

    @Override
    public void showRedDot(CarSkinStyleBean carBaseDetail) {
        // Suppose the preference holds "12" and the server returns "13": the dot appears. After
        // the shop page is opened the preference becomes "13", and a later response with "13"
        // shows nothing.
        shopId = carBaseDetail.getId();
        if (!PreferenceUtil.getString("shop_red_dot", "").equals(carBaseDetail.getId())) {
            // isRed is only ever set to true here, so every later opening of the shop page clears
            // the badge again.
            isRed = true;
            addBadgeAt(3, -1);
        }
    }

    @Override
    public void showUpDataApk(AppUpDataBean appUpDataBean) {
        // Only the first result is considered. The dialog appears when its build number is higher
        // than the installed version code, for example installed 40 and build "42".
        AppUpDataBean.ResultsBean bean = null;
        if (appUpDataBean.getResults().size() > 0) {
            bean = appUpDataBean.getResults().get(0);
        }

        if (bean != null) {
            if (SystemUtil.getVersionCode() < Integer.parseInt(bean.getBuild())) {
                showUpdateDialog(bean);
            }
        }


    }

    /**
     * 更新APP提示
     */
    private void showUpdateDialog(AppUpDataBean.ResultsBean data) {
        // Configuration: Wi-Fi check on, MD5 check off, app logo as the notification icon, SIMPLE
        // UI type.
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(false);
        updateConfig.setNotifyImgRes(R.mipmap.app_logo);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("SIMPLE");

        UpdateAppUtils
                .getInstance()
                .apkUrl(data.getApp_package())
                .updateTitle("特能行" + data.getVersion())
                .updateContent(data.getWhats_new())
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setCancelBtnClickListener(new OnBtnClickListener() {
                    // Cancelling stores the current time, which the 24-hour check in
                    // initData(Bundle) uses to skip the next request.
                    @Override
                    public boolean onClick() {
                        PreferenceUtil.put("app_update_time", System.currentTimeMillis());
                        return false;
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .update();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the forum page the video player gets the back press first. Otherwise two presses
        // within 2000 ms exit: a press at 10,000 ms shows the toast, and a second press at 11,500
        // ms finishes, while one at 12,500 ms shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentIndex == 1) {
                if (Jzvd.backPress()) {
                    return true;
                }
            }
            if (System.currentTimeMillis() - time > 2000) {
                ToastUtils.show("再按一次退出");
                time = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback when the activity leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases video players and detaches the Wearable listeners registered in
        // initData(Bundle).
        Jzvd.releaseAllVideos();
        if (nodeClient != null && onNodeChangedListener != null) {
            nodeClient.removeListener(onNodeChangedListener);
        }
        if (messageClient != null && listener != null) {
            messageClient.removeListener(listener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are checked in a fixed order and only the first match runs. An intent with both
        // "widget_control" and "type" only runs the widget branch. An intent with none of these
        // extras is checked for a shared invitation.
        if (intent.hasExtra("change_car_command")) {
            widgetChangeCar(intent);
        } else if (intent.hasExtra("widget_control")) {
            onWidgetClick(intent);
        } else if (intent.hasExtra("type")) {
            fromJPushJump(intent);
        } else if (intent.hasExtra("command")) {
            implementCommand(intent.getStringExtra("command"));
        } else if (intent.hasExtra("remote")) {
            // Unlike the launch path, this does not check isJump, so every such intent opens
            // SceneActivity.
            Bundle bundle = new Bundle();
            bundle.putString("remote", intent.getStringExtra("remote"));
            if (intent.getStringExtra("remote").equals("active")) {
                bundle.putString("remote_id", String.valueOf(intent.getIntExtra("remote_id", 0)));
                bundle.putString("remote_name", intent.getStringExtra("remote_name"));
            }
            JumpIntent.jump(this, SceneActivity.class, bundle);
        } else {
            shareInvitation(intent);
        }
    }

    @Override
    protected void onSaveData(@Nullable Bundle savedInstanceState) {
        super.onSaveData(savedInstanceState);
        // Restores fragmentIndex from the saved bundle and reapplies that page's status bar style:
        // default for the car page, white with dark icons for the forum page, dark icons for the
        // other three.
        if (savedInstanceState != null) {
            fragmentIndex = savedInstanceState.getInt("fragmentIndex");
            switch (fragmentIndex) {
                case 0:
                    ImmersionBar.with(this).reset().init();
                    break;
                case 2:
                case 3:
                case 4:
                    ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
                    break;
                case 1:
                    ImmersionBar.with(this).reset().statusBarDarkFont(true).fitsSystemWindows(true)
                            .statusBarColor(R.color.white).init();
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Fragments are stored under their class names, the same keys initData(Bundle) reads.
        // Fragments not yet added are skipped and are recreated there.
        outState.putInt("fragmentIndex", fragmentIndex);
        if (carViewFragment != null && carViewFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, carViewFragment.getClass().getName(), carViewFragment);

        }
        if (forumParentFragment != null && forumParentFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, forumParentFragment.getClass().getName(), forumParentFragment);

        }
        if (chargingMapFragment != null && chargingMapFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, chargingMapFragment.getClass().getName(), chargingMapFragment);
        }
        if (waresFragment != null && waresFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, waresFragment.getClass().getName(), waresFragment);
        }
        if (myFragment != null && myFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, myFragment.getClass().getName(), myFragment);
        }

    }

    /**
     * Set by showRedDot when the server id differs from the stored one; the shop-opening paths
     * then clear the badge.
     */
    private boolean isRed = false;


    /**
     * 控制车辆切换
     */
    private void widgetChangeCar(Intent intent) {
        // Reads the car id from "change_car_command" and falls back to
        // "control_change_car_command" when the first is missing or -1; for example, first absent
        // and second 7 gives 7. Nothing happens if both give -1 or no current car id is stored.
        int changePosition = -1;
        if (intent.getExtras().getInt("change_car_command", -1) == -1) {
            changePosition = intent.getExtras().getInt("control_change_car_command", -1);
        } else {
            changePosition = intent.getExtras().getInt("change_car_command", -1);
        }

        if (changePosition != -1 && !TextUtils.isEmpty(App.manager.getCurrentCarId())) {
            // changePosition is compared with the stored id as a number and with car ids in
            // App.carDetailsBean.
            if (changePosition != Integer.parseInt(App.manager.getCurrentCarId())) {
                App.manager.setCurrentCarId(changePosition + "");
            }
            // App.car changes only if App.carDetailsBean is loaded and contains a car with that
            // id.
            if (App.carDetailsBean != null) {
                for (int i = 0; i < App.carDetailsBean.getResults().size(); i++) {
                    if (App.carDetailsBean.getResults().get(i).getId() == changePosition) {
                        App.car = App.carDetailsBean.getResults().get(i);
                    }

                }
            }
            if (carsAdapter != null) {
                carsAdapter.notifyDataSetChanged();
            }

            // "change_car" is posted even when the id was already current.
            EventMsgBean eventMsgBean = new EventMsgBean();
            eventMsgBean.setType("change_car");
            EventBus.getDefault().post(eventMsgBean);
        }

    }

    /**
     * The command event is posted after the car switch and its "change_car" event.
     */
    private void onWidgetClick(Intent intent) {
        widgetChangeCar(intent);
        implementCommand(intent.getStringExtra("widget_control"));
    }


    private void implementCommand(String command) {
        // Subscribers receive the command text as the msg of an "is_command" event.
        EventMsgBean eventMsgBean = new EventMsgBean("is_command");
        eventMsgBean.setMsg(command);
        EventBus.getDefault().post(eventMsgBean);
    }

    /**
     * 为空的fragment重新创建
     */
    private void resetFragment() {
        // Fills any slot left null after restoring from state, so fragmentList always gets five
        // non-null pages.
        if (carViewFragment == null) {
            carViewFragment = new CarViewFragment();
        }
        if (forumParentFragment == null) {
            forumParentFragment = new ForumParentFragment();
        }
        if (chargingMapFragment == null) {
            chargingMapFragment = new ChargingMapFragment();
        }
        if (waresFragment == null) {
            waresFragment = new WaresFragment();
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
        }
    }
}
