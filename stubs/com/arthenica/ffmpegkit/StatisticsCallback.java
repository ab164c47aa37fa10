// Stand-in for FFmpegKit 4.4's StatisticsCallback.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
