/*
 * Callbacks that report a download's start, progress, finish, failure, or an already-existing
 * target file.
 */
package cn.telrenor.tnxandroid.utils;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path, File outFIle);

    void onFailure(String msg);

    void isExist(File outFile);
}
