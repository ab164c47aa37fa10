/*
 * Builds a filter popup with two tab pages: a recommended page at index 0 and an all-stations page
 * at index 1. Each page holds station checkboxes, a locked bar showing the car's remaining range,
 * and a draggable search-range bar. Dragging either range bar copies its value onto the other bar,
 * vibrates once on passing the range, and recolors the label. Each page's confirm button checks
 * the choice and calls the subclass's reSure or allSure. The subclass can then read query
 * parameters through getSelectStation, which picks a page by the tracked tab index, or read
 * OR-joined conditions from getReSql and getAllSql. setLngLat chooses whether the origin is the
 * app's located position or a searched point.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.adapter.FilterViewPagerAdapter;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.WrapContentHeightViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：充电站设置浮层
 */
public abstract class StationFilterPopWindow{

    private XTabLayout tabFilter;
    private WrapContentHeightViewPager viewPager;
    private PopupWindow popupWindow;
    private FilterViewPagerAdapter adapter;
    private List<View> viewList;
    /**
     * Car's ideal battery range, converted to display units. It is the default search range and
     * the reachable limit, and it stays 0 when there is no car data.
     */
    private int maxKm=0;
    CheckBox hzStation;
    CheckBox superStation;
    CheckBox destStation;
    /**
     * Remaining-range bar on the recommended page; its touches are swallowed, so it only displays
     * maxKm.
     */
    SeekBar seek_re_km_num;
    /**
     * Search-range bar on the recommended page, kept equal to seekAllBarStationSur while the user
     * drags either one.
     */
    SeekBar seekReBarStationSur;
    TextView reKmNum;
    private TextView reSure;

    CheckBox selectOrange;
    CheckBox selectTesla;

    CheckBox selectStateGrid;
    CheckBox selectTld;
    CheckBox selectStars;
    CheckBox selectSouth;

    SeekBar seek_All_km_num;
    SeekBar seekAllBarStationSur;
    TextView allKmNum;
    private TextView allSure;

    /**
     * Vibration latches shared by both range bars. Passing above maxKm on either bar sets both,
     * and each is cleared only when its own bar is dragged below maxKm.
     */
    private boolean isVibrate=false;
    private boolean isVibrate2=false;

    private LatLng target1;//查找的中心点
    private boolean isSearchLocation;//是否是搜索的位置

    private String userLat;//目前的经纬度
    private String userLng;

    /**
     * Selected tab, 0 for recommended and 1 for all stations. It is updated on page change and
     * read by getSelectStation.
     */
    private int tabIndex=0;

    /**
     * popupWindow is always null here, so every instance builds its popup during construction,
     * using the fragment's context and resources.
     */
    public StationFilterPopWindow(Fragment fragment){
        if (popupWindow==null){
            initPopupWindow(fragment);
        }
    }

    /**
     * Called by the recommended page's confirm button once its checks pass. where holds the OR
     * clause from getReSql when there is no car data, and an empty string otherwise.
     */
    public abstract void reSure(String where);

    /**
     * Called by the all-stations page's confirm button once its range and checkbox checks pass.
     */
    public abstract void allSure();


