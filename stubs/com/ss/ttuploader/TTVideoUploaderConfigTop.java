// Stand-in for the TT uploader's TTVideoUploaderConfigTop.
package com.ss.ttuploader;

public class TTVideoUploaderConfigTop {

    public String mFilePathName;
    public String mSpace;
    public String mSessionToken;
    public String mSecretAccessKey;
    public String mAccessKeyId;
    public String mExpiredTime;
    public String mRegion;
    public String mFileType;
    public String mVideoHostName;
}
