// Stand-in for the Baidu map SDK's marker animation: the plain map applies its end state at once.
package com.baidu.mapapi.animation;

public abstract class Animation {

    public void setDuration(long duration) {
    }
}
