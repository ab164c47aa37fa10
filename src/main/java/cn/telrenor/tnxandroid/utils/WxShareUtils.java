/*
 * Builds a WeChat SDK request to share a web page, wrapping the URL, title, description and a JPEG
 * thumbnail, and sends it through the given IWXAPI.
 */
package cn.telrenor.tnxandroid.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {

    /**
     * Shares a web page to WeChat: scene 0 is a chat, 1 the moments timeline. The thumbnail is
     * scaled to 150x150 to stay within WeChat's thumbnail size.
     */
    public static void shareWeb(IWXAPI api, String url, String title, String description, int scene, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // Scaled to exactly 150x150 whatever the source's shape, so a non-square thumb is
        // stretched; it is then stored as JPEG at quality 90.
        Bitmap small = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 90, out);
        message.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction string differ between requests
        // sent at different moments.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1 goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
