/*
 * Shows statistics in three parts: an expandable list of rows with progress bars, and three pie
 * charts that each have a row of percentage labels beneath them. initData creates the list adapter
 * and applies the shared chart styling, so it has to run before any data arrives. lazyLoad asks
 * the presenter for data, and results come back through the show methods of
 * LargeDataContract.View. showOtaData stores the full list in baseDataBeans and copies at most
 * five items into dataBeans, which is the adapter's list, and the click listener grows or shrinks
 * that list. Each other show method passes its list to setData for the chart, then rebuilds the
 * matching LinearLayout with one equally weighted TextView per item.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.cxz.baselibs.base.BaseMvpFragment;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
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
 * The annotated view fields are filled by LargeDataFragment_ViewBinding, which sets them back to
 * null when it unbinds.
 */
public class LargeDataFragment extends BaseMvpFragment<LargeDataPresenter> implements LargeDataContract.View {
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
    private OtaDataAdapter otaDataAdapter;
    /**
     * This is the list the adapter shows. It is changed in place, and every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<LargeDataBean> dataBeans = new ArrayList<>();
    /**
     * Holds every item received in showOtaData. Both toggle branches rebuild the visible list from
     * it, and items from index 5 onward only appear after expanding.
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
    protected void initView() {

    }

    @Override
    protected void onCreateViewed(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        otaShowMore.setOnClickListener(view -> {
            // Until the first data arrives, neither branch has anything to copy.
            if (baseDataBeans.size() == 0) return;
            // The button's own text holds the toggle state: it shows the expand label exactly
            // while the list is collapsed.
            if (otaShowMore.getText().toString().equals("展开更多")) {
                // While collapsed, the list already holds items 0 to 4, so appending from index 5
                // gives the full list in order. For example, with 8 items this appends indices 5,
                // 6 and 7.
                for (int i = 5; i < baseDataBeans.size(); i++) {
                    dataBeans.add(baseDataBeans.get(i));
                }
                otaShowMore.setText("收起");
            } else {
                // Collapsing rebuilds the list from scratch, keeping at most the first five items.
                dataBeans.clear();
                for (int i = 0; i < 5 && i < baseDataBeans.size(); i++) {
                    // Marking the kept items as loaded makes convert set their progress directly
                    // instead of playing the animation again.
                    baseDataBeans.get(i).setLoad(true);
                    dataBeans.add(baseDataBeans.get(i));
                }
                otaShowMore.setText("展开更多");
            }
            // A full refresh is used because the list may have grown or shrunk by many rows.
            otaDataAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // The adapter is built around dataBeans, and every later change is made to that same list.
        otaDataAdapter = new OtaDataAdapter(R.layout.item_ota_data, dataBeans);
        otaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        otaRecycler.setAdapter(otaDataAdapter);
        // Each chart gets its styling once here. setData later supplies only entries and colors.
        initPieData(carTypeChart);
        initPieData(colorChart);
        initPieData(fsdChart);
    }

    @Override
    protected void lazyLoad() {
        // Fetching waits for lazyLoad instead of happening in initData, and the results arrive
        // through the show methods below.
        mPresenter.getOtaData();
    }

    @Override
    public void showOtaData(ArrayList<LargeDataBean> dataList) {
        // Keeps the whole list for the toggle but shows at most five items. A list of 3 shows all
        // 3, and the button can later add items from index 5 onward.
        baseDataBeans.addAll(dataList);
        for (int i = 0; i < 5 && i < dataList.size(); i++) {
            dataBeans.add(dataList.get(i));
        }
        otaDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCarTypeData(ArrayList<LargeDataBean> dataList) {
        // Type 1 makes setData use the library template palette.
        setData(dataList, carTypeChart, 1);
        carLinear.removeAllViews();
        // The weight sum equals the item count and each label gets weight 1, so every label takes
        // an equal share. With 4 items, each gets a quarter of the width.
        carLinear.setWeightSum(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setWidth(0);//均分
            textView.setLineSpacing(10, 1.0f);
            textView.setGravity(Gravity.CENTER);
            // The percent is a fraction. movePointRight(2) scales it to a percentage, and intValue
            // truncates, so 0.4567 becomes 45.67, then 45, and is shown as 45%.
            String values = BigDecimal.valueOf(dataList.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String names = dataList.get(i).getName();
            SpannableString spannableString = new SpannableString(values + "\n" + names);
            // The first values.length() characters, which are the percentage, are large, bold and
            // dark. The rest, the newline plus the name, is small and grey. For "45%" that split
            // falls at index 3.
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_505050)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            carLinear.addView(textView);
            // Layout params only exist after addView, so the weight is set afterwards. A
            // LinearLayout gives its children LinearLayout.LayoutParams by default, which is why
            // the cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1.0f;
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void showExteriorData(ArrayList<LargeDataBean> dataList) {
        // Type 2 makes setData color each slice from the item's own color string.
        setData(dataList, colorChart, 2);
        colorLinear.removeAllViews();
        colorLinear.setWeightSum(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setWidth(0);//均分
            textView.setLineSpacing(10, 1.0f);
            textView.setGravity(Gravity.CENTER);
            // This uses the same truncating conversion as the car type labels.
            String values = BigDecimal.valueOf(dataList.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String names = dataList.get(i).getName();
            SpannableString spannableString = new SpannableString(values + "\n" + names);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_505050)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            colorLinear.addView(textView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1.0f;
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void showFsdData(ArrayList<LargeDataBean> dataList) {
        // Type 3 uses the template palette, the same as type 1.
        setData(dataList, fsdChart, 3);
        fsdLinear.removeAllViews();
        fsdLinear.setWeightSum(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setWidth(0);//均分
            textView.setLineSpacing(10, 1.0f);
            textView.setGravity(Gravity.CENTER);
            // This uses the same truncating conversion, so 0.999 is shown as 99%.
            String values = BigDecimal.valueOf(dataList.get(i).getPercent()).movePointRight(2).intValue() + "%";
            String names = dataList.get(i).getName();
            SpannableString spannableString = new SpannableString(values + "\n" + names);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(18)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_505050)), 0, values.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), values.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            fsdLinear.addView(textView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.weight = 1.0f;
            textView.setLayoutParams(params);
        }
    }

    /**
     * Binds one row per item. The item's load flag makes the progress animation play only the
     * first time a row is bound, and later binds set the value directly.
     */
    static class OtaDataAdapter extends BaseQuickAdapter<LargeDataBean, BaseViewHolder> {