    /**
     * 初始化PopupWindow
     */
    public void initPopupWindow(Fragment fragment) {
        View itemAll=LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_child_all_layout,null);
        View itemRe=LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_child_recommend_layout,null);
        // Page order fixes the tab indexes: recommended is 0 and all stations is 1, which tabIndex
        // and getSelectStation depend on.
        viewList=new ArrayList<>();
        viewList.add(itemRe);
        viewList.add(itemAll);
        //构造一个PopupWindow，参数依次是宽高
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);  //设置PopupWindow外部可触摸
        View view=LayoutInflater.from(fragment.getContext()).inflate(R.layout.include_screen_station,null);
        popupWindow.setContentView(view);//设置PopupWindow显示的内容
        popupWindow.setWidth(getScreenWidth()-Utils.dpToPx(fragment.getResources(),20));//设置PopupWindow的宽
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置PopupWindow的高
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        // 0x0000 is a fully transparent color, so only the content layout's own background is
        // visible.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable( cd );

        tabFilter= view.findViewById(R.id.x_tab_layout_filter);
        //viewPager
        viewPager=view.findViewById(R.id.filter_view_pager);

        adapter =new FilterViewPagerAdapter(viewList);
        //给ViewPager设置适配器
        viewPager.setAdapter(adapter);
        tabFilter.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the page for getSelectStation, then re-lays out the pager for the newly
                // shown page.
                tabIndex=i;
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Without car data maxKm stays 0, so the bars start empty and any dragged range is
        // labelled unreachable. The converted distance text must be an integer, or parseInt
        // throws.
        if (App.car!=null&&App.car.getCardata()!=null){
            maxKm=Integer.parseInt(Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(),App.car.getCardata().getData().getGui_settings().getGui_distance_units()));
        }

        // maxKm is set before these calls so that both pages' bars start at the car's range.
        initAllView(itemAll);

        initRecommendView(itemRe);

    }

    /**
     * 监听推荐站点的值
     */
    public void initRecommendView(View view){
        hzStation=view.findViewById(R.id.hz_station);
        superStation=view.findViewById(R.id.super_station);
        destStation=view.findViewById(R.id.dest_station);

        reSure=view.findViewById(R.id.do_search_station);

        // Both page layouts reuse the same ids, so each lookup is scoped to this page's own
        // inflated view.
        seek_re_km_num=view.findViewById(R.id.seek_remaining_km_num);
        seek_re_km_num.setProgress(maxKm);
        seekReBarStationSur=view.findViewById(R.id.seek_station_surplus);

        reKmNum=view.findViewById(R.id.km_num);
        // Consuming every touch makes this bar read-only; it only shows maxKm.
        seek_re_km_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        seekReBarStationSur.setProgress(maxKm);
        reKmNum.setText(maxKm+"km(剩余里程)");

        seekReBarStationSur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Only user drags copy the value to the other bar and vibrate. The programmatic
                // setProgress reaches the other listener with fromUser false, so it does not echo
                // back.
                if (b){

                    //同时改变滑动条进度
                    setProgress(seekAllBarStationSur,i);

                    // Example with maxKm 300: dragging to 310 vibrates once and sets both latches,
                    // and 320 stays silent. Going back below 300 clears isVibrate, so the next
                    // crossing vibrates again; exactly 300 clears nothing.
                    if (i>maxKm){
                        if (!isVibrate){
                            Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            isVibrate=true;
                            isVibrate2=true;
                        }
                    }

                    if (i<maxKm){
                        isVibrate=false;
                    }
                }

                // The label is updated for programmatic changes too, so the mirrored bar's label
                // follows the drag on the other page.
                if (i>maxKm){
                    reKmNum.setText(i+"km(无法到达)");
                    reKmNum.setTextColor(ContextCompat.getColor(App.getInstance(),R.color.color_E55755));
                }else {
                    reKmNum.setText(i+"km(剩余里程)");
                    reKmNum.setTextColor(ContextCompat.getColor(App.getInstance(),R.color.color_47Af85));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        reSure.setOnClickListener(view1 -> {
            // A zero range is rejected, which is also the starting state when maxKm is 0.
            if (seekReBarStationSur.getProgress()==0){
                ToastUtils.show("请选择范围");
                return;
            }

            if (!superStation.isChecked()&&!destStation.isChecked()&&!hzStation.isChecked()){
                ToastUtils.show("请至少选择一个充电站");
                return;
            }

            // Without car data the checked types are passed as an OR clause; with car data the
            // subclass receives an empty string.
            if (App.car==null||App.car.getCardata()==null){
                reSure(getReSql());
            }else {
                reSure("");
            }

        });


    }

    /**
     * 获取需要查询的出发地和充电站数据
     */
    public Map<String, String> getParams() {

        // Builds the recommended page's query. It returns null when no origin exists: either no
        // searched location and no car or car data, or a searched location whose target1 is unset.
        Map<String, String> params = new HashMap<>();
        // 是否已开通
        params.put("open_soon", "false");
        // Each checked type adds its own true flag; unchecked types are left out rather than sent
        // as false.
        if (hzStation.isChecked()){
            params.put("cooperation", "true");
        }

        if (superStation.isChecked()){
            params.put("is_tesla_supercharger", "true");
        }
        if (destStation.isChecked()){
            params.put("is_tesla_destination", "true");
        }

        //自定义范围
        params.put("distance", String.valueOf(seekReBarStationSur.getProgress()));

        //出发地
        if (!isSearchLocation){
            // The app's located position is used only when a car with car data is present.
            if (App.car!=null){
                if (App.car.getCardata()==null){
                    return null;
                }
                //定位到的位置为出发地
                params.put("lat", String.valueOf(App.getLat()));
                params.put("lng", String.valueOf(App.getLng()));
            }else {
                return null;
            }
        }else {
            if (target1==null){
                return null;
            }
            params.put("lat", String.valueOf(target1.latitude));
            params.put("lng", String.valueOf(target1.longitude));
        }

        return params;
    }

    public String getReSql(){

        String sql="";

        List<String> sqlList=new ArrayList<>();

        if (superStation.isChecked()){
            sqlList.add("c.is_tesla_supercharger in (1,'t','true')");
        }
        if (destStation.isChecked()){
            sqlList.add("c.is_tesla_destination in (1,'t','true')");
        }
        if (hzStation.isChecked()){
            sqlList.add("c.brand_id in ('xiaoju')");
        }

        // Joins the checked conditions with or. For example, supercharger and cooperation checked
        // gives "c.is_tesla_supercharger in (1,'t','true') or c.brand_id in ('xiaoju')", and none
        // checked gives an empty string.
        for (int i = 0; i < sqlList.size(); i++) {
            sql+=sqlList.get(i);
            if (i<sqlList.size()-1){
                sql+=" or ";
            }
        }

        return sql;
    }

    /**
     * 全部站点的点击事件
     */
    public void initAllView(View view){
        selectOrange=view.findViewById(R.id.select_xj);
        selectTesla=view.findViewById(R.id.select_tesla);

        selectStateGrid=view.findViewById(R.id.select_gj_dw);
        selectTld=view.findViewById(R.id.select_te_ld);
        selectStars=view.findViewById(R.id.select_xx_cd);
        selectSouth=view.findViewById(R.id.select_south_cd);

        seek_All_km_num=view.findViewById(R.id.seek_remaining_km_num);
        seekAllBarStationSur=view.findViewById(R.id.seek_station_surplus);
        allSure=view.findViewById(R.id.do_search_station);

        allKmNum=view.findViewById(R.id.km_num);
        // Same read-only remaining-range bar and mirrored search bar as the recommended page.
        seek_All_km_num.setProgress(maxKm);
        seek_All_km_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        seekAllBarStationSur.setProgress(maxKm);
        allKmNum.setText(maxKm+"km(剩余里程)");

        seekAllBarStationSur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b){

                    //同时改变滑动条进度
                    setProgress(seekReBarStationSur,i);

                    // Checks isVibrate2 instead of isVibrate, so a crossing already signalled on
                    // the other bar does not vibrate again until this bar goes below maxKm.
                    if (i>maxKm){
                        if (!isVibrate2){
                            Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            isVibrate=true;
                            isVibrate2=true;
                        }
                    }

                    if (i<maxKm){
                        isVibrate2=false;
                    }
                }

                if (i>maxKm){
                    //里程不足
                    allKmNum.setText(i+"km(无法到达)");
                    allKmNum.setTextColor(ContextCompat.getColor(App.getInstance(),R.color.color_E55755));
                }else {
                    allKmNum.setText(i+"km(剩余里程)");
                    allKmNum.setTextColor(ContextCompat.getColor(App.getInstance(),R.color.color_47Af85));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        allSure.setOnClickListener(view12 -> {
            if (seekAllBarStationSur.getProgress()==0){
                ToastUtils.show("请选择范围");
                return;
            }

            // At least one of the six brand boxes must be checked.
            if (!selectSouth.isChecked()&&!selectTld.isChecked()&&!selectStateGrid.isChecked()&&!selectOrange.isChecked()
            &&!selectTesla.isChecked()&&!selectStars.isChecked()){
                ToastUtils.show("请至少选择一个充电站");
                return;
            }

            allSure();
        });

    }

    /**
     * 获取需要查询的出发地和充电站数据
     */
    public Map<String, String> getAllParams() {
        Map<String, String> params = new HashMap<>();
        // 是否已开通
        params.put("open_soon", "false");

        StringBuffer stringBuffer=new StringBuffer();

        // Cooperation and Tesla become flags, while the other brands are collected into one comma
        // list.
        if (selectOrange.isChecked()){
            params.put("cooperation", "true");
        }

        if (selectTesla.isChecked()){
            params.put("is_tesla_supercharger", "true");
            // One Tesla box covers both superchargers and destination chargers.
            params.put("is_tesla_destination", "true");
        }

        if (selectStateGrid.isChecked()){
            stringBuffer.append("国家电网"+",");
        }
        if (selectTld.isChecked()){
            stringBuffer.append("特来电"+",");
        }
        if (selectStars.isChecked()){
            stringBuffer.append("星星充电"+",");
        }
        if (selectSouth.isChecked()){
            stringBuffer.append("南方电网"+",");
        }

        if (stringBuffer.length()>0){
            // Drops the trailing comma, so two brands give "国家电网,星星充电". When no brand is checked,
            // the brand key is left out.
            stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length());
            params.put("brand", stringBuffer.toString());
        }

        //自定义范围
        params.put("distance", String.valueOf(seekAllBarStationSur.getProgress()));

        //出发地
        if (!isSearchLocation){
            if (App.car!=null){
                if (App.car.getCardata()==null){
                    return null;
                }
                //定位到的位置为出发地
                params.put("lat", String.valueOf(App.getLat()));
                params.put("lng", String.valueOf(App.getLng()));
            }else {
                return null;
            }
        }else {
            if (target1==null){
                return null;
            }
            params.put("lat", String.valueOf(target1.latitude));
            params.put("lng", String.valueOf(target1.longitude));
        }

        return params;
    }

    /**
     * 获取全部站点筛选条件的sql
     */
    public String getAllSql() {

        String sql="";

        List<String> sqlList=new ArrayList<>();

        if (selectOrange.isChecked()){
            sqlList.add("c.brand_id in ('xiaoju')");
        }

        // Tesla adds two clauses, so Tesla alone yields the supercharger and destination
        // conditions joined by or.
        if (selectTesla.isChecked()){
            sqlList.add("c.is_tesla_supercharger in (1,'t','true')");
            sqlList.add("c.is_tesla_destination in (1,'t','true')");
        }

        if (selectStateGrid.isChecked()){
            sqlList.add("c.brand_id in ('国家电网')");
        }
        if (selectTld.isChecked()){
            sqlList.add("c.brand_id in ('特来电')");
        }
        if (selectStars.isChecked()){
            sqlList.add("c.brand_id in ('星星充电')");
        }
        if (selectSouth.isChecked()){
            sqlList.add("c.brand_id in ('南方电网')");
        }

        for (int i = 0; i < sqlList.size(); i++) {
            sql+=sqlList.get(i);
            if (i<sqlList.size()-1){
                sql+=" or ";
            }
        }

        return sql;
    }

    /**
     * 获取当前选中的标签
     */
    public Map<String,String> getSelectStation(){
        // Any index other than 0 selects the all-stations page; either builder may return null.
        if (tabIndex==0){
            return getParams();
        }else {
            return getAllParams();
        }
    }

    /**
     * 显示PopupWindow
     */
    public void show(TextView view) {
        //获取控件的位置信息
        int[] location = new int[2];
        // Shows the popup at the top of the window, shifted down to the anchor's y position. It
        // then refreshes maxKm and only the locked bars, leaving the search bars and labels
        // unchanged.
        view.getLocationInWindow(location);
        //在控件所在高度水平居中显示
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);

        if (App.car!=null&&App.car.getCardata()!=null){
            maxKm=Integer.parseInt(Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(),App.car.getCardata().getData().getGui_settings().getGui_distance_units()));
            seek_re_km_num.setProgress(maxKm);

            seek_All_km_num.setProgress(maxKm);
        }
    }

    public void dismissDialog(){
        popupWindow.dismiss();
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Reads the default display size in pixels through the app context.
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public void setProgress(SeekBar seekBar,int proportiong){
        seekBar.setProgress(proportiong);
    }

    /**
     * When isSearchLocation is true, the parameter builders use lng as the origin and return null
     * while it is null.
     */
    public void setLngLat(LatLng lng,boolean isSearchLocation){
        this.target1=lng;
        this.isSearchLocation=isSearchLocation;
    }

    public void setUserLat(String target2){
        this.userLat=target2;
    }
    public void setUserLng(String target3){
        this.userLng=target3;
    }

    /**
     * 重置checkBox值
     */
    public void setIsCheck() {
        //重置滑动条
        maxKm=Integer.parseInt(Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(),App.car.getCardata().getData().getGui_settings().getGui_distance_units()));

        // Expects car data to be present, since maxKm is read above without checks. Only the
        // recommended page's boxes are re-checked; the all-stations boxes keep their state.
        hzStation.setChecked(true);
        superStation.setChecked(true);
        destStation.setChecked(true);

        // Each setProgress fires its listener with fromUser false, which updates labels without
        // copying or vibrating; the setText calls below then reset the text.
        seekAllBarStationSur.setProgress(maxKm);
        seekReBarStationSur.setProgress(maxKm);

        allKmNum.setText(maxKm+"km(剩余里程)");
        reKmNum.setText(maxKm+"km(剩余里程)");
        seek_All_km_num.setProgress(maxKm);
        seek_re_km_num.setProgress(maxKm);

        // Clearing both latches lets the next crossing above maxKm vibrate again.
        isVibrate=false;
        isVibrate2=false;
    }

    /**
     * 查看当前浮层是否在显示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
