// Stand-in for FFmpegKit 4.4's ExecuteCallback.
package com.arthenica.ffmpegkit;

public interface ExecuteCallback {

    void apply(Session session);
}
