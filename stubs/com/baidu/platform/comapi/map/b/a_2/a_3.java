// Stand-in for the Baidu map SDK's internal two-finger segment, for map/b/b/d.java.
package com.baidu.platform.comapi.map.b.a_2;

public class a_3 {

    public b a;
    public b b;

    public a_3(b first, b second) {
        a = first;
        b = second;
    }

    // the point midway between the two fingers
    public b a() {
        return new b((a.a + b.a) / 2, (a.b + b.b) / 2);
    }
}
