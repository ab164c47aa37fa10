// Stand-in for the HeyTap wearable SDK's MessageEvent.
package com.heytap.wearable.oms;

public interface MessageEvent {

    String getPath();

    byte[] getData();
}
