// Stand-in for the Baidu map SDK's internal gesture point (screen pixels), for map/b/b/d.java.
package com.baidu.platform.comapi.map.b.a_2;

public class b {

    public double a;
    public double b;

    public b(double x, double y) {
        a = x;
        b = y;
    }
}
