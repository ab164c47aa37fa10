/*
 * Receives link messages and, when a message carries a nested message whose fragment is "get_psw",
 * posts a "watch_get_psw" event on the default EventBus for other parts of the app to handle.
 */
package cn.telrenor.tnxandroid.event;

import android.content.Context;

import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;

import com.meizu.mlink.internal.PduProtos;
import com.meizu.mlink.sdk.PduReceiver;
import com.meizu.mlink.sdk.protocol.AnyUtils;

import org.greenrobot.eventbus.EventBus;

public class TNXPduReceiver extends PduReceiver {

    @Override
    public void onPduReceived(Context context, PduProtos.Pdu pdu) {
        // 收到携带的信息，进行相应处理
        if ("/mlink/message".equals(pdu.getPath())) {
            Object obj = AnyUtils.unpack(pdu.getData());
            // Only a nested message payload is handled; any other unpacked payload type is
            // ignored.
            if (obj instanceof PduProtos.Pdu) {
                PduProtos.Pdu reply = (PduProtos.Pdu) AnyUtils.unpack(pdu.getData());
                if (reply.getFragment().equals("get_psw")){
                    EventBus.getDefault().post(new EventMsgBean("watch_get_psw"));
                }
            }
        }
    }

}
