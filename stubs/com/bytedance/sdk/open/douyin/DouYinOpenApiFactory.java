// Stand-in for the Douyin open SDK's DouYinOpenApiFactory. The Douyin app can't be had here, so the
// API it creates starts nothing and its calls return false; handleIntent hands a response that the
// intent carries (see BaseResp.toBundle) to the handler, and any other intent to onErrorIntent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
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
                BaseResp resp;
                switch (intent == null ? 0 : intent.getIntExtra(BaseResp.EXTRA_TYPE, 0)) {
                    case 2:
                        resp = new Authorization.Response();
                        break;
                    case 4:
                        resp = new Share.Response();
                        break;
                    default:
                        handler.onErrorIntent(intent);
                        return false;
                }
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
