// Stand-in for the Douyin open SDK's DouYinOpenApiFactory. The Douyin app is never present here,
// so the API it creates answers as the SDK does without it: nothing is started, calls return
// false, and any intent handed in carries no Douyin response.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    private static DouYinOpenConfig config;

    public static void init(DouYinOpenConfig openConfig) {
        config = openConfig;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                return false;
            }

            @Override
            public boolean share(Share.Request request) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                handler.onErrorIntent(intent);
                return false;
            }
        };
    }
}
