// Stand-in for the Douyin open SDK's Authorization request and response.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {

    public static class Request extends BaseReq {

        public String scope;
        public String state;
    }

    public static class Response extends BaseResp {

        public String authCode;
        public String state;

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("douyin.auth_code", authCode);
            bundle.putString("douyin.state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("douyin.auth_code");
            state = bundle.getString("douyin.state");
        }
    }
}
