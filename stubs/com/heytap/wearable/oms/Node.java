// Stand-in for the HeyTap wearable SDK's Node (a connected watch).
package com.heytap.wearable.oms;

public interface Node {

    String getId();
}
