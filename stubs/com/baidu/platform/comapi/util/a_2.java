// Stand-in for the Baidu map SDK's internal map event bus, for the gesture handler map/b/b/d.java.
// Without a map engine nothing listens, so posted events go nowhere.
package com.baidu.platform.comapi.util;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Object event) {
    }
}
