// Stand-in for the TT uploader's TTImageInfoTop.
package com.ss.ttuploader;

public class TTImageInfoTop {

    public long mProgress;
    public String mStoreUri;
}