        public OtaDataAdapter(int layoutResId, @Nullable List<LargeDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LargeDataBean item) {
            ProgressBar progressBar = helper.getView(R.id.ota_progress);
            DecimalFormat df = new DecimalFormat("0");
            // DecimalFormat "0" rounds half-even instead of truncating the way the chart labels
            // do. So 0.4567 becomes 45.67 and then 46, and 0.125 becomes 12.5 and then 12.
            int percent = Integer.parseInt(df.format(item.getPercent() * 100));
            if (!item.isLoad()) {
                // The flag is set right after starting the animation, so rebinding the same item
                // skips it.
                AnimatorUtils.setProgressBarAnimation(progressBar, percent, 300);
                item.setLoad(true);
            } else {
                progressBar.setProgress(percent);
            }
            helper.setText(R.id.tv_ota_name, item.getName());
            helper.setText(R.id.tv_percentage, percent + "%");
        }
    }

    /**
     * Applies the styling shared by all three charts and sets no data. It is called once per chart
     * from initData.
     */
    private void initPieData(PieChart pieChart) {
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        // 圆饼图的位置，上下左右
        pieChart.setExtraOffsets(5, 10, 30, 5);
        // 中间透明圆是否显示
        pieChart.setDrawHoleEnabled(true);
        // 设置环形颜色，使用PieChart对象的setHoleColor()方法。
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.TRANSPARENT); //设置环形的颜色，和透明度
        pieChart.setTransparentCircleAlpha(0); //设置透明圆的透明度
        // MPAndroidChart takes both radii as percentages of the pie radius. The transparent circle
        // is fully transparent with alpha 0, so the band between 58 and 61 cannot be seen.
        pieChart.setHoleRadius(58f);//设置环形的大小
        pieChart.setTransparentCircleRadius(61f);//设置透明圆的半径

