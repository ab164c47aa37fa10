// Stand-in for AndroidPicker's DayView (not served): one day cell of the calendar, showing the day and its price, coloured by its selection status.
package com.github.gzuliyujiang.calendarpicker.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DayView extends TextView {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DISABLED = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_INSIDE = 3;
    public static final int STATUS_END = 5;

    /** What a day cell holds: its selection status and its price text, e.g. "¥50". */
    public static class DayValue {

        private final int status;
        private final String money;

        public DayValue(int status, String money) {
            this.status = status;
            this.money = money;
        }

        public int status() {
            return status;
        }

        public String money() {
            return money;
        }
    }

    private DayValue value = new DayValue(STATUS_NORMAL, "");

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setValue(int day, DayValue value) {
        this.value = value;
        setText(value.money().isEmpty() ? String.valueOf(day) : day + "\n" + value.money());
        boolean chosen = value.status() == STATUS_START || value.status() == STATUS_END;
        setBackgroundColor(chosen ? Color.rgb(71, 175, 133) : value.status() == STATUS_INSIDE ? Color.rgb(214, 239, 229) : Color.TRANSPARENT);
        setTextColor(value.status() == STATUS_DISABLED ? Color.LTGRAY : chosen ? Color.WHITE : Color.DKGRAY);
        setEnabled(value.status() != STATUS_DISABLED);
    }

    public DayValue value() {
        return value;
    }
}
