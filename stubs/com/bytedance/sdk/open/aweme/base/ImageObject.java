// Stand-in for the Douyin open SDK's ImageObject.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {

    public ArrayList<String> mImagePaths;
}