        pieChart.setDrawCenterText(false);// 绘制饼状图中间的文字

        // 设置饼状图是否可以手动旋转
        pieChart.setRotationAngle(0);
        // With rotation disabled, the 0 angle set above stays fixed, so slices always start from
        // the same position.
        pieChart.setRotationEnabled(false);
        // 是否绘制饼块标签
        pieChart.setDrawEntryLabels(false);
        // Together with the selection shift of 0 in setData, taps never highlight or enlarge a
        // slice.
        pieChart.setHighlightPerTapEnabled(false);// 点击选中哪一块

        // 图例的位置
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置垂直方向的对齐方式
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//指定了图例在图表中的位置，图例可以放置在图表的左侧、右侧、顶部、底部中的任意位置，由一个LegendHorizontalAlignment对象来指定
        l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);//设置绘制图例的方式
        l.setOrientation(Legend.LegendOrientation.VERTICAL);//指定图例中的色块和文本如何以竖向排序排列
        l.setDrawInside(false);//指定图例是否要画在图表的内部
        l.setXEntrySpace(7f);//图例中每两个图例之间的间距
        l.setYEntrySpace(0f);//图例中每两个图例竖向之间的间距
        l.setYOffset(10f);//图例的偏移量

        // 设置饼块内部文字样式
        pieChart.setEntryLabelColor(Color.WHITE);// 颜色
        // Entry labels are turned off above, so this color and size only matter if labels are
        // turned back on.
        pieChart.setEntryLabelTextSize(12f);// 字体大小
    }

    /**
     * 饼状图数据源
     */
    private void setData(ArrayList<LargeDataBean> dataList, PieChart pieChart, int type) {
        // Turns a list of fractional percents into pie slices. A type of 2 colors slices from each
        // item's color string, and any other type uses a fixed sequence of library template
        // colors.
        pieChart.setVisibility(View.VISIBLE);
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Values are scaled to 0 to 100. A pie sizes each slice by its share of the total, so
            // 0.25 and 0.75 still split the pie 1 to 3. The item name becomes the slice's legend
            // label.
            entries.add(new PieEntry((float) dataList.get(i).getPercent() * 100,
                    dataList.get(i).getName()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        // Slice values are not drawn, so the formatter and text settings applied to PieData below
        // have no visible effect.
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);//设置每个饼状图之间的距离
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(0f);// 选中态多出的长度

        // The chart gives colors to slices by index and cycles the list when there are more slices
        // than colors. With 5 colors and 7 slices, slices 6 and 7 reuse the first two colors.
        ArrayList<Integer> colors = new ArrayList<>();
        if (type == 2) {
            // This records whether at least one item supplied its own color.
            boolean anyColor = false;
            for (int i = 0; i < dataList.size(); i++) {
                // Blank colour strings get a grey placeholder. Colours are matched to slices by
                // position, so later colours stay on their own slices. Color.parseColor throws
                // IllegalArgumentException on a malformed string.
                if (!TextUtils.isEmpty(dataList.get(i).getColor())) {
                    colors.add(Color.parseColor(dataList.get(i).getColor()));
                    anyColor = true;
                } else {
                    colors.add(Color.GRAY);
                }
            }
            // If no item had a color, which includes an empty list, the all-grey list is replaced
            // by a fixed five-color palette.
            if (!anyColor) {
                colors.clear();
                colors.add(Color.parseColor("#333333"));
                colors.add(Color.parseColor("#F0F0F0"));
                colors.add(Color.parseColor("#7C7C7C"));
                colors.add(Color.parseColor("#1890FF"));
                colors.add(Color.parseColor("#FF6060"));
            }
        } else {
            // The template arrays are added in this order, so slice i takes the i-th color of the
            // combined list.
            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());
        }
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // This replaces any earlier data on the chart, so a repeated show call redraws it instead
        // of adding slices.
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // 刷新
        pieChart.highlightValues(null);
        // invalidate redraws the chart, and animateY then plays a 1000 ms reveal every time new
        // data is set.
        pieChart.invalidate();
        // 设置Y轴动画
        pieChart.animateY(1000, Easing.EaseInOutQuad);
    }
}
