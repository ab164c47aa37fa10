// Stand-in for AndroidPicker's CalendarAdapter (not served): the months between two dates as rows of DayViews, and the day or range picked on them.
package com.github.gzuliyujiang.calendarpicker.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.calendarpicker.calendar.utils.DateUtils;
import com.github.gzuliyujiang.calendarpicker.calendar.view.DayView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarAdapter {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final List<Date> days = new ArrayList<>();
    private final List<DayView> dayViews = new ArrayList<>();
    private boolean single;
    private Date minDate;
    private Date maxDate;
    private Date startDate;
    private Date endDate;
    private Map<String, String> prices = new HashMap<>();
    private String defaultPrice;
    private int maxDays;
    private LinearLayout container;

    /** In single mode a tap picks one day; otherwise two taps pick the first and last day of a range. */
    public void single(boolean single) {
        this.single = single;
    }

    /** Days outside min..max can't be picked. clearSelection drops what was picked; refresh redraws at once. */
    public void setRange(Date minDate, Date maxDate, boolean clearSelection, boolean refresh) {
        this.minDate = startOfDay(minDate);
        this.maxDate = startOfDay(maxDate);
        if (clearSelection) {
            startDate = null;
            endDate = null;
        }
        if (refresh && container != null) {
            fill(container);
        }
    }

    /** Prices by "yyyy-MM-dd"; other days cost defaultPrice. A range may span at most maxDays days (0: any). */
    public void setPrices(Map<String, String> prices, String defaultPrice, int maxDays) {
        this.prices = prices;
        this.defaultPrice = defaultPrice;
        this.maxDays = maxDays;
        refresh();
    }

    public void setSelected(Date start, Date end) {
        startDate = start == null ? null : startOfDay(start);
        endDate = end == null ? null : startOfDay(end);
        refresh();
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /** Puts a block per month, a title and rows of seven days starting on Sunday, into container. */
    public void fill(LinearLayout container) {
        this.container = container;
        container.removeAllViews();
        days.clear();
        dayViews.clear();
        if (minDate == null || maxDate == null) {
            return;
        }
        Context context = container.getContext();
        Calendar month = Calendar.getInstance(Locale.CHINA);
        month.setTime(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat title = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        while (!month.getTime().after(maxDate)) {
            TextView header = new TextView(context);
            header.setText(title.format(month.getTime()));
            header.setGravity(Gravity.CENTER);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            header.setTextColor(Color.BLACK);
            header.setPadding(0, 24, 0, 12);
            container.addView(header);
            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int count = DateUtils.maxDaysOfMonth(month.getTime());
            LinearLayout row = null;
            for (int cell = 0; cell < blanks + count || cell % 7 != 0; cell++) {
                if (cell % 7 == 0) {
                    row = new LinearLayout(context);
                    container.addView(row);
                }
                DayView view = new DayView(context);
                row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                int dayOfMonth = cell - blanks + 1;
                if (dayOfMonth < 1 || dayOfMonth > count) {
                    view.setVisibility(TextView.INVISIBLE);
                    continue;
                }
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date date = day.getTime();
                days.add(date);
                dayViews.add(view);
                view.setOnClickListener(v -> tap(date));
            }
            month.add(Calendar.MONTH, 1);
        }
        refresh();
    }

    private void tap(Date day) {
        if (single) {
            startDate = day;
            endDate = day;
        } else if (startDate == null || endDate != null || day.before(startDate)) {
            startDate = day;
            endDate = null;
        } else if (maxDays > 0 && (day.getTime() - startDate.getTime()) / DAY_MILLIS + 1 > maxDays) {
            Toast.makeText(container.getContext(), "最多可选" + maxDays + "天", Toast.LENGTH_SHORT).show();
            return;
        } else {
            endDate = day;
        }
        refresh();
    }

    private void refresh() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        for (int i = 0; i < days.size(); i++) {
            Date day = days.get(i);
            int status;
            if (day.before(minDate) || day.after(maxDate)) {
                status = DayView.STATUS_DISABLED;
            } else if (day.equals(startDate)) {
                status = DayView.STATUS_START;
            } else if (day.equals(endDate)) {
                status = DayView.STATUS_END;
            } else if (startDate != null && endDate != null && day.after(startDate) && day.before(endDate)) {
                status = DayView.STATUS_INSIDE;
            } else {
                status = DayView.STATUS_NORMAL;
            }
            String price = prices.containsKey(dayFormat.format(day)) ? prices.get(dayFormat.format(day)) : defaultPrice;
            calendar.setTime(day);
            dayViews.get(i).setValue(calendar.get(Calendar.DAY_OF_MONTH), new DayView.DayValue(status, price == null ? "" : "¥" + price));
        }
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
