/*
 * Runs one shared upload pipeline for a batch of images or one video. Callers fill the file paths,
 * file names and form map through setData, then call getAuthParam, or call zipVideo so that a
 * video is first re-encoded with FFmpegKit. getAuthParam builds a fresh uploader, fetches
 * temporary credentials from the server and starts the upload. Each stored URI the uploader
 * reports is collected, and when their count matches the file names they are merged into the form
 * map and posted to api/ac/. Progress goes to the OnUpLoadProgress listener, and per-file, error
 * and success states go out as EventBus messages.
 */
package cn.telrenor.tnxandroid.utils;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ImageXBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.ss.ttuploader.TTImageInfoTop;
import com.ss.ttuploader.TTImageUploaderConfig;
import com.ss.ttuploader.TTImageUploaderListenerTop;
import com.ss.ttuploader.TTImageUploaderTop;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DouYinUpLoadImgUtils {
    /**
     * Credentials filled by getAuthParam's success callback and read by douYinUploadImage; because
     * the instance is shared they keep their last values between uploads.
     */
    private String keyId = "", secretAccessKey = "", expiredTime = "", serviceId = "", seeSionToken = "";
    private TTImageUploaderTop uploaderTop = null;
    /**
     * path holds the local files to send, fileName the names appended to the remote keys, and
     * douYinImgPath the stored URIs in the order the uploader reports them; comparing the sizes of
     * fileName and douYinImgPath is how completion is detected.
     */
    private ArrayList<String> path, douYinImgPath, fileName;
    /**
     * Counts stored URIs received so far for the forum_push_update event; setData resets it to 0.
     */
    private int index;
    private int progressSize;
    /**
     * True from zipVideo until the batch finishes; it switches progress to a split scale where
     * compression fills 0–50 and upload fills 50–100.
     */
    private boolean isCompress;
    /**
     * Form fields posted to api/ac/; setData seeds it, and the listener adds picuri_N or video
     * keys plus storage before posting.
     */
    private Map<String, Object> hashMap;
    /**
     * Divisor for compression progress, so it must be in the same unit as statistics.getTime().
     */
    private int duration;
    private boolean isPortrait;
    private static DouYinUpLoadImgUtils douYinUpLoad = null;
    /**
     * 0 stores each URI as picuri_1, picuri_2 and so on; any other value stores only the first URI
     * under video.
     */
    public int uploadType = 0;
    public OnUpLoadProgress upLoadProgress;


    private DouYinUpLoadImgUtils() {
        progressSize = 0;
        isCompress = false;
        path = new ArrayList<>();
        fileName = new ArrayList<>();
        douYinImgPath = new ArrayList<>();
        hashMap = new HashMap<>();
    }

    /**
     * Lazily creates the single instance, so all callers share its lists, map and listener; a
     * setData call during an upload clears the lists the running upload is filling.
     */
    public static DouYinUpLoadImgUtils getInstance() {
        if (douYinUpLoad == null) {
            synchronized (DouYinUpLoadImgUtils.class) {
                if (douYinUpLoad == null) {
                    douYinUpLoad = new DouYinUpLoadImgUtils();
                }
            }
        }
        return douYinUpLoad;
    }


    /**
     * Creates a new uploader and listener on every call; getAuthParam calls it before requesting
     * credentials.
     */
    private void initDouYin() {
        //初始化token上传对象
        try {
            uploaderTop = new TTImageUploaderTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置回调监听对象
        uploaderTop.setListener(new TTImageUploaderListenerTop() {

            @Override
            public void onNotify(int i, long l, TTImageInfoTop ttImageInfoTop) {
                if (ttImageInfoTop != null) {
                    MyLog.e("what__", i + "");
                    MyLog.e("ttImageInfoTop_log__", UploadEventManager.instance.popAllImageEvents().toString());
                    MyLog.e("ttImageInfoTop_parameter__", l + "");
                    MyLog.e("ttImageInfoTop_mProgress__", ttImageInfoTop.mProgress + "");
                    if (upLoadProgress != null) {
                        if (isCompress) {
                            //压缩占前一半进度，上传占后一半
                            long halfProgress = (long) ((double) ttImageInfoTop.mProgress / 2);
                            upLoadProgress.progress(50 + halfProgress);
                        } else {
                            upLoadProgress.progress(ttImageInfoTop.mProgress);
                        }
                    }

                    // A non-empty stored URI marks one file as finished; the update event then
                    // carries files done and total, for example 2 of 5.
                    if (!TextUtils.isEmpty(ttImageInfoTop.mStoreUri)) {
                        douYinImgPath.add(ttImageInfoTop.mStoreUri);
                        index++;
                        EventMsgBean eventMsgBean = new EventMsgBean();
                        eventMsgBean.setType("forum_push_update");
                        eventMsgBean.setProgress(index);
                        eventMsgBean.setAllSize(fileName.size());
                        EventBus.getDefault().post(eventMsgBean);
                    }

                    // Fires when the number of collected URIs reaches the number of file names;
                    // with uploadType 0 and three URIs, the map gains picuri_1 to picuri_3.
                    if (fileName.size() == douYinImgPath.size()) {
                        if (uploadType == 0) {
                            for (int i3 = 0; i3 < douYinImgPath.size(); i3++) {
                                hashMap.put("picuri_" + (i3 + 1), douYinImgPath.get(i3));
                            }
                        } else {
                            hashMap.put("video", douYinImgPath.get(0));
                        }
                        // Reset so that a later image-only upload reports the uploader's progress
                        // unscaled.
                        isCompress = false;
                        hashMap.put("storage", "imagex");
                        upLoadImage();
                    }
                }
            }

        });
    }

    /**
     * Posts the completed form map; success posts the parsed result and a forum_push_success
     * event, while failure toasts the error and posts forum_push_error.
     */
    private void upLoadImage() {
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/ac/", hashMap, true, new AbstractNetWorkCallback<CommentListBean.ResultsBean>() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("forum_push_error");
                EventBus.getDefault().post(eventMsgBean);
            }

            @Override
            public void onSuccess(CommentListBean.ResultsBean response) {
                EventBus.getDefault().post(response);
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("forum_push_success");
                EventBus.getDefault().post(eventMsgBean);
            }
        });
    }

    public void douYinUploadImage() {
        //设置上传配置Config
        TTImageUploaderConfig config = new TTImageUploaderConfig();
        //图片路径
        config.mFilePathNames = new String[path.size()];
        config.mFileNames = new String[path.size()];
        for (int i = 0; i < path.size(); i++) {
            config.mFilePathNames[i] = path.get(i);
            config.mFileNames[i] = "charging_review/" + System.currentTimeMillis() + "_" + fileName.get(i);
        }
        config.mFileCount = path.size();
        //空间名
        config.mSpace = serviceId;
        //会话token
        config.mSessionToken = seeSionToken;
        //上传临时秘钥
        config.mSecretAccessKey = secretAccessKey;
        config.mAccessKeyId = keyId;
        //Token 有效期
        config.mExpiredTime = expiredTime;
        //上传区域
        config.mRegion = "cn-north-1";
        //图片/视频
        config.mFileType = "image";
        //上传域名
        config.mImageHostName = "imagex.volcengineapi.com";
        config.mProcessAction = 1;
        //文件多于3个时使用3路并发上传
        if (path.size() > 3) {
            config.mSocketNum = 3;
        } else {
            config.mSocketNum = 1;
        }

        // 设置单个文件上传错误时的重试次数
        config.mFileRetryCount = 3;
        //设置config
        uploaderTop.setUploadConfig(config);
        //开始上传
        uploaderTop.start();
    }

    /**
     * Starting point of an upload: builds a fresh uploader, then requests temporary credentials
     * with no body; success stores them and starts the upload, and failure toasts the error and
     * posts forum_push_error.
     */
    public void getAuthParam() {
        initDouYin();
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/ac/upload_auth_token/", null, true, new AbstractNetWorkCallback<ImageXBean>() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("forum_push_error");
                EventBus.getDefault().post(eventMsgBean);
            }

            @Override
            public void onSuccess(ImageXBean response) {
                expiredTime = response.getDetail().getExpiredTime();
                keyId = response.getDetail().getAccessKeyID();
                secretAccessKey = response.getDetail().getSecretAccessKey();
                seeSionToken = response.getDetail().getSessionToken();
                serviceId = response.getServiceid();
                douYinUploadImage();
            }
        });
    }

    public ArrayList<String> getUpLoadData() {
        return path;
    }

    /**
     * Copies the caller's lists and map into the shared ones and clears the collected URIs and the
     * counter, so it must run before each upload.
     */
    public void setData(ArrayList<String> path, ArrayList<String> fileName, HashMap<String, Object> map) {
        this.path.clear();
        this.fileName.clear();
        this.hashMap.clear();
        this.path.addAll(path);
        this.fileName.addAll(fileName);
        this.hashMap.putAll(map);
        douYinImgPath.clear();
        index = 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /***
     * 监听上传进度
     * @param upLoadProgress
     */
    public void setOnDownLoadProgress(OnUpLoadProgress upLoadProgress) {
        this.upLoadProgress = upLoadProgress;
    }

    public void setUploadType(int type) {
        this.uploadType = type;
    }

    public interface OnUpLoadProgress {
        /**
         * 视频/图片 上传进度
         *
         * @param size
         */
        void progress(long size);
    }


    /**
     * Re-encodes the video at str into cache.mp4 in the app cache directory, sized 720x1080 or
     * 1080x720 by isPortrait, and after a completed session uploads that file through
     * getAuthParam. setData, setDuration and setIsPortrait should be called first, because this
     * method replaces path with the compressed file.
     */
    public void zipVideo(String str) {
        isCompress = true;
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-threads");
        list.append("3");

        list.append("-i");
        list.append(str);
        list.append("-b");
        list.append("20000k");
        list.append("-vcodec");
        list.append("libx264");
        list.append("-preset");
        list.append("ultrafast");
        //设置帧率
        list.append("-r");
        list.append("30");
        //-crf 为压缩参数，值越大，画面越差，文件越小
        list.append("-crf");
        list.append("30");

        //根据横竖屏设置输出分辨率
        list.append("-s");
        if (isPortrait) {
            list.append("720x1080");
        } else {
            list.append("1080x720");
        }


        File cacheFile = App.getAppInstance().getCacheDir();
        String videoPath = cacheFile.getPath() + "/cache.mp4";
        // Every run writes to the same cache.mp4, and -y lets FFmpeg overwrite the previous one.
        list.append(videoPath);
        list.append("-y");
        FFmpegKit.executeAsync(list.build(), new ExecuteCallback() {
                    @Override
                    public void apply(Session session) {
                        // path is replaced with the compressed file only when the session completed.
                        // Only COMPLETED continues to the upload. Other states post an error event.
                        if (session.getState() == SessionState.COMPLETED) {
                            path.clear();
                            path.add(videoPath);
                            getAuthParam();
                        } else {
                            EventMsgBean eventMsgBean = new EventMsgBean();
                            eventMsgBean.setType("forum_push_error");
                            EventBus.getDefault().post(eventMsgBean);
                        }
                    }
                }, new LogCallback() {
                    @Override
                    public void apply(Log log) {

                    }
                }, new StatisticsCallback() {

                    @Override
                    public void apply(Statistics statistics) {
                        //压缩进度占总进度的前一半
                        int time = (int) (((double) (statistics.getTime()) / duration) / 2 * 100);
                        if (upLoadProgress != null) {
                            upLoadProgress.progress(time);
                        }
                    }
                }

        );
    }

}
