// Stand-in for the TT uploader's TTImageUploaderListenerTop.
package com.ss.ttuploader;

public interface TTImageUploaderListenerTop {

    void onNotify(int what, long parameter, TTImageInfoTop info);
}
