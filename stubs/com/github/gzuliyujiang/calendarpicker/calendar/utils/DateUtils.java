// Stand-in for AndroidPicker's calendar DateUtils (not served): day arithmetic for the calendar.
package com.github.gzuliyujiang.calendarpicker.calendar.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static int maxDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
