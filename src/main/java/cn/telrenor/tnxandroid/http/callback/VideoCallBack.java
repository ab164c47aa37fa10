/*
 * Three no-argument hooks: start, progress and finish. None of them carries any data.
 */
package cn.telrenor.tnxandroid.http.callback;

/**
 * des: 视频回调
 */

public interface VideoCallBack {
    void onFinish();
    void onStart();
    void onProgress();
}
