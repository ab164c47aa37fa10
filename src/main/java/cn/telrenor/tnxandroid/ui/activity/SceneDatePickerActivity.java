/*
 * Lets the user turn timed execution of one scene on or off, pick an hour and minute, choose
 * weekdays, and save the result to the scene's task endpoint. initData builds seven day entries,
 * then init resets the switch and shows the device time zone. initLoad next fills the screen from
 * a "sceneTask" extra, and initSave wires the save button. init must run before initLoad, or its
 * reset would undo the loaded state. Checked days are kept twice: as flags in the DayWeekBean list
 * for display and as indices in dayOfWeekCheckedIds for saving. The click handler and initLoad
 * update both together.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class SceneDatePickerActivity extends BaseActivity {

    @BindView(R.id.weeks)
    RecyclerView weeks;
    @BindView(R.id.timing_up)
    SwitchMaterial timingUp;
    @BindView(R.id.config_time)
    LinearLayout configTime;
    @BindView(R.id.tool_bar)
    MaterialToolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.save_scene)
    TextView saveScene;
    @BindView(R.id.scene_date)
    TimePicker sceneDate;
    @BindView(R.id.time_zone)
    TextView timeZoneDisplay;

    /**
     * Positions in dayOfWeeks of the checked days, with 0 for the first label; these numbers are
     * what gets sent as day_of_week.
     */
    private Set<Integer> dayOfWeekCheckedIds = new HashSet<>();
    private List<DayWeekBean> dayOfWeeks;
    private DayWeekAdapter dayWeekAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_scene_date_picker;
    }

    @Override
    protected void initData() {
        // Each label's list position is the day number used in the day_of_week string, so this
        // order must match the numbers the server stores.
        dayOfWeeks = new ArrayList<>();
        dayOfWeeks.add(getData("周日"));
        dayOfWeeks.add(getData("周一"));
        dayOfWeeks.add(getData("周二"));
        dayOfWeeks.add(getData("周三"));
        dayOfWeeks.add(getData("周四"));
        dayOfWeeks.add(getData("周五"));
        dayOfWeeks.add(getData("周六"));

        addActionBar();
        init();
        initLoad();
        initSave();
        // The adapter is created after initLoad, so flags set there show on first display without
        // a notify call.
        dayWeekAdapter = new DayWeekAdapter(R.layout.item_day_of_week, dayOfWeeks);
        weeks.setLayoutManager(new LinearLayoutManager(this));
        weeks.setAdapter(dayWeekAdapter);
        dayWeekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped day and mirrors the change in the set, so tapping position 2
                // twice first adds 2 and then removes it.
                dayOfWeeks.get(position).setFlag(!dayOfWeeks.get(position).isFlag());
                dayWeekAdapter.notifyDataSetChanged();
                if (!dayOfWeeks.get(position).isFlag()) {
                    if (dayOfWeekCheckedIds.size() > 0) {
                        dayOfWeekCheckedIds.remove(position);
                    }
                } else {
                    dayOfWeekCheckedIds.add(position);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 添加ActionBar
     */
    private void addActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private DayWeekBean getData(String s) {
        DayWeekBean dayWeekBean = new DayWeekBean();
        dayWeekBean.setData(s);
        dayWeekBean.setFlag(false);
        return dayWeekBean;
    }

    private void init() {
        // If the sceneName extra is missing, string concatenation puts "null" in the title.
        String name = getIntent().getStringExtra("sceneName");
        toolbarTitle.setText("为 " + name + " 定时");

        // Only visibility changes here. The picker and weekday values are kept while hidden, and
        // save reads the switch, not the panel.
        timingUp.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) configTime.setVisibility(View.VISIBLE);
            else configTime.setVisibility(View.INVISIBLE);
        });

        // Sets a known off state before initLoad may switch it back on.
        timingUp.setChecked(false);
        configTime.setVisibility(View.INVISIBLE);

        TimeZone timeZone = TimeZone.getDefault();
        timeZoneDisplay.setText(timeZone.getID());
    }

    private void initLoad() {
        // Without a sceneTask extra the screen stays off with no days checked. Hour and minute are
        // parsed from numeric strings. day_of_week is a comma-separated list of positions, so
        // "1,3" checks the second and fourth entries. A non-numeric part throws
        // NumberFormatException.
        SceneBean.TaskBean taskBean = (SceneBean.TaskBean) getIntent().getSerializableExtra("sceneTask");
        if (taskBean != null) {
            timingUp.setChecked(true);
            configTime.setVisibility(View.VISIBLE);
            SceneBean.TaskBean.CrontabBean crontabBean = taskBean.getCrontab();
            sceneDate.setHour(Integer.parseInt(crontabBean.getHour()));
            sceneDate.setMinute(Integer.parseInt(crontabBean.getMinute()));

            String[] dayOfWeeks = taskBean.getCrontab().getDay_of_week().split(",");
            for (String dayOfWeek : dayOfWeeks) {
                this.dayOfWeeks.get(Integer.parseInt(dayOfWeek)).setFlag(true);
                dayOfWeekCheckedIds.add(Integer.parseInt(dayOfWeek));
            }
        }
    }

    private void initSave() {
        saveScene.setOnClickListener(v -> {
            // A missing sceneId defaults to 0, and 0 makes the button do nothing.
            int id = getIntent().getIntExtra("sceneId", 0);
            if (id == 0) return;

            Intent intent = new Intent(this, SceneActivity.class);
            // With the switch on, the schedule is POSTed, but only if at least one day is checked;
            // with it off, the task is DELETEd. Both network paths close the screen on success or
            // failure, while the no-days toast leaves it open.
            if (timingUp.isChecked()) {
                if (dayOfWeekCheckedIds == null || dayOfWeekCheckedIds.size() == 0) {
                    Toast.makeText(this, "请选择周期", Toast.LENGTH_SHORT).show();
                } else {
                    // Joins the checked positions with commas, so {1, 5} gives "1,5"; the order
                    // follows the set's iteration order.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Object object : dayOfWeekCheckedIds) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                            stringBuilder.append(object);
                        } else stringBuilder.append(object);
                    }

                    // Body for api/scene/{id}/task/: hour and minute as ints from the picker, the
                    // joined days, and the default time zone ID, the same one shown in
                    // timeZoneDisplay.
                    Map<String, Object> param = new HashMap<>();
                    TimeZone timeZone = TimeZone.getDefault();
                    param.put("hour", sceneDate.getHour());
                    param.put("minute", sceneDate.getMinute());
                    param.put("day_of_week", stringBuilder.toString());
                    param.put("timezone", timeZone.getID());

                    OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/scene/" + id + "/task/", param, true, new AbstractNetWorkCallback<MsgBean>() {
                        @Override
                        public void onError(String errMessage) {
                            ToastUtils.show("错误");
                            finish();
                        }

                        @Override
                        public void onSuccess(MsgBean data) {
                            finish();
                        }
                    });
                }
            } else {
                OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/scene/" + id + "/task/", null, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String errMessage) {
                        finish();
                    }

                    @Override
                    public void onSuccess(MsgBean data) {
                        finish();
                    }

                    // Closes the screen from this callback too, after the base class's own
                    // handling runs.
                    @Override
                    public void deleteSuccess() {
                        super.deleteSuccess();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the toolbar's up arrow acts, and it closes the screen.
        int c = item.getItemId();
        if (c == android.R.id.home) finish();
        return true;
    }

    /**
     * Binds each DayWeekBean to a row, showing its label and showing or hiding the check mark
     * according to its flag.
     */
    static class DayWeekAdapter extends BaseQuickAdapter<DayWeekBean, BaseViewHolder> {
        public DayWeekAdapter(int layoutResId, List<DayWeekBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DayWeekBean item) {
            helper.setText(R.id.day_of_week, item.getData());

            if (item.isFlag()) {
                helper.setVisible(R.id.day_of_week_checked, true);
            } else {
                helper.setVisible(R.id.day_of_week_checked, false);
            }
        }
    }

    /**
     * Row model: data is the day label and flag tells whether that day is checked.
     */
    static class DayWeekBean {
        private String data;
        private boolean flag;

        public String getData() {
            return data;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
