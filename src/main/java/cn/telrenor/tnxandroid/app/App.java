/*
 * Sets up the application process once at startup: logging, push, crash reporting, the Douyin SDK
 * and its uploaders, the Baidu map SDK and the WebView data directory. It then counts started
 * activities so it can announce foreground and background switches over EventBus. A static
 * initializer installs the default refresh footer before any layout is built. Shared state lives
 * in public static fields (the instance, current car data, location) that other screens read and
 * write. getLat and getLng read the car's native coordinates, so car and its nested drive state
 * must be set before either is called.
 */
package cn.telrenor.tnxandroid.app;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.telrenor.tnxandroid.BuildConfig;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationNumberBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.utils.DraftsBox;
import cn.telrenor.tnxandroid.utils.MyCatchException;
import cn.telrenor.tnxandroid.utils.SentryUtils;
import cn.telrenor.tnxandroid.utils.SystemUtil;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.cxz.baselibs.app.BaseApp;
import com.cxz.baselibs.utils.LogUtils;
import com.cxz.baselibs.utils.MyLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.ss.ttuploader.TTImageUploaderTop;
import com.ss.ttuploader.TTVideoUploaderTop;

import io.sentry.Sentry;
import io.sentry.event.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

public class App extends BaseApp {


    static {
        //设置默认的 Footer 创建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The Translate spinner style makes the footer move together with the content
                // while more items load; this creator is used by every SmartRefreshLayout built
                // after the class loads.
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

    }


    /**
     * Set at the start of onCreate and null before it, so getAppInstance must not be relied on
     * earlier.
     */
    private static App instance;
    private  MyCatchException mException;

    public ArrayList<ChargingStationNumberBean.ResponseBean.SuperchargersBean> superchargersList=new ArrayList<ChargingStationNumberBean.ResponseBean.SuperchargersBean>();
    public ArrayList<String>  superchargersStringList=new ArrayList<String>();
    public static ChargingStationBean chargingStationBean;

    public static App getAppInstance() {
        return instance;
    }

    public static LatLng baiDuLatLng;//百度定位经纬度
    public static String carJson;//车辆信息的JSON
    public static String CarNum = "";//车辆id
    public static CarDetailsBean carDetailsBean;//以车辆为主体的javabean
    public static CarDetailsBean.ResultsBean car;//车辆信息实体
    public static boolean isBackstage = false; //是否在后台


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SentryUtils.init below, which receives getAppInstance() and would
        // otherwise get null.
        instance = this;
        UpdateAppUtils.init(this);
        // Logging follows DEBUG, which is false in this release build, so MyLog output stays off.
        MyLog.setLoggable(BuildConfig.DEBUG);
        LogUtils.init("", BuildConfig.DEBUG); //debug模式下才打印log日志
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        SentryUtils.init(getAppInstance(), "http://SENTRY_PUBLIC_KEY@sentry.example/2");

        // MyCatchException is obtained as a singleton and given the application context rather
        // than an activity context.
        mException = MyCatchException.getInstance();
        mException.init(getApplicationContext());
        initDouYin();
        // manager may be null here, and only a logged-in session attaches a user. The user id is the
        // Sentry user id, the user name is the name, and the IP stays null.
        if (manager != null && manager.isLogin()) {
            Sentry.setUser(new User(String.valueOf(manager.getUserId()), manager.getUserName(), null, manager.getCurrentCarId()));
        }
        // The Baidu map SDK is initialized before its coordinate type is set; BD09LL makes the map
        // APIs take and return Baidu latitude and longitude.
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        initWebView();
        draftsBox = new DraftsBox();

        //监听App进入前台或者后台
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                MyLog.e("AppLifecycle", activity + "onActivityStarted");
                // count is the number of started but not yet stopped activities; going from 0 to 1
                // means the app came to the foreground, for example on first launch or on return
                // from the home screen.
                if (count == 0) {
                    //应用切到前台处理
                    App.isBackstage = true;
                    EventBus.getDefault().post(new EventMsgBean("change_reception"));
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrement before testing so stopping the last visible activity lands on 0 and
                // posts change_backstage; when switching screens the new activity starts before
                // the old one stops, so count never reaches 0 in between.
                count--;
                if (count == 0) {
                    //应用退到后台处理
                    App.isBackstage = false;
                    EventBus.getDefault().post(new EventMsgBean("change_backstage"));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    //已启动的Activity数量
    public int count;


    public static double getLat() {
        double x = car.getCardata().getData().getDrive_state().getNative_longitude(), y = car.getCardata().getData().getDrive_state().getNative_latitude();
        // Converts the native coordinates to a radius and an angle, nudges each by a small sine or
        // cosine term of the other coordinate, and projects back; this one keeps the sine
        // (latitude) part and adds 0.006. With native coordinates 0,0: z is 0, so tempLat is 0 and
        // the result is 0.006.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double tempLat = z * Math.sin(theta);
        return tempLat + 0.006;

    }

    /**
     * Same transform as getLat but keeps the cosine (longitude) part and adds 0.0065; with native
     * coordinates 0,0 it returns 0.0065.
     */
    public static double getLng() {
        double x = car.getCardata().getData().getDrive_state().getNative_longitude(), y = car.getCardata().getData().getDrive_state().getNative_latitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double tempLon = z * Math.cos(theta);
        return tempLon + 0.0065;
    }

    /**
     * DouYinEntryActivity and DouYinShareUtils call DouYinOpenApiFactory.create, which depends on
     * the init done here at process start.
     */
    private void initDouYin() {
        //配置DouYinOpenApi
        DouYinOpenConfig config = new DouYinOpenConfig("DOUYIN_CLIENT_KEY");
        DouYinOpenApiFactory.init(config);

        //上传SDK的应用信息
        Map<String, Object> map = new HashMap<>();
        map.put("appid", 0);
        map.put("appname", "示例应用");
        map.put("appchannel", SystemUtil.getDeviceBrand());
        map.put("appversion", SystemUtil.getVersionCode());
        map.put("region", "cn-north-1");
        // The same map is passed to both the image and the video uploader, so both report the same
        // app info.
        TTImageUploaderTop.setAppInfo(getApplicationContext(), map);
        TTVideoUploaderTop.setAppInfo(getApplicationContext(), map);
    }

    /**
     * 初始化WebView配置
     */
    private void initWebView() {
        // setDataDirectorySuffix exists only from API 28 and must run before any WebView is
        // created in the process, which is why it is called from onCreate; the process name gives
        // each process its own data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 将每个进程的，WebView的data目录进行隔离。
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }

    public DraftsBox draftsBox;
}
