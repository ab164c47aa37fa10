// Stand-in for FFmpegKit's log line.
package com.arthenica.ffmpegkit;

public class Log {

    private final String message;

    Log(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
