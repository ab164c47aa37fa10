/*
 * Shows a statistics screen with one list and three donut charts. initData builds the list
 * adapter, requests the list data and styles the three PieCharts, which stay unfilled until data
 * arrives. The contract callbacks showCarTypeData, showExteriorData and showFsdData each pass a
 * list to setData, which fills one chart. Each also rebuilds a row of equal-width percent labels
 * under that chart. showOtaData stores the full list in baseDataBeans and puts at most five rows
 * into dataBeans. The show-more button then switches the adapter between those five rows and every
 * row.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.LargeDataContract;
import cn.telrenor.tnxandroid.mvp.model.bean.LargeDataBean;
import cn.telrenor.tnxandroid.mvp.presenter.LargeDataPresenter;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 大数据
 */
public class LargeDataActivity extends BaseMvpActivity<LargeDataPresenter> implements LargeDataContract.View {
    /**
     * These view fields are assigned by LargeDataActivity_ViewBinding from the ids in the
     * annotations. Each chart is paired with the LinearLayout that holds its label row.
     */
    @BindView(R.id.ota_recycler)
    RecyclerView otaRecycler;
    @BindView(R.id.tv_show_more)
    TextView otaShowMore;
    @BindView(R.id.car_type_chart)
    PieChart carTypeChart;
    @BindView(R.id.car_linear)
    LinearLayout carLinear;
    @BindView(R.id.color_chart)
    PieChart colorChart;
    @BindView(R.id.color_linear)
    LinearLayout colorLinear;
    @BindView(R.id.fsd_chart)
    PieChart fsdChart;
    @BindView(R.id.fsd_linear)
    LinearLayout fsdLinear;
    /**
     * Code in this class changes dataBeans in place and then calls notifyDataSetChanged on this
     * adapter, rather than giving it a new list.
     */
    private OtaDataAdapter otaDataAdapter;
    /**
     * 默认只显示5条数据，点击展开更多按钮 展示所有数据，反之亦然
     */
    private ArrayList<LargeDataBean> dataBeans = new ArrayList<>();
    /**
     * Holds every row received by showOtaData, while dataBeans holds the visible part, either its
     * first five rows or all of them.
     */
    private ArrayList<LargeDataBean> baseDataBeans = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_large_data;
    }

    @Override
    protected LargeDataPresenter createPresenter() {
        return new LargeDataPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("大数据");
        // The adapter is created before getOtaData is requested, so it already exists when
        // showOtaData notifies it.
        otaDataAdapter = new OtaDataAdapter(R.layout.item_ota_data, dataBeans);
        otaRecycler.setLayoutManager(new LinearLayoutManager(this));
        otaRecycler.setAdapter(otaDataAdapter);
        mPresenter.getOtaData();

        // This only sets style, with no data. setData later makes a chart visible and gives it
        // entries.
        initPieData(carTypeChart);
        initPieData(colorChart);
        initPieData(fsdChart);
    }

    /**
     * 初始化饼图相关设置
     */
    private void initPieData(PieChart chart) {
        chart.getDescription().setEnabled(false);
        // The offsets are left, top, right and bottom. The larger right offset of 30 leaves room
        // for the vertical legend, which sits outside the chart on the right.
        chart.setExtraOffsets(5, 10, 30, 5);
        // 设置圆环中间透明
        chart.setDrawHoleEnabled(true);
        //设置圆环中间颜色
        chart.setHoleColor(Color.TRANSPARENT);
        //设置圆环中间的颜色
        chart.setTransparentCircleColor(Color.TRANSPARENT);
        // 设置透明圆环的 透明度
        chart.setTransparentCircleAlpha(0);
        // 设置第一个圆环半径大小
        chart.setHoleRadius(58);
        // 设置第二个圆环半径大小
        chart.setTransparentCircleRadius(61);
        chart.setDrawCenterText(false);
        chart.setRotationAngle(0);
        // 能否旋转
        chart.setRotationEnabled(false);
        // 点击是否变大
        chart.setDrawEntryLabels(false);
        chart.setHighlightPerTapEnabled(false);

        // The legend is drawn top-right, in a vertical column, and outside the plot area
        // (setDrawInside false).
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // 设置图例滚动方向
        l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);

        // 设置字体颜色
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }

    /**
     * 设置饼状图的数据
     * <p>
     * 1车型；2外观；3版本
     */
    private void setData(ArrayList<LargeDataBean> list, PieChart chart, int type) {
        chart.setVisibility(View.VISIBLE);
        float mult = 100;
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // For example, getPercent 0.256 gives a slice value of 25.6, labelled with that
            // entry's name in the legend.
            entries.add(new PieEntry((float) list.get(i).getPercent() * mult, list.get(i).getName()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        // 取消显示value
        dataSet.setDrawValues(false);
        // 设置块之间的距离
        dataSet.setSliceSpace(0f);
        // 设置块规则偏移量
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // 设置响应选择的大小
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<>();
        // 设置各个块的颜色
        if (type == 2) {
            colors.add(Color.parseColor("#333333"));
            colors.add(Color.parseColor("#F0F0F0"));
            colors.add(Color.parseColor("#7C7C7C"));
            colors.add(Color.parseColor("#1890FF"));
            colors.add(Color.parseColor("#FF6060"));
        } else {
            for (int c : ColorTemplate.VORDIPLOM_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.JOYFUL_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.COLORFUL_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.LIBERTY_COLORS) {
                colors.add(c);
            }
            for (int c : ColorTemplate.PASTEL_COLORS) {
                colors.add(c);
            }
            colors.add(ColorTemplate.getHoloBlue());
        }
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // The data is set first, then the chart is redrawn, and then the Y animation replays the
        // slices over 1000 ms.
        chart.setData(data);
        chart.highlightValues(null);
        chart.highlightValues(null);
        // 刷新数据，动画显示
        chart.invalidate();
        // 动画展示
        chart.animateY(1000, Easing.EaseInOutQuad);
    }

    @Override
    protected void initListener() {
        // The button's own text holds the toggle state. For example, with 8 rows, expanding
        // appends rows 5 to 7 to the five already shown, giving 8 rows. Collapsing rebuilds the
        // list with rows 0 to 4.
        otaShowMore.setOnClickListener(v -> {
            if (otaShowMore.getText().toString().equals("展开更多")) {
                // The loop starts at index 5 because dataBeans already holds the first five rows,
                // from showOtaData or from an earlier collapse.
                for (int i = 5; i < baseDataBeans.size(); i++) {
                    dataBeans.add(baseDataBeans.get(i));
                }
                otaShowMore.setText("收起");
            } else {
                dataBeans.clear();
                for (int i = 0; i < Math.min(5, baseDataBeans.size()); i++) {
                    // Marking these rows as loaded makes convert set their progress directly, so
                    // collapsing does not replay the bar animation.
                    baseDataBeans.get(i).setLoad(true);
                    dataBeans.add(baseDataBeans.get(i));
                }
                otaShowMore.setText("展开更多");
            }
            otaDataAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showCarTypeData(ArrayList<LargeDataBean> list) {
        setData(list, carTypeChart, 1);
        carLinear.removeAllViews();
        // The weight sum equals the entry count and each label has weight 1 with width 0, so the
        // columns share the width equally. For example, with 4 entries each column takes a
        // quarter.
        carLinear.setWeightSum(list.size());
        for (int i = 0; i < list.size(); i++) {
            // 动态添加TextView
            TextView textView = new TextView(this);
            // 设置宽为0（android:layout_width="0dp"）
            textView.setWidth(0);
            textView.setLineSpacing(10, 1);
            textView.setGravity(Gravity.CENTER);
            // BigDecimal avoids float noise, and intValue truncates. For example, 0.256 becomes
            // 25.6, then 25, shown as "25%".
            String at1 = BigDecimal.valueOf(list.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String at2 = list.get(i).getName();
            // The first span range covers only the percent text. The second covers the newline and
            // the name, which are drawn smaller and lighter.
            SpannableString spanStr = new SpannableString(at1 + "\n" + at2);
            // 设置百分比部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_505050)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置内容部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_999999)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);

            // The view is added before its LayoutParams are read, because the parent assigns
            // LinearLayout params on addView. Before that call, the cast would have nothing to
            // work on.
            carLinear.addView(textView);
            // 动态修改 LayoutParams 对象 weight 属性
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1;
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void showExteriorData(ArrayList<LargeDataBean> list) {
        setData(list, colorChart, 2);
        colorLinear.removeAllViews();
        colorLinear.setWeightSum(list.size());
        for (int i = 0; i < list.size(); i++) {
            // 动态添加TextView
            TextView textView = new TextView(this);
            // 设置宽为0（android:layout_width="0dp"）
            textView.setWidth(0);
            textView.setLineSpacing(10, 1);
            textView.setGravity(Gravity.CENTER);
            String at1 = BigDecimal.valueOf(list.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String at2 = list.get(i).getName();
            SpannableString spanStr = new SpannableString(at1 + "\n" + at2);
            // 设置百分比部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_505050)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置内容部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_999999)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);

            colorLinear.addView(textView);
            // 动态修改 LayoutParams 对象 weight 属性
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1;
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void showFsdData(ArrayList<LargeDataBean> list) {
        setData(list, fsdChart, 3);
        fsdLinear.removeAllViews();
        fsdLinear.setWeightSum(list.size());
        for (int i = 0; i < list.size(); i++) {
            // 动态添加TextView
            TextView textView = new TextView(this);
            // 设置宽为0（android:layout_width="0dp"）
            textView.setWidth(0);
            textView.setLineSpacing(10, 1);
            textView.setGravity(Gravity.CENTER);
            String at1 = BigDecimal.valueOf(list.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String at2 = list.get(i).getName();
            SpannableString spanStr = new SpannableString(at1 + "\n" + at2);
            // 设置百分比部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_505050)), 0, at1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置内容部分字号大小
            spanStr.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_999999)), at1.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);

            fsdLinear.addView(textView);
            // 动态修改 LayoutParams 对象 weight 属性
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1;
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void showOtaData(ArrayList<LargeDataBean> list) {
        baseDataBeans.addAll(list);
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            dataBeans.add(list.get(i));
        }
        otaDataAdapter.notifyDataSetChanged();
    }

    /**
     * Binds a row's name, its whole-number percent and a progress bar. Each bean's load flag makes
     * the bar animate only on its first binding.
     */
    static class OtaDataAdapter extends BaseQuickAdapter<LargeDataBean, BaseViewHolder> {
        public OtaDataAdapter(int layoutResId, @Nullable List<LargeDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, LargeDataBean item) {
            ProgressBar progressBar = helper.getView(R.id.ota_progress);
            @SuppressLint("DefaultLocale") DecimalFormat df = new DecimalFormat("0");
            // The "0" pattern rounds to a whole number. For example, 0.256 gives 25.6, which
            // formats as "26", so a row can show 26% while the chart labels show the truncated
            // 25%.
            String percent = df.format(item.getPercent() * 100);
            int pe = Integer.parseInt(percent);
            // On first display, the bar is animated through AnimatorUtils with 300 and the item is
            // flagged as loaded. Later rebinds, such as during scrolling, set the value directly.
            if (!item.isLoad()) {
                AnimatorUtils.setProgressBarAnimation(progressBar, pe, 300);
                item.setLoad(true);
            } else {
                progressBar.setProgress(pe);
            }

            helper.setText(R.id.tv_ota_name, item.getName());
            helper.setText(R.id.tv_percentage, pe + "%");
        }
    }
}
