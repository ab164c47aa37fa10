// Stand-in for the Meizu mwear SDK's NodeClient: the list of connected watches is empty.
package com.meizu.mwear;

import com.meizu.mlink.sdk.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class NodeClient {

    NodeClient() {
    }

    public Future<List<Node>> getRemoteNodes() {
        FutureTask<List<Node>> nodes = new FutureTask<>(ArrayList::new);
        nodes.run();
        return nodes;
    }
}
