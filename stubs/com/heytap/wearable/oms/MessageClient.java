// Stand-in for the HeyTap wearable SDK's MessageClient: its listeners get what the watch sends
// (Wearable.watchSends), and what the app sends to the connected watch is kept in Wearable.sent.
package com.heytap.wearable.oms;

public class MessageClient {

    public interface OnMessageReceivedListener {

        void onMessageReceived(MessageEvent event);
    }

    MessageClient() {
    }

    public void addListener(OnMessageReceivedListener listener) {
        Wearable.messageListeners.add(listener);
    }

    public void removeListener(OnMessageReceivedListener listener) {
        Wearable.messageListeners.remove(listener);
    }

    public void sendMessage(String nodeId, String path, byte[] data) {
        if (Wearable.watch != null && Wearable.watch.getId().equals(nodeId)) Wearable.sent.add(path + ": " + new String(data));
    }
}
