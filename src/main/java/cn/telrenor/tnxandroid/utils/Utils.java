/*
 * Static helpers used across the app: they turn timestamps, temperatures, distances and HHmmss
 * charging windows into display strings, read and write the clipboard, convert between px, dp and
 * sp, test for installed packages and open other apps or the store page, fill seat-heater level
 * views from car or scene data, hash the app's signing certificate, and score string similarity.
 * Most methods are independent and keep no state; lastClickTime is the only mutable shared field,
 * read and updated by isClickable. Several methods reach resources through App's static accessors,
 * so the App instance must exist before they run. checkTime and checkTimeNo rely on
 * getStringToDate to turn each window end into a timestamp for today.
 */
package cn.telrenor.tnxandroid.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.widget.AirConditionView;

import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {

    /**
     * These package names can be passed to checkMapAppsIsExist or launchapp to test for or open
     * the matching installed app.
     */
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";

    public static final String GAODE_PKG = "com.autonavi.minimap";

    public static final String WE_CHART_PKG = "com.tencent.mm";

    public static final String DOU_YIN_PKG = "com.ss.android.ugc.aweme";

    public static final String WE_CHART_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String DOU_YIN_APP_ID = "YOUR_DOUYIN_APP_ID";

    private static final String tag = "Utils";

    /**
     * Chooses the unit by how long ago target was and truncates with integer division: a diff of
     * 150000 ms formats 2 into the minutes string, 7200000 ms gives 2 in the hours string. A
     * future target makes diff negative and lands in the minutes branch. The count is passed as a
     * String, so each format resource must use %s, and a null target throws on unboxing.
     */
    public static String ConvertDiffTime(Long target){
        Long now = System.currentTimeMillis();

        long diff = now - target;

        if (diff < 1000 * 60 * 60) {
            return String.format(App.getAppInstance().getString(R.string.string_upda_minutes),(diff / (1000 * 60)) + "");
        } else if (diff < (1000 * 60 * 60 * 24)) {
            return String.format(App.getAppInstance().getString(R.string.string_upda_hours),(diff / (1000 * 60 * 60)) + "");
        } else {
            return String.format(App.getAppInstance().getString(R.string.string_upda_day),(diff / (1000 * 60 * 60 * 24)) + "");
        }
    }

    /**
     * Same as ConvertDiffTime, except any diff under one minute, including a future target,
     * returns a fixed literal text instead of a zero-minute count.
     */
    public static String ConvertDiffTimeWidget(Long target){
        Long now = System.currentTimeMillis();

        long diff = now - target;

        if(diff < 1 * 1000 * 60 ){
            return "刚刚更新" ;
        } else if (diff < 1000 * 60 * 60) {
            return String.format(App.getAppInstance().getString(R.string.string_upda_minutes),(diff / (1000 * 60)) + "");
        } else if (diff < (1000 * 60 * 60 * 24)) {
            return String.format(App.getAppInstance().getString(R.string.string_upda_hours),(diff / (1000 * 60 * 60)) + "");
        } else {
            return String.format(App.getAppInstance().getString(R.string.string_upda_day),(diff / (1000 * 60 * 60 * 24)) + "");
        }
    }

    /**
     * Treats temp as Celsius: a null or empty unit, or exactly "C", keeps it, and any other unit
     * converts with F = C × 1.8 + 32, so 20.0 becomes "68.0". The pattern always prints one
     * decimal and at least one integer digit, so 0.04 gives "0.0"; the decimal separator follows
     * the default locale.
     */
    public static String ConvertTemp (Double temp, String unit) {
        DecimalFormat df = new DecimalFormat("#0.0");
        Double response = temp;
        if (!TextUtils.isEmpty(unit) && !unit.equals("C")) {
            response =  temp*1.8 + 32;
        }
        return df.format(response);
    }

    /**
     * 检测应用是否安装
     */
    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        // Any exception from the lookup, including NameNotFoundException for a missing package,
        // leaves packageInfo null and yields false. Nothing limits it to map apps: openJD,
        // openTaoBao, toTianMao and launchapp all use it for other packages.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 时间格式化
     */
    public static String getCalendarDate(long time) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the date follows the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }

    /**
     * from and to are HHmmss strings; today's yyyyMMdd is prefixed and both are parsed, and a
     * label is returned only when now lies in [from, to). For from "220000", to "000000" at 23:10
     * it returns "22:00-24:00". Outside the window, or when to is earlier than from and not
     * "000000", the result is "". Only the first two characters of each end reach the label, and
     * only the non-midnight branch carries the charging-period prefix.
     */
    public static String checkTime(String from, String to) {
        String ret = "";
        long timenow = System.currentTimeMillis();
        Date date = new Date(timenow);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String todaystr = dateFormat.format(date);
        String from2 = todaystr + from;
        String to2 = todaystr + to;
        long timefrom = Utils.getStringToDate(from2, "yyyyMMddHHmmss");
        long timeto = Utils.getStringToDate(to2, "yyyyMMddHHmmss");
        // Today plus "000000" parses to the start of today, before any from, so one day is added
        // to mean the end of today.
        if (to.equals("000000")) {
            timeto += 24 * 3600 * 1000;
        }
        if (timenow >= timefrom && timenow < timeto) {
            if (to.equals("000000")) {
                ret = from.substring(0, 2) + ":00-24:00";
            } else ret = "充电时段: " + from.substring(0, 2) + ":00-" + to.substring(0, 2) + ":00";
        }
        return ret;
    }

    /**
     * Same window test as checkTime; the only difference is that the non-midnight label has no
     * prefix.
     */
    public static String checkTimeNo(String from, String to) {
        String ret = "";
        long timenow = System.currentTimeMillis();
        Date date = new Date(timenow);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String todaystr = dateFormat.format(date);
        String from2 = todaystr + from;
        String to2 = todaystr + to;
        long timefrom = Utils.getStringToDate(from2, "yyyyMMddHHmmss");
        long timeto = Utils.getStringToDate(to2, "yyyyMMddHHmmss");
        if (to.equals("000000")) {
            timeto += 24 * 3600 * 1000;
        }
        if (timenow >= timefrom && timenow < timeto) {
            if (to.equals("000000")) {
                ret = from.substring(0, 2) + ":00-24:00";
            } else ret = from.substring(0, 2) + ":00-" + to.substring(0, 2) + ":00";
        }
        return ret;
    }

    /**
     * Month and day are not zero-padded in this pattern, while hour and minute are; the time zone
     * is the default one.
     */
    public static String getLongTimeToDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        return formatter.format(time);
    }

    /**
     * format is a SimpleDateFormat pattern; an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getLongTimeToDate(long time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(time);
    }


    /**
     * 获取时间戳
     */
    public static long getStringToDate(String time, String type) {
        // date starts as the current time, so when parsing fails the method returns now in
        // milliseconds instead of signalling an error, and checkTime would then compare against
        // that value.
        SimpleDateFormat formatter = new SimpleDateFormat(type);
        Date date = new Date();
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Builds the same label as checkTimeNo without any check against the clock, e.g. "080000" and
     * "000000" give "08:00-24:00". Strings shorter than two characters throw
     * StringIndexOutOfBoundsException.
     */
    public static String getTimeString(String from, String to){
        if (to.equals("000000")) {
            return from.substring(0, 2) + ":00-24:00";
        } else return from.substring(0, 2) + ":00-" + to.substring(0, 2) + ":00";
    }

    /**
     * 是否是白天
     */
    public static boolean getCurrentDay(String sysDate) {
        // sysDate must be an hour written as a number: 8 to 19 return true, 0 to 7 and 20 to 23
        // return false, and values outside 0 to 23 also return true. Text that is not a number
        // throws NumberFormatException.
        int hour = Integer.parseInt(sysDate);
        if (hour >= 0 && hour < 8 || hour >= 20 && hour < 24) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取view的截图
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take the size it wants regardless of any parent, and the
        // layout call places it at the origin with that size, so a view never attached to a window
        // still gets non-zero bounds before its drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * 复制文本到剪切板
     *
     * @param text：需要复制的文本
     */
    public static void copyToClipboard(String text, Context context) {
        // Replaces the primary clip with plain text under a fixed label and then shows a short
        // toast, so it has to run where a toast can be shown, normally the main thread.
        ClipboardManager m = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        m.setPrimaryClip(ClipData.newPlainText("Label", text));

        Toast.makeText(context, "复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 从剪切板读取数据
     */
    public static String getClipboardContent(Context context) {
        // Returns null when the service is absent, the clip is missing or empty, or the first item
        // is null; only the first item is read, and coerceToText also turns URI or intent items
        // into text.
        String content = null;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return content;
        }
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) {
                return content;
            }
            CharSequence sequence = item.coerceToText(context);
            if (sequence != null) {
                content = sequence.toString();
            }
        }
        return content;
    }

    /**
     * With text null, returns what the clipboard holds; otherwise puts text there (the caller
     * tells the user) and returns it.
     */
    public static String getOrCopyToClipboard(Context context, String text) {
        if (text == null) {
            return getClipboardContent(context);
        }
        // copyToClipboard itself shows a toast, and an empty string is still copied; only null
        // switches to reading.
        copyToClipboard(text, context);
        return text;
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller must dismiss it; progress is given
     * as 0 to 100 through setProgress, and the empty number format hides the current/max counter.
     */
    public static ProgressDialog openProgressDialog(Context context) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在导出请不要锁屏或切换程序");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgressNumberFormat("");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * 上次点击时间毫秒值
     */
    private static long lastClickTime = 0;
    /**
     * Window for isClickable; lastClickTime is one static value, so a tap on any control can block
     * a tap on another within it.
     */
    public static final int SPACE_TIME = 800;

    /**
     * Returns false when the last accepted click was under 800 ms ago and leaves the stamp
     * unchanged, so the window counts from the last accepted click: clicks at 0, 500 and 900 ms
     * give true, false, true. A zero or negative interval, such as after the clock moves back,
     * counts as clickable.
     */
    public static boolean isClickable() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        if (0 < intervalTime && intervalTime < SPACE_TIME) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * 像素转dp
     */
    public static int px2dip(float pxValue) {
        // Adding 0.5 before the cast rounds to the nearest dp: 30 px at density 2.0 gives 15, 31
        // px gives 16.
        float scale = App.getAppInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 转换row为String型
     */
    public static String numberFormat(int value) {
        // Only 2 to 10 map to numerals, with 2 using the form placed before measure words; 1, 0,
        // negatives and values over 10 give an empty string.
        String ret = "";
        switch (value) {
            case 10:
                ret = "十";
                break;
            case 9:
                ret = "九";
                break;
            case 8:
                ret = "八";
                break;
            case 7:
                ret = "七";
                break;
            case 6:
                ret = "六";
                break;
            case 5:
                ret = "五";
                break;
            case 4:
                ret = "四";
                break;
            case 3:
                ret = "三";
                break;
            case 2:
                ret = "两";
                break;
        }
        return ret;
    }

    //去掉末尾的“0”和“.”
    public static String subZeroAndDot(String s){
        // Runs only when a dot appears after the first character. The lazy 0+? is anchored at the
        // end, so every trailing zero is still removed, then a dangling dot goes: "12.500" becomes
        // "12.5" and "3.00" becomes "3". Text with no dot, such as "100", keeps its zeros, and
        // ".50" is left as is.
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    //显示千米
    public static String convertDistance(Double distance, String unit) {
        // The pattern prints a whole number with half-even rounding. Only when unit is exactly
        // "km/hr" is the value multiplied by 1.609344, so 10 becomes "16"; any other unit,
        // including null, formats the value unchanged.
        DecimalFormat mDecimalFormat = new DecimalFormat("#");
        if ("km/hr".equals(unit)) {
            return  mDecimalFormat.format(distance * 1.609344);
        } else {
            return mDecimalFormat.format(distance);
        }
    }

    //线程工厂与空执行器
    public static class Executorsa {
        /**
         * Threads are named by a counter that starts at 5, so the first is "5" and the next "6";
         * the AtomicInteger keeps names distinct when threads are created at the same time.
         */
        public static final ThreadFactory S_THREAD_FACTORY
                = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(5);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "" + mCount.getAndIncrement());
            }
        };


        public static Executor executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {

            }
        };
    }

    //充电状态
    public static boolean convertChargingState (String chargingState) {
        // Exact, case-sensitive match; null or any other state gives false.
        if ("Charging".equals(chargingState)) {
            return true;
        }
        return false;
    }


    /**
     * From 15.5 to 28 in steps of 0.5 there are 26 settings.
     */
    public static final double MAX_TEMP = 28;
    public static final double MIN_TEMP = 15.5;
    public static final double STEP = 0.5;

    /**
     * The level view is found by naming: the button's resource entry name plus "_temp" is resolved
     * as an id in the activity, so each button needs a view with that id in the layout, or
     * invalidate is called on null. The button's tag picks the seat; there is no case "3", and
     * other tags change nothing but still invalidate. A null tag throws when converted to a
     * string.
     */
    public static void setSeatTempLevel (Activity activity, ImageButton airConditionBtn, CarDetailsBean.ResultsBean.CardataBean.DataBean.ClimateStateBean climateStateBean) {
        String type = airConditionBtn.getTag().toString();
        String airConditionIdName = airConditionBtn.getResources().getResourceEntryName(airConditionBtn.getId());
        String tempId = airConditionIdName + "_temp";
        AirConditionView airConditionView = activity.findViewById(airConditionBtn.getResources().getIdentifier(tempId, "id", activity.getPackageName()));
        switch (type) {
            case "0":
                if (climateStateBean.getSeat_heater_left() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_left());
                }
                break;
            case "1":
                if (climateStateBean.getSeat_heater_right() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_right());
                }
                break;
            case "2":
                if (climateStateBean.getSeat_heater_rear_left() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_rear_left());
                }
                break;
            case "4":
                // This seat is compared with zero rather than null, so a negative value is taken
                // as no data and leaves the view unchanged.
                if (climateStateBean.getSeat_heater_rear_center() >= 0) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_rear_center());
                }
                break;
            case "5":
                if (climateStateBean.getSeat_heater_rear_right() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_rear_right());
                }
                break;
            case "6":
                if (climateStateBean.getSeat_heater_third_row_left() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_third_row_left());
                }
                break;
            case "7":
                if (climateStateBean.getSeat_heater_third_row_right() != null) {
                    airConditionView.setTempLevel(climateStateBean.getSeat_heater_third_row_right());
                }
                break;
            default:
                break;

        }
        airConditionView.invalidate();
    }

    //删除文字中的（新国标）
    public static String formatV3Text (String text) {
        // Only the first marker found is handled, in the order checked, though replace removes
        // every occurrence of it; null or empty text is returned as it came.
        String newText  = text;
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("（新国标）")) {
                newText = text.replace("（新国标）", "");
            } else if (text.contains("（V3 | 新国标）")) {
                newText = text.replace("（V3 | 新国标）", "");
            }
        }
        return newText;
    }

    /**
     * A null context is logged and ignored. Bounds are set to the intrinsic size because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's bounds as
     * they are, and a drawable with empty bounds shows nothing.
     */
    public static void setTextTopPic(Context context, int drawable, TextView textView) {
        if (context == null) {
            MyLog.e(tag, "setTextTopPic error:" + drawable);
            return;
        }
        Drawable myDrawable = context.getResources().getDrawable(drawable, null);
        myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, myDrawable, null, null);
    }

    /**
     * The literal 1 is TypedValue.COMPLEX_UNIT_DIP; the result is truncated, so 1 dp at density
     * 1.5 gives 1 px.
     */
    public static int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(1, dp, res.getDisplayMetrics());
    }

    /**
     * sp转px
     * @param value
     * @return
     */
    public static int spToPx(int value){
        // Scaled sp values also follow the user's font size setting; like dpToPx the result is
        // truncated, not rounded.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, App.getInstance().getResources().getDisplayMetrics());
        return pxValue;
    }

    /**
     * 使用反射获取资源ID
     *
     * @param name      资源名称(资源名称(drawable下的图片，去掉尾部的.pn或.jpg结尾的部分)
     * @param rClassType 资源类型 (例如：R.drawable.class)
     * @return 资源ID
     */
    public static int getResId(String name, Class<?> rClassType) {
        // For a static field such as an R constant, getInt ignores its argument. An unknown name
        // or a field that is not an int is caught and gives -1.
        try {
            Field field = rClassType.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The framework's status_bar_height dimension is found by name; -1 means it was not found,
     * otherwise the height is in pixels.
     */
    public static int getStatusBarHeight() {
        int result = -1;
        int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = App.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 打开京东商品详情
     */
    public static void openJD(Context context, String url) {
        // Only when the target package is installed is a deep link built from percent-encoded
        // fragments and opened with ACTION_VIEW; otherwise a toast is shown.
        if (checkMapAppsIsExist(context, "com.jingdong.app.mall")) {
            String tag = "openapp.jdmobile" + "://virtual?params=";
            StringBuffer sb = new StringBuffer();
            sb.append(tag);
            sb.append("%7B%22sourceValue%22:%22");
            sb.append("0_productDetail_97" + "%22,");
            sb.append("%22des%22:%22");
            sb.append("productDetail" + "%22,");
            sb.append("%22skuId%22:%22");
            // 商品ID取自链接中最后一个“/”与“.html”之间的部分
            String str = url.substring(0, url.indexOf(".html"));
            // For ".../item/123.html" the id is "123". A url without ".html" makes indexOf return
            // -1, and the substring above throws.
            sb.append(str.substring(str.lastIndexOf("/") + 1) + "%22,");
            sb.append("%22category%22:%22jump%22,");
            sb.append("%22sourceType%22:%22PCUBE_CHANNEL%22%7D");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(sb.toString());
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            ToastUtils.show("您还未安装京东");
        }
    }

    /**
     * 打开淘宝商品详情
     */
    public static void openTaoBao(Context context, String url) {
        // The url is passed unchanged, but the intent names one activity class in the checked
        // package; if that class cannot be started, startActivity throws
        // ActivityNotFoundException.
        if (checkMapAppsIsExist(context, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            context.startActivity(intent);
        } else {
            ToastUtils.show("您还未安装淘宝");
        }
    }

    /**
     * 打开天猫商品详情
     */
    public static void toTianMao(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        if (checkMapAppsIsExist(context, "com.tmall.wireless")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A url with "?id=42" gives 42; without an id parameter the concatenation below puts
            // the text "null" into the link.
            String id = getUrlParam(url, "id");
            String source = "{\"action\":\"item:id=" + id + "\"}";
            intent.setData(Uri.parse("tmall://tmallclient/?" + source));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtils.show("您还未安装天猫");
        }
    }


    /**
     * Returns the first decoded value of the parameter or null when it is absent;
     * Uri.getQueryParameter throws UnsupportedOperationException for a URI that is not
     * hierarchical, such as mailto:.
     */
    public static String getUrlParam(String url, String name) {
        Uri url1 = Uri.parse(url);
        String id = url1.getQueryParameter(name);
        return id;
    }

    /**
     * 打开应用商店连接
     *
     * @param packageName 应用的包名
     */
    public static void goToMarket(Context context, String packageName) {
        // If no installed app handles market: links, the failure to start is caught and only
        // printed.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 通过包名打开某个应用，如果未安装则打开商店
     * @param context
     * @param packageName
     */
    public static void launchapp(Context context,String packageName){
        // An installed package is opened through its launch intent; otherwise the store page for
        // the same package name is opened through goToMarket.
        if (checkMapAppsIsExist(context, packageName)){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }else{
            goToMarket(context,packageName);
        }
    }

    /**
     * 判断服务是否在运行
     * @param context
     * @param className 服务的完整类名
     * @return true 表示正在运行， false表示未运行
     */
    public static boolean isServiceWork(Context context, String className) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 running services are returned and compared by class name; since Android 8.0
        // this call returns only the caller's own services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            String c = runningService.get(i).service.getClassName().toString();
            if (c.equals(className)) {
                isWork = true;
                break;
            } else {
                isWork = false;
            }
        }
        return isWork;
    }

    public static void setEditSceneSeatTempLevel (Activity activity, ImageButton airConditionBtn, SceneBean sceneBean) {
        String type = airConditionBtn.getTag().toString();
        String airConditionIdName = airConditionBtn.getResources().getResourceEntryName(airConditionBtn.getId());
        String tempId = airConditionIdName + "_temp";
        AirConditionView airConditionView = activity.findViewById(airConditionBtn.getResources().getIdentifier(tempId, "id", activity.getPackageName()));
        switch (type) {
            case "0":
                if (sceneBean.getSeat_heater_0() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_0());
                }
                break;
            case "1":
                if (sceneBean.getSeat_heater_1() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_1());
                }
                break;
            case "2":
                if (sceneBean.getSeat_heater_2() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_2());
                }
                break;
            case "4":
                if (sceneBean.getSeat_heater_4() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_4());
                }
                break;
            case "5":
                if (sceneBean.getSeat_heater_5() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_5());
                }
                break;
            case "6":
                if (sceneBean.getSeat_heater_6() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_6());
                }
                break;
            case "7":
                if (sceneBean.getSeat_heater_7() != null) {
                    airConditionView.setTempLevel(sceneBean.getSeat_heater_7());
                }
                break;
            default:
                break;

        }
        airConditionView.invalidate();
    }

    /**
     * 获取本应用签名的SHA1值
     * @param context
     * @return
     */
    public static String sHA1(Context context) {
        // Hashes the first signing certificate's bytes with SHA1. If the package or the algorithm
        // is not found, the exception is printed and null is returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF widens the signed byte to 0 to 255, so negative bytes become
                // 80 to FF instead of a long sign-extended hex string.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads single-digit values, so 0x0A and 0xFF become "0A:FF".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon appended after the last byte.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context){
        // Display.getSize reports pixels and can leave out system decoration such as a navigation
        // bar, so this can be smaller than the physical width.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * With no charset in the media type, OkHttp encodes the string as UTF-8 and adds that charset
     * to the content type.
     */
    public static RequestBody toRequestBody (String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * 获取两个字符串的相似度,返回百分制值
     *
     * @param one
     * @param two
     * @return
     */
    public static float getSimilarityRatio(String one, String two) {
        // Computes the Levenshtein edit distance over a full (len1+1) by (len2+1) table and maps
        // it to a percentage: 100 × (1 − distance / longer length). "kitten" and "sitting" have
        // distance 3 and length 7, giving about 57.14. Null input throws.
        int len1 = one.length();
        int len2 = two.length();

        // Either side empty returns 0, even when both are empty.
        if (len1 == 0 || len2 == 0) {
            return 0;
        }

        int[][] d = new int[len1 + 1][len2 + 1];

        // Row and column zero hold the cost of deleting or inserting a whole prefix.
        for (int i = 0; i <= len1; i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= len2; j++) {
            d[0][j] = j;
        }

        for (int i = 1; i <= len1; i++) {
            char ch1 = one.charAt(i - 1);
            for (int j = 1; j <= len2; j++) {
                char ch2 = two.charAt(j - 1);

                // Codes that differ by exactly 32 also count as equal, which makes ASCII letters
                // match across case, such as 'a' and 'A', and also pairs other characters 32
                // apart, such as '@' and '`'.
                int temp = ch1 == ch2 || ch1 == ch2 + 32 || ch1 + 32 == ch2 ? 0 : 1;

                // Cheapest of deletion, insertion and substitution, where substitution is free for
                // a match.
                d[i][j] = Math.min(d[i - 1][j] + 1, Math.min(d[i][j - 1] + 1, d[i - 1][j - 1] + temp));
            }
        }
        // Identical strings give 100 and completely different strings of equal length give 0.
        return (1 - (float) d[len1][len2] / Math.max(one.length(), two.length())) * 100F;
    }
}
