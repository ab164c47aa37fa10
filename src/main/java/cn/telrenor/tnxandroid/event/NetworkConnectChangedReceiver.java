/*
 * Relays Wi-Fi connection changes to the rest of the app as EventBus messages, posting one
 * string-tagged EventMsgBean when the Wi-Fi network becomes disconnected or connected.
 */
package cn.telrenor.tnxandroid.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;

import com.cxz.baselibs.utils.MyLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于返回用户关闭和打开wifi的广播信息
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other broadcast actions are ignored, and if the NetworkInfo extra is absent nothing is
        // posted.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();

                // Only DISCONNECTED and CONNECTED post events, "dis_connect_wifi" or
                // "connect_wifi", to subscribers of the default bus; intermediate states such as
                // CONNECTING post nothing.
                if (state == NetworkInfo.State.DISCONNECTED) {
                    EventBus.getDefault().post(new EventMsgBean("dis_connect_wifi"));
                    MyLog.e("NetWork Sate Change:", "DISCONNECTED");
                } else if (state == NetworkInfo.State.CONNECTED) {
                    EventBus.getDefault().post(new EventMsgBean("connect_wifi"));
                    MyLog.e("NetWork Sate Change:", "CONNECTED");
                }
            }
        }
    }
}
