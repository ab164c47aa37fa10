// Stand-in for the Meizu mwear SDK's MessageClient: with no watch connected no PDU arrives and
// nothing is sent.
package com.meizu.mwear;

import com.meizu.mlink.internal.PduProtos;
import com.meizu.mlink.sdk.PduReceiver;

public class MessageClient {

    MessageClient() {
    }

    public void fireMessage(String nodeId, String path, PduProtos.Pdu pdu) {
    }

    public void addPduReceiver(PduReceiver receiver) {
    }

    public void removePduReceiver(PduReceiver receiver) {
    }
}
