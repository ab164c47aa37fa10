// Stand-in for FFmpegKit 4.4's LogCallback.
package com.arthenica.ffmpegkit;

public interface LogCallback {

    void apply(Log log);
}
