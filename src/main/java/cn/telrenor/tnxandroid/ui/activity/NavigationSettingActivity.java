/*
 * Lets the user pick one of two map options and one of two station options, each shown as a pair
 * of rows with check-mark views. initView copies the saved choices onto the marks, and each row
 * click shows one mark of its pair and hides the other. Nothing is stored until the right-hand
 * title text is tapped. onTvRightClick then reads the visible marks back into App.manager and
 * PreferenceUtil and closes the screen, so leaving any other way discards the changes.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.PreferenceUtil;

/**
 * <b>ClassName:</b> NavigationSettingActivity<br>
 * <b>Description:</b> 地图与站点设置<br>
 */

public class NavigationSettingActivity extends BaseActivity {

    @BindView(R.id.bai_du_layout)
    RelativeLayout baiDuLayout;
    @BindView(R.id.gao_de_layout)
    RelativeLayout gaoDeLayout;
    @BindView(R.id.map_gao_de_checked)
    TextView gaoDeCheck;
    @BindView(R.id.map_bai_du_checked)
    TextView baiDuCheck;
    @BindView(R.id.map_china_station_checked)
    TextView mapChinaStationChecked;
    @BindView(R.id.station_cn_layout)
    RelativeLayout stationCnLayout;
    @BindView(R.id.map_global_station_checked)
    TextView mapGlobalStationChecked;
    @BindView(R.id.station_global_layout)
    RelativeLayout stationGlobalLayout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nacigation_setting;
    }

    /**
     * All setup happens in initView and initListener; nothing is loaded here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
       // Row clicks change only mark visibility. Saving waits for onTvRightClick.
       baiDuLayout.setOnClickListener(this::onBaiDuLayoutClick);
       gaoDeLayout.setOnClickListener(this::onGaoDeLayoutClick);
       stationCnLayout.setOnClickListener(this::onStationCnLayoutClick);
       stationGlobalLayout.setOnClickListener(this::onStationGlobalLayoutClick);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("示例应用设置");

        setRightTextVisibility("存储",View.VISIBLE);
        tvRight.setOnClickListener(this::onTvRightClick);

        // Map type "0" shows baiDuCheck and "1" shows gaoDeCheck. An empty or any other value
        // leaves both marks as the layout declares them.
        if (!TextUtils.isEmpty(App.manager.getMapType())) {
            if (App.manager.getMapType().equals("0")) {
                baiDuCheck.setVisibility(View.VISIBLE);
                gaoDeCheck.setVisibility(View.GONE);
            } else if (App.manager.getMapType().equals("1")) {
                baiDuCheck.setVisibility(View.GONE);
                gaoDeCheck.setVisibility(View.VISIBLE);
            }
        }

        // With no stored value the default false applies, so a first visit shows the China station
        // mark.
        if (PreferenceUtil.getBoolean("station_is_global",false)){
            mapChinaStationChecked.setVisibility(View.GONE);
            mapGlobalStationChecked.setVisibility(View.VISIBLE);
        }else {
            mapChinaStationChecked.setVisibility(View.VISIBLE);
            mapGlobalStationChecked.setVisibility(View.GONE);
        }

    }

    void onBaiDuLayoutClick(View view){
        baiDuCheck.setVisibility(View.VISIBLE);
        gaoDeCheck.setVisibility(View.GONE);
    }

    void onGaoDeLayoutClick(View view){
        baiDuCheck.setVisibility(View.GONE);
        gaoDeCheck.setVisibility(View.VISIBLE);
    }
    void onStationCnLayoutClick(View view){
        mapChinaStationChecked.setVisibility(View.VISIBLE);
        mapGlobalStationChecked.setVisibility(View.GONE);
    }
    void onStationGlobalLayoutClick(View view){
        mapChinaStationChecked.setVisibility(View.GONE);
        mapGlobalStationChecked.setVisibility(View.VISIBLE);
    }
    void onTvRightClick(View view){
        // The marks are this screen's only record of the choice, so they are read back here. For
        // example, after a tap on gaoDeLayout only gaoDeCheck is VISIBLE and "1" is saved. If
        // neither map mark is visible, the stored map type is left unchanged.
        if (baiDuCheck.getVisibility() == View.VISIBLE) {
            App.manager.setMapType("0");
        } else if (gaoDeCheck.getVisibility() == View.VISIBLE) {
            App.manager.setMapType("1");
        }

        // The same rule applies to the station pair: a visible China mark writes false, a visible
        // global mark writes true, and neither writes nothing.
        if (mapChinaStationChecked.getVisibility() == View.VISIBLE){
            PreferenceUtil.put("station_is_global",false);
        }else if (mapGlobalStationChecked.getVisibility() == View.VISIBLE){
            PreferenceUtil.put("station_is_global",true);
        }
        // The screen closes without setting an activity result, so callers see only the stored
        // values.
        finish();

    }
}
