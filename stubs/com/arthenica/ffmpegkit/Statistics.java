// Stand-in for FFmpegKit's encoding statistics. The stand-in encodes nothing, so it reports none.
package com.arthenica.ffmpegkit;

public interface Statistics {

    int getTime();

    double getSpeed();
}
