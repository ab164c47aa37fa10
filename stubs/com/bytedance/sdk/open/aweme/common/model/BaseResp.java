// Stand-in for the Douyin open SDK's BaseResp. A response travels from the Douyin app to the
// app's callback activity as intent extras: toBundle writes them, the API's handleIntent reads them.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String EXTRA_TYPE = "douyin.type";
    private static final String EXTRA_ERROR_CODE = "douyin.error_code";

    public int errorCode;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(EXTRA_TYPE, getType());
        bundle.putInt(EXTRA_ERROR_CODE, errorCode);
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt(EXTRA_ERROR_CODE);
    }
}
