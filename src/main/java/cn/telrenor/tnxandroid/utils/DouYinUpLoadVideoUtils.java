/*
 * Shared uploader for a single video file. setData stores the local path and form map and builds a
 * fresh uploader with a listener. getAuthParam then fetches temporary credentials, and
 * douYinUploadImage starts the upload with them. The listener only logs notifications, and
 * upLoadImage posts the form map to api/ac/ and reports the result through a toast and EventBus
 * messages.
 */
package cn.telrenor.tnxandroid.utils;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ImageXBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.ss.ttuploader.TTVideoInfoTop;
import com.ss.ttuploader.TTVideoUploaderConfigTop;
import com.ss.ttuploader.TTVideoUploaderListenerTop;
import com.ss.ttuploader.TTVideoUploaderTop;
import com.ss.ttuploader.UploadEventManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DouYinUpLoadVideoUtils {
    /**
     * Filled by getAuthParam's success callback and read when the upload config is built.
     */
    private String keyId = "", secretAccessKey = "", expiredTime = "", serviceId = "", seeSionToken = "";
    private TTVideoUploaderTop uploaderTop = null;
    private String path;

    private Map<String, Object> hashMap;

    private static DouYinUpLoadVideoUtils douYinUpLoad = null;

    private DouYinUpLoadVideoUtils() {
        hashMap = new HashMap<>();
    }

    /**
     * Lazily creates the single shared instance, so each setData call replaces the path and form
     * map for every caller.
     */
    public static DouYinUpLoadVideoUtils getInstance() {
        if (douYinUpLoad == null) {
            synchronized (DouYinUpLoadVideoUtils.class) {
                if (douYinUpLoad == null) {
                    douYinUpLoad = new DouYinUpLoadVideoUtils();
                }
            }
        }
        return douYinUpLoad;
    }


    /**
     * If construction throws, it returns without attaching a listener, which leaves uploaderTop as
     * it was before the call.
     */
    private void initDouYin() {
        //初始化token上传对象
        try {
            uploaderTop = new TTVideoUploaderTop();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置回调监听对象
        uploaderTop.setListener(new TTVideoUploaderListenerTop() {

            @Override
            public void onNotify(int i, long l, TTVideoInfoTop ttVideoInfoTop) {
                // Logs the notification code, the pending upload events, the numeric parameter and
                // the progress; nothing else is done with the result here.
                if (ttVideoInfoTop != null) {
                    MyLog.e("what__", i + "");
                    MyLog.e("ttImageInfoTop_log__", UploadEventManager.instance.popAllImageEvents().toString());
                    MyLog.e("ttImageInfoTop_parameter__", l + "");
                    MyLog.e("ttImageInfoTop_mProgress__", ttVideoInfoTop.mProgress + "");
                }
            }

            @Override
            public void onLog(int i, int i1, String s) {

            }
        });
    }

    /**
     * Like the image version, but it also shows a success toast before posting the response and
     * the forum_push_success event.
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
                ToastUtils.show("发布成功");
                EventBus.getDefault().post(response);
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("forum_push_success");
                EventBus.getDefault().post(eventMsgBean);
            }
        });
    }

    /**
     * Requires setData, which creates the uploader, and the credentials from getAuthParam; it uses
     * the same region and host as the image upload, with file type video.
     */
    public void douYinUploadImage() {
        //设置上传配置Config
        TTVideoUploaderConfigTop config = new TTVideoUploaderConfigTop();
        //视频路径
        config.mFilePathName = path;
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
        config.mFileType = "video";
        //上传域名
        config.mVideoHostName = "imagex.volcengineapi.com";

        //设置config
        uploaderTop.setUploadConfig(config);
        //开始上传
        uploaderTop.start();
    }

    /**
     * Unlike the image version it does not create the uploader, so setData must be called first.
     */
    public void getAuthParam() {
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


    /**
     * Copies the caller's map instead of keeping it, stores the path, and builds a new uploader
     * for this upload.
     */
    public void setData(String path, HashMap<String, Object> map) {
        this.hashMap.clear();
        this.path = path;
        this.hashMap.putAll(map);

        initDouYin();
    }

}
