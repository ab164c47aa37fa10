// Stand-in for the HeyTap wearable SDK's NodeClient: its listeners hear of the watch that
// Wearable.watchSends connects, also when they are added after it connected.
package com.heytap.wearable.oms;

public class NodeClient {

    public interface OnNodeChangedListener {

        void onPeerConnected(Node node);

        void onPeerDisconnected(Node node);
    }

    NodeClient() {
    }

    public void addListener(OnNodeChangedListener listener) {
        Wearable.nodeListeners.add(listener);
        if (Wearable.watch != null) listener.onPeerConnected(Wearable.watch);
    }

    public void removeListener(OnNodeChangedListener listener) {
        Wearable.nodeListeners.remove(listener);
    }
}
