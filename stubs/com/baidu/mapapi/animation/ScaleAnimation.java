// Stand-in for the Baidu map SDK's marker scale animation.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {

    private final float[] scales;

    public ScaleAnimation(float... scales) {
        this.scales = scales;
    }

    public float getEndScale() {
        return scales.length == 0 ? 1f : scales[scales.length - 1];
    }
}
