/*
 * Runs a QR scanner on top of zxing-lite's CaptureActivity and adds car shortcuts when App.car is
 * set. onCreate wires the torch toggle, the back button and the charge-port button, then asks the
 * server for the car's ground locks. The unlock entry appears only when that list is not empty.
 * Two paths open GroundUnlockActivity, told apart by the "type" extra: a scan whose text contains
 * the scanOperationLock path, and the tvUnLock entry.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureActivity;

public class ChargeQRActivity extends CaptureActivity {

    /**
     * Only the ground-lock request callbacks change tvUnLock's visibility and click action.
     */
    private TextView openLight,tvUnLock;
    /**
     * Assigned in openCarButton; visible only while a charge-port request is waiting for its
     * reply.
     */
    ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_q_r;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        tvUnLock=findViewById(R.id.tv_un_lock);
        openCarButton();
        openLight = findViewById(R.id.open_light);
        // toggleTorchState runs first, so isTorchEnabled reads the new state: if the torch is now
        // off, the label shows the turn-on text and light icon; if it is now on, it shows the on
        // icon and turn-off text.
        openLight.setOnClickListener(v -> {
            toggleTorchState();
            if (!getCameraScan().isTorchEnabled()) {
                openLight.setText("打开闪光灯");
                Utils.setTextTopPic(this, R.drawable.ic_qr_light_icon, openLight);
            } else {
                Utils.setTextTopPic(this, R.drawable.ic_on_open, openLight);
                openLight.setText("关闭闪光灯");
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        getLockDetails();
    }


    /**
     * 获取车辆当前锁定信息
     */
    private void getLockDetails() {
        // With no selected car there is no id for the URL, so no request is sent and tvUnLock
        // keeps its layout visibility.
        if (App.car == null)
            return;
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/" + App.car.getId() + "/ground_locks/", null, new AbstractNetWorkCallback<TeslaUnlockListBean>() {
            @Override
            public void onError(String errorMessage) {
                tvUnLock.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TeslaUnlockListBean unlockListBean) {
                // An empty list changes nothing. A non-empty one shows the entry, and its click
                // passes this whole bean on as a Serializable.
                if (unlockListBean.getResultData().size() > 0) {
                    tvUnLock.setVisibility(View.VISIBLE);
                    //点击后进入在途车锁解锁列表
                    tvUnLock.setOnClickListener(view -> {
                        Bundle bundle=new Bundle();
                        bundle.putString("type","from_location");
                        bundle.putSerializable("unlock_data",unlockListBean);
                        JumpIntent.jump(ChargeQRActivity.this,GroundUnlockActivity.class,bundle);
                    });
                }
            }
        });

    }

    @Override
    public boolean onScanResultCallback(Result obj) {
        if (obj.getText().contains("tasla/open/scanOperationLock")) {
            if (App.car != null) {
                // The id is everything after the last slash, so text ending in
                // ".../scanOperationLock/42" gives "42". Nothing opens when no car is selected,
                // and super still receives every scan result.
                String id = obj.getText().substring(obj.getText().lastIndexOf("/") + 1);
                Bundle bundle=new Bundle();
                bundle.putString("params",id);

                bundle.putString("type","qr");
                JumpIntent.jump(ChargeQRActivity.this,GroundUnlockActivity.class,bundle);
            }
        }
        return super.onScanResultCallback(obj);
    }

    /**
     * 二维码快捷开关
     */
    private void openCarButton() {
        TextView view = findViewById(R.id.qr_open_button);
        progressBar=findViewById(R.id.qr_process_bar);
        // The button is shown only for a selected car, because its click builds the URL from
        // App.car.getId().
        if (App.car == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(v -> {
            // Both callbacks only hide the bar again; the reply body is not checked.
            progressBar.setVisibility(View.VISIBLE);
            final String url = Api.BASE_HOST + "api/car/" + App.car.getId() + "/charge_port_door_open/";
            OkHttpUtils.getInstace().post(url, null, true, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String errorMessage) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(MsgBean msgBean) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        });
    }
}
