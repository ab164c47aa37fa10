// Stand-in for the HeyTap wearable SDK's entry point. No watch is ever connected here.
package com.heytap.wearable.oms;

import android.content.Context;

public class Wearable {

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }
}
