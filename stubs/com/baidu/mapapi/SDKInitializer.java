// Stand-in for the Baidu map SDK's initializer: the plain map needs no engine or key check.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
