/*
 * Receives Douyin's stay-in-app broadcast and does nothing with it; no other action is handled.
 */
package cn.telrenor.tnxandroid.douyinapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DouYinReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.aweme.opensdk.action.stay.in.dy")) {
            //用户停留在抖音的行为广播, 暂不处理
        }
    }
}
