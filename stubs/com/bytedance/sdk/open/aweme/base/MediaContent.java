// Stand-in for the Douyin open SDK's MediaContent.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {

    public IMediaObject mMediaObject;
}
