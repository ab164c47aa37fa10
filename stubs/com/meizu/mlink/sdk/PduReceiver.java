// Stand-in for the Meizu mlink SDK's PduReceiver. No watch is connected, so no PDU is delivered.
package com.meizu.mlink.sdk;

import android.content.Context;

import com.meizu.mlink.internal.PduProtos;

public abstract class PduReceiver {

    public void registerPath(String path) {
    }

    public abstract void onPduReceived(Context context, PduProtos.Pdu pdu);
}
