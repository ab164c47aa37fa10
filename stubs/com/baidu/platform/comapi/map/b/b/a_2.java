// Stand-in for the Baidu map SDK's internal base of two-finger gesture handlers, which
// map/b/b/d.java extends.
package com.baidu.platform.comapi.map.b.b;

import android.util.Pair;

import com.baidu.platform.comapi.map.MapController;

public abstract class a_2 {

    protected MapController a;

    public a_2(MapController controller) {
        a = controller;
    }

    public abstract void a(com.baidu.platform.comapi.map.b.a.b event);

    public abstract void a(com.baidu.platform.comapi.map.b.a.b event,
            Pair<com.baidu.platform.comapi.map.b.a_2.d, com.baidu.platform.comapi.map.b.a_2.d> groupVelocity);

    public abstract void b(com.baidu.platform.comapi.map.b.a.b event);
}
