// Stand-in for the Baidu map SDK's internal gesture vector (pixels), for map/b/b/d.java.
package com.baidu.platform.comapi.map.b.a_2;

public class d {

    public double a;
    public double b;

    public d(double x, double y) {
        a = x;
        b = y;
    }
}
