// Stand-in for FFmpegKit's SessionState.
package com.arthenica.ffmpegkit;

public enum SessionState {
    COMPLETED, FAILED
}
