// Stand-in for the HeyTap wearable SDK's entry point. A watch connects only when the device
// stand-in (host.Host) says so: the clients keep the listeners the app adds, and what the app
// sends to the connected watch is kept in `sent`.
package com.heytap.wearable.oms;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Wearable {
    static final List<NodeClient.OnNodeChangedListener> nodeListeners = new ArrayList<>();
    static final List<MessageClient.OnMessageReceivedListener> messageListeners = new ArrayList<>();
    static Node watch;
    /** What the app sent to the watch, as "path: text". */
    public static final List<String> sent = new ArrayList<>();

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    /** The watch with this id connects (once) and sends the message on the path. */
    public static void watchSends(String nodeId, String path, String message) {
        if (watch == null) {
            watch = () -> nodeId;
            for (NodeClient.OnNodeChangedListener listener : new ArrayList<>(nodeListeners)) listener.onPeerConnected(watch);
        }
        MessageEvent event = new MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return message.getBytes();
            }
        };
        for (MessageClient.OnMessageReceivedListener listener : new ArrayList<>(messageListeners)) listener.onMessageReceived(event);
    }

    /** A new process: no watch and no listener. */
    public static void reset() {
        nodeListeners.clear();
        messageListeners.clear();
        sent.clear();
        watch = null;
    }
}
