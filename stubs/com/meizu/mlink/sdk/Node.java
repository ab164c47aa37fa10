// Stand-in for the Meizu mlink SDK's Node (a connected watch).
package com.meizu.mlink.sdk;

public interface Node {

    String getId();
}
