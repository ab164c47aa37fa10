/*
 * Shows a vehicle's data as a vertical list of rows, one row per top-level key, and lets nested
 * objects open as screens of their own. On a first launch the data comes from App.carJson: the
 * results entry whose id matches the current car id is picked, and its cardata.data object is
 * turned into a map. When the screen is started by a row click in another instance of itself, it
 * instead receives that nested map and a title through the intent. Each row shows the raw key, a
 * Chinese label looked up in a fixed key-to-label table, and either the string value or an arrow
 * for a nested map.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.utils.BeanUtil;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.JumpIntent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDataActivity extends BaseMvpActivity {


    /**
     * Container that gets one inflated item_car_data row per map entry; the generated view binding
     * assigns it.
     */
    @BindView(R.id.car_data_linear)
    LinearLayout carDataLinear;

    private Map<String, Object> params = new HashMap<>();


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_car_data;
    }


    @Override
    protected void initData() {
        // Left as a raw Map because both branches produce an untyped map; it is cast to
        // Map<String, Object> only when iterated.
        Map map = null;
        // A car_data extra marks a drill-down launch from a row click below. The title is the
        // label of the clicked key, and when it is empty (the key had no label) no title bar is
        // set up at all.
        if (getIntent().hasExtra("car_data")) {
            map = (Map) getIntent().getSerializableExtra("car_data");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                initTitleBar(getIntent().getStringExtra("title"));
            }
        } else {
            initTitleBar("车辆数据");
            String carData = null;
            try {
                // Expects App.carJson to hold an object with a results array whose items carry an
                // id and a cardata.data object. Any missing key throws JSONException, which leaves
                // carData null.
                JSONObject jsonCar = new JSONObject(App.carJson);
                JSONArray results = jsonCar.getJSONArray("results");
                // falls back to the first car when the current one is not found
                int index = 0;
                for (int i = 0; i < results.length(); i++) {
                    JSONObject objInfo1 = (JSONObject) results.get(i);
                    String s = objInfo1.getString("id");
                    // The ids are compared as strings, and getString also returns a numeric JSON
                    // id in its text form, so a number 7 in the JSON matches the string "7".
                    if (App.manager.getCurrentCarId().equals(s)) {
                        index = i;
                        break;
                    }
                }
                // With an empty results array, get(0) throws JSONException, so the screen finishes
                // below instead of showing an empty list.
                JSONObject objInfo = (JSONObject) results.get(index);
                carData = objInfo.getJSONObject("cardata").getJSONObject("data").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Finishing and returning here keeps a null map from reaching the row loop.
            if (carData == null) {
                finish();
                return;
            }
            map = BeanUtil.jsonToMap(carData);
        }
        // Fixed table from API keys to Chinese display labels. Every nesting level uses this same
        // table, so a key such as speed gets the same label wherever it appears, and keys missing
        // from it get no label.
        String json = "{\n" +
                "        \"api_version\":\"API版本\",\n" +
                "        \"timestamp\":\"时间戳\",\n" +
                "        \"vin\":\"车架号\", \n" +
                "        \"state\":\"当前状态\", \n" +
                "        \"in_service\":\"售后维修中\", \n" +
                "        \"access_type\":\"账号类型\", \n" +
                "        \"drive_state\":\"驾驶状态\", \n" +
                "        \"speed\":\"车速\", \n" +
                "        \"heading\":\"车头角度\", \n" +
                "        \"latitude\":\"维度\", \n" +
                "        \"longitude\":\"经度\", \n" +
                "        \"charge_state\":\"充电状态\", \n" +
                "        \"display_name\":\"车辆命名\", \n" +
                "        \"gui_settings\":\"界面设置\", \n" +
                "        \"gui_24_hour_time\":\"24小时制\", \n" +
                "        \"show_range_units\":\"显示距离单位\", \n" +
                "        \"gui_range_display\":\"距离显示\", \n" +
                "        \"gui_distance_units\":\"距离单位\", \n" +
                "        \"gui_charge_rate_units\":\"充电距离单位\", \n" +
                "        \"gui_temperature_units\":\"温度计量单位\", \n" +
                "        \"climate_state\":\"空调状态\", \n" +
                "        \"vehicle_state\":\"车辆状态\", \n" +
                "        \"df\":\"左前门\", \n" +
                "        \"dr\":\"左后门\", \n" +
                "        \"ft\":\"前备箱\", \n" +
                "        \"pf\":\"右前门\", \n" +
                "        \"pr\":\"右后门\", \n" +
                "        \"rt\":\"行李箱\", \n" +
                "        \"locked\":\"锁车\", \n" +
                "        \"odometer\":\"总行驶里程\", \n" +
                "            \"fd_window\":\"左前车窗\", \n" +
                "                \"fp_window\":\"右前车窗\", \n" +
                "                \"rd_window\":\"左后车窗\", \n" +
                "                \"rp_window\":\"右后车窗\", \n" +
                "                \"valet_mode\":\"代客模式\", \n" +
                "                \"car_version\":\"OTA版本\", \n" +
                "                \"media_state\":\"多媒体状态\", \n" +
                "                \"remote_control_enabled\":\"允许远程控制多媒体\", \n" +
                "                \"sentry_mode\":\"哨兵模式\", \n" +
                "                \"remote_start\":\"远程启动\", \n" +
                "            \"vehicle_name\":\"车辆命名\", \n" +
                "        \"autopark_style\":\"自动泊车\", \n" +
                "        \"software_update\":\"软件更新\", \n" +
                "        \"status\":\"状态\", \n" +
                "        \"version\":\"版本\", \n" +
                "        \"install_perc\":\"安装百分比\", \n" +
                "        \"download_perc\":\"下载百分比\", \n" +
                "        \"speed_limit_mode\":\"限速模式\", \n" +
                "        \"active\":\"激活\", \n" +
                "        \"pin_code_set\":\"PIN码已设置\", \n" +
                "        \"max_limit_mph\":\"最高限速\", \n" +
                "        \"min_limit_mph\":\"最低限速\", \n" +
                "        \"current_limit_mph\":\"当前限速\", \n" +
                "        \"autopark_state_v2\":\"第二代自动泊车状态\", \n" +
                "        \"calendar_supported\":\"日历支持\", \n" +
                "        \"last_autopark_error\":\"最后一次自动泊车错误\", \n" +
                "        \"center_display_state\":\"中控屏状态\", \n" +
                "        \"remote_start_enabled\":\"远程启动已激活\", \n" +
                "        \"sentry_mode_available\":\"允许哨兵模式\", \n" +
                "        \"remote_start_supported\":\"远程启动支持\", \n" +
                "        \"smart_summon_available\":\"智能召唤\", \n" +
                "        \"notifications_supported\":\"通知开启\", \n" +
                "        \"summon_standby_mode_enabled\":\"智能召唤待机模式\", \n" +
                "        \"vehicle_config\":\"车辆设置\", \n" +
                "        \"car_type\":\"车型\", \n" +
                "        \"seat_type\":\"座椅\", \n" +
                "        \"roof_color\":\"天窗颜色\", \n" +
                "        \"wheel_type\":\"轮毂类型\", \n" +
                "        \"key_version\":\"钥匙版本\", \n" +
                "        \"exterior_trim\":\"车窗边框\", \n" +
                "        \"exterior_color\":\"车身颜色\", \n" +
                "        \"rear_seat_type\":\"后排座椅类型\", \n" +
                "        \"third_row_seats\":\"第三排座椅\", \n" +
                "        \"charge_port_type\":\"充电口种类\", \n" +
                "        \"rear_seat_heaters\":\"后排座椅加热\", \n" +
                "        \"can_actuate_trunks\":\"允许打开行李箱\", \n" +
                "        \"has_air_suspension\":\"配备空气悬挂\", \n" +
                "        \"has_ludicrous_mode\":\"支持生化模式\", \n" +
                "        \"sun_roof_installed\":\"天窗\", \n" +
                "        \"can_accept_navigation_requests\":\"接受导航请求\",\n" +
                "        \"calendar_enabled\":\"日历已激活\" \n" +
                "    }";
        Map chineMap = BeanUtil.jsonToMap(json);

        // Builds one row per entry and appends it in the map's own iteration order.
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());

            // Inflated with no parent, so the root's layout_* attributes from XML are ignored, and
            // addView supplies the LinearLayout's default params instead.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_car_data, null);
            TextView tvKey = inflate.findViewById(R.id.tv_key);
            TextView tvValue = inflate.findViewById(R.id.tv_value);
            TextView tvChinese = inflate.findViewById(R.id.tv_chinese);
            ImageView ivright = inflate.findViewById(R.id.iv_right);
            tvKey.setText(entry.getKey());
            // Scans the label table for the same key. On a match the label is shown and also
            // stored as the row's tag, which later becomes the title of the drill-down screen.
            // Without a match the label view keeps its layout state and the tag stays null.
            for (Map.Entry<String, Object> chineEntry : ((Map<String, Object>) chineMap).entrySet()) {
                if (chineEntry.getKey().equals(entry.getKey())) {
                    tvChinese.setText((String) chineEntry.getValue());
                    tvChinese.setVisibility(View.VISIBLE);
                    inflate.setTag((String) chineEntry.getValue());
                }
            }
            // Values that are neither String nor Map leave the value text and arrow as the layout
            // defines them.
            if (entry.getValue() instanceof String) {
                tvValue.setText((String) entry.getValue());
                tvValue.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.INVISIBLE);

            } else if (entry.getValue() instanceof Map) {
                tvValue.setVisibility(View.INVISIBLE);
                ivright.setVisibility(View.VISIBLE);
            }
            carDataLinear.addView(inflate);
            // Only map values open a screen. The nested map is passed as car_data, so the new
            // instance takes the intent branch of initData, and this can repeat for deeper levels.
            // Tapping a string row does nothing.
            inflate.setOnClickListener(view -> {
                if (entry.getValue() instanceof Map) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car_data", (Serializable) entry.getValue());
                    // A null tag gives a null title, which the intent branch treats as empty and
                    // so skips the title bar.
                    bundle.putString("title", (String) inflate.getTag());
                    JumpIntent.jump(CarDataActivity.this, CarDataActivity.class, bundle);
                }
            });
        }


    }

    @Override
    protected void initListener() {

    }


    /**
     * The screen has no presenter; initData reads all its data directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
