// Stand-in for the Meizu mwear SDK's entry point. No watch is ever connected here.
package com.meizu.mwear;

import android.content.Context;

public class MWear {

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }
}
