// Stand-in for the TT uploader's TTImageUploaderConfig.
package com.ss.ttuploader;

public class TTImageUploaderConfig {

    public String[] mFilePathNames;
    public String[] mFileNames;
    public int mFileCount;
    public int mProcessAction;
    public int mSocketNum;
    public int mFileRetryCount;
    public String mSpace;
    public String mSessionToken;
    public String mSecretAccessKey;
    public String mAccessKeyId;
    public String mExpiredTime;
    public String mRegion;
    public String mFileType;
    public String mImageHostName;
}
