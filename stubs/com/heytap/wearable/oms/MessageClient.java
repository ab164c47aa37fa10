// Stand-in for the HeyTap wearable SDK's MessageClient: with no watch connected no message
// arrives and nothing is sent.
package com.heytap.wearable.oms;

public class MessageClient {

    public interface OnMessageReceivedListener {

        void onMessageReceived(MessageEvent event);
    }

    MessageClient() {
    }

    public void addListener(OnMessageReceivedListener listener) {
    }

    public void sendMessage(String nodeId, String path, byte[] data) {
    }
}
