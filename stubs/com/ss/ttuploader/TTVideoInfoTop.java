// Stand-in for the TT uploader's TTVideoInfoTop.
package com.ss.ttuploader;

public class TTVideoInfoTop {

    public long mProgress;
}
