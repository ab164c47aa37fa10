// Stand-in for the Baidu map SDK's internal two-finger gesture event, for map/b/b/d.java: the
// fingers at touch-down, at the previous event and now, and the current motion event.
package com.baidu.platform.comapi.map.b.a;

import android.view.MotionEvent;

import com.baidu.platform.comapi.map.b.a_2.a_3;

public class b {

    public a_3 a;
    public a_3 b;
    public a_3 c;
    public MotionEvent d;
}
