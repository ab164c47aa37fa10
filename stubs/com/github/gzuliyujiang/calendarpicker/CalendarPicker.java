// Stand-in for AndroidPicker's CalendarPicker (com.github.gzu-liyujiang.AndroidPicker, not served): a dialog with a title, a confirm key and a scrolling calendar on which a range of days is picked, each day showing its price.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.gzuliyujiang.calendarpicker.calendar.adapter.CalendarAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPicker extends Dialog {

    private final TextView titleView;
    private final LinearLayout months;
    private final CalendarAdapter adapter = new CalendarAdapter();
    private OnRangeDatePickListener onRangeDatePickListener;

    public CalendarPicker(Activity activity, int themeResId) {
        super(activity, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setTextColor(Color.rgb(71, 175, 133));
        confirm.setOnClickListener(v -> onConfirm());
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout week = new LinearLayout(activity);
        for (String day : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(activity);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            week.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(week);

        ScrollView scroll = new ScrollView(activity);
        months = new LinearLayout(activity);
        months.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(months);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.6f)));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Days from startMillis (today when 0) to the end of the monthCount-th month after it can be picked. */
    public void setRangeDateOnFuture(int monthCount, long startMillis) {
        Date start = new Date(startMillis > 0 ? startMillis : System.currentTimeMillis());
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        end.add(Calendar.MONTH, monthCount);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        adapter.setRange(start, end.getTime(), true, false);
        adapter.fill(months);
    }

    /** Each entry is "yyyy-MM-dd##price"; other days cost pricePerDay. A range may span at most maxDay days. */
    public void setPriceData(List<String> datePrices, String pricePerDay, int maxDay) {
        Map<String, String> prices = new HashMap<>();
        for (String entry : datePrices) {
            String[] parts = entry.split("##", 2);
            if (parts.length == 2) {
                prices.put(parts[0], parts[1]);
            }
        }
        adapter.setPrices(prices, pricePerDay, maxDay);
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener listener) {
        onRangeDatePickListener = listener;
    }

    /** Shows start..end as already picked. */
    public void onDoubleSelect(Date start, Date end) {
        adapter.setSelected(start, end);
    }

    private void onConfirm() {
        Date start = adapter.getStartDate();
        Date end = adapter.getEndDate();
        if (start == null || end == null) {
            return;
        }
        if (onRangeDatePickListener != null) {
            onRangeDatePickListener.onRangeDatePicked(start, end);
        }
        dismiss();
    }
}
