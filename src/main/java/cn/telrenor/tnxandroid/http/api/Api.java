/*
 * Holds the app's fixed network constants. BASE_HOST comes from the "api.host" system property and
 * falls back to a built-in host URL when the property is unset. TN_HOST and the forum URLs are
 * built from BASE_HOST by plain string concatenation. CAR_JSON_DATA is one flat JSON object that
 * maps each vehicle-data field key, including keys such as door and window codes that belong to
 * nested states, to a Chinese display label. All of these are static finals, so their values are
 * fixed once, when the class is first initialized.
 */
package cn.telrenor.tnxandroid.http.api;

/**
 * @description 全局变量 API
 */
public class Api {

    //服务对接地址
    public final static String BASE_HOST = System.getProperty("api.host", "https://api.carapp.example/");
    /**
     * BASE_HOST is read once, when the class is initialized, so the property must be set before
     * Api is first touched; later changes to it have no effect here. No separator is inserted, so
     * "api/" is appended directly to whatever the host string ends with. A host ending in "/"
     * yields host + "api/", while a host without the trailing slash would merge "api/" into its
     * last segment.
     */
    public final static String TN_HOST = BASE_HOST + "api/";  //通用地址

    public final static String HTTP_FORUM_LIST = TN_HOST + "ac/";  //论坛列表
    /**
     * The full value is BASE_HOST + "api/" + "charging_reply/". It therefore keeps the trailing
     * slash that the relative paths in the service interface also use.
     */
    public final static String HTTP_FORUM_DETAILS_LIST = TN_HOST + "charging_reply/";  //论坛详情回复列表

    /**
     * 车辆数据
     */
    public final static String CAR_JSON_DATA = "{\n" +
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
            "        \"calendar_enabled\":\"日历已激活\" \n    }";
}
