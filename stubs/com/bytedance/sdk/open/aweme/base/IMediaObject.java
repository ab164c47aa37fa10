// Stand-in for the Douyin open SDK's IMediaObject.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
