// Stand-in for the HeyTap wearable SDK's NodeClient: no watch connects, so listeners are never called.
package com.heytap.wearable.oms;

public class NodeClient {

    public interface OnNodeChangedListener {

        void onPeerConnected(Node node);

        void onPeerDisconnected(Node node);
    }

    NodeClient() {
    }

    public void addListener(OnNodeChangedListener listener) {
    }
}
