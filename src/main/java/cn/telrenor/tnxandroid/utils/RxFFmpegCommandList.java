package cn.telrenor.tnxandroid.utils;

import android.text.TextUtils;

import com.cxz.baselibs.utils.MyLog;

import java.util.ArrayList;

/**
 * Builds the argument array of an ffmpeg command. Every command starts with -y, so a run always
 * overwrites its output file.
 */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("-y");
    }

    public RxFFmpegCommandList append(String argument) {
        add(argument);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }

    /**
     * As build(), and with log set the command line is logged first.
     */
    public String[] build(boolean log) {
        if (log) {
            MyLog.i("ffmpeg_command", TextUtils.join(" ", this));
        }
        return build();
    }
}
