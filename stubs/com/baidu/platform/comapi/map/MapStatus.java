// Stand-in for the Baidu map SDK's internal engine map status, for the gesture handler map/b/b/d.java.
package com.baidu.platform.comapi.map;

public class MapStatus {

    public float level = 12;
    public int rotation;
    public double centerPtX;
    public double centerPtY;
    public float xOffset;
    public float yOffset;
    public int overlooking;
    public int hasAnimation;
    public int animationTime;
}
