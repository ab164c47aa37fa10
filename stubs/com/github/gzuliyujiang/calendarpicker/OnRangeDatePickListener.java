// Stand-in for AndroidPicker's OnRangeDatePickListener (com.github.gzu-liyujiang.AndroidPicker, not served): hears the first and last day picked.
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnRangeDatePickListener {

    void onRangeDatePicked(Date startDate, Date endDate);
}
