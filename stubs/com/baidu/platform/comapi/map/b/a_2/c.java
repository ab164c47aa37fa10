// Stand-in for the Baidu map SDK's internal change between two two-finger segments, for
// map/b/b/d.java: the turn in degrees, the ratio of lengths and the shift of the midpoint.
package com.baidu.platform.comapi.map.b.a_2;

public class c {

    public double a;
    public double b;
    public d c;

    public c(a_3 from, a_3 to) {
        double fromAngle = Math.toDegrees(Math.atan2(from.b.b - from.a.b, from.b.a - from.a.a));
        double toAngle = Math.toDegrees(Math.atan2(to.b.b - to.a.b, to.b.a - to.a.a));
        a = toAngle - fromAngle;
        if (a > 180) {
            a -= 360;
        } else if (a <= -180) {
            a += 360;
        }
        b = length(to) / length(from);
        b fromMiddle = from.a();
        b toMiddle = to.a();
        c = new d(toMiddle.a - fromMiddle.a, toMiddle.b - fromMiddle.b);
    }

    private static double length(a_3 segment) {
        return Math.hypot(segment.b.a - segment.a.a, segment.b.b - segment.a.b);
    }
}
