/*
 * Builds a Douyin share request from the file paths held by the DouYinUpLoadImgUtils singleton and
 * launches it; the result comes back to DouYinEntryActivity as a type 4 response.
 */
package cn.telrenor.tnxandroid.douyinapi;

import android.app.Activity;

import cn.telrenor.tnxandroid.utils.DouYinUpLoadImgUtils;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinShareUtils {

   public static void sharePhoto(Activity activity) {
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);

        Share.Request request = new Share.Request();

        ImageObject imageObject = new ImageObject();
        VideoObject videoObject = new VideoObject();
        MediaContent mediaContent = new MediaContent();
        // An uploadType of 1 sends the collected paths as video and any other value sends them as
        // images; both objects are built, but only one is attached.
        if (DouYinUpLoadImgUtils.getInstance().uploadType == 1) {
            videoObject.mVideoPaths = DouYinUpLoadImgUtils.getInstance().getUpLoadData();
            mediaContent.mMediaObject = videoObject;
        }else {
            imageObject.mImagePaths = DouYinUpLoadImgUtils.getInstance().getUpLoadData();
            mediaContent.mMediaObject = imageObject;
        }
        request.mMediaContent = mediaContent;
        douYinOpenApi.share(request);
    }

    /**
     * Always shares as video, whatever uploadType holds; the paths must already be collected in
     * DouYinUpLoadImgUtils.
     */
    public static void shareVideo(Activity activity) {
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);

        Share.Request request = new Share.Request();
        VideoObject videoObject = new VideoObject();

        videoObject.mVideoPaths = DouYinUpLoadImgUtils.getInstance().getUpLoadData();
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;
        request.mMediaContent = mediaContent;
        douYinOpenApi.share(request);
    }
}
