/*
 * Help page for connecting a charging pile to Wi-Fi. `initData` registers a receiver for Wi-Fi and
 * connectivity broadcasts, and `onDestroy` unregisters it. On a "connect_wifi" `EventMsgBean`, the
 * page checks fine-location permission, reads the current SSID, and opens the pile activity when
 * the SSID contains a fixed marker. The underlined text opens a confirm dialog that leads to an
 * email compose intent, and the other button opens the system Wi-Fi settings.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.event.NetworkConnectChangedReceiver;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingPileHelpActivity extends BaseActivity {
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.iv_help_1)
    ImageView ivHelp1;
    @BindView(R.id.iv_help_2)
    ImageView ivHelp2;
    /**
     * Created and registered in `registerNetworkConnectChangeReceiver`; `onDestroy` relies on that
     * having happened, since it unregisters this instance.
     */
    private NetworkConnectChangedReceiver networkConnectChangedReceiver;
    private UnBindWxDialog unBindWxDialog;

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initData() {
        initTitleBar("连接说明");
        registerNetworkConnectChangeReceiver();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // `sureClick` is the dialog's confirm hook; confirming launches the email intent.
        unBindWxDialog = new UnBindWxDialog(this) {
            @Override
            public void sureClick() {
                startToEmail();
            }
        };
        unBindWxDialog.setTitleText("即将向Tesla充电桩售后发送电子邮件");
        unBindWxDialog.setDetails("请截屏购买凭证，并附上充电桩序列号");
        unBindWxDialog.setSure("立即发送");

        // `setFlags` replaces every paint flag at once, so anti-aliasing is set again next to the
        // underline; setting the underline flag alone would drop it.
        tvBook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 下划线
        // Only `ivHelp2` gets the animated GIF here; `ivHelp1` keeps whatever its layout gives it.
        Glide.with(this).asGif().load(R.drawable.charging_help_1).into(ivHelp2);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charging_pile_help;
    }

    /**
     * Both ids are bound to this one method, which branches on the clicked view's id.
     */
    @OnClick({R.id.tv_book, R.id.tv_wifi_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book:
                unBindWxDialog.showDialog();
                break;
            case R.id.tv_wifi_setting:
                Intent settingWifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(settingWifi);
                break;
            default:
                break;
        }
    }


    /**
     * Uses `contains` rather than `equals`, so quotes around the value from `getSSID` do not stop
     * a match. On a match it opens the pile activity and closes this page.
     */
    private void getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        MyLog.e("wifiInfo", wifiInfo.toString());
        MyLog.e("SSID", wifiInfo.getSSID());
        String ssid = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(ssid) && ssid.contains("TeslaWallConnector")) {
            JumpIntent.jump(this, TeslaChargingPileActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkConnectChangedReceiver);
    }

    /**
     * The five action strings are the platform's Wi-Fi state, supplicant and connectivity
     * broadcasts.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkConnectChangedReceiver, intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean messageEvent) {
        // Without fine-location permission the SSID is not read: the code asks for it with request
        // code 200 and returns, so this call does not go on to read the SSID.
        if (messageEvent.getType().equals("connect_wifi")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},200);
                return;
            }
            getConnectWifiSsid();
        }
    }

    /**
     * Sends a `mailto` `ACTION_SENDTO` with a fixed subject and body. The `return` after
     * `startActivity` skips the toast, which is reached only when no activity can handle the
     * intent.
     */
    private void startToEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:CNhomecharging@tesla.com"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "查询充电桩密码");
            intent.putExtra(Intent.EXTRA_TEXT, ("我的《快速入门指南》遗失，序列号是：     "));
            startActivity(intent);
            return;
        } catch (ActivityNotFoundException ifNoAlternative) {
        }
        ToastUtils.show("请下载电子邮件");
    }
}
