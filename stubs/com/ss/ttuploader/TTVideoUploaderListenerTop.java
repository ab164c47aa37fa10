// Stand-in for the TT uploader's TTVideoUploaderListenerTop.
package com.ss.ttuploader;

public interface TTVideoUploaderListenerTop {

    void onNotify(int what, long parameter, TTVideoInfoTop info);

    void onLog(int what, int code, String info);
}
