/*
 * Lists the user's home chargers from the server and lets them add one by typed or scanned serial
 * number, or delete one after confirmation. initData loads the list. Confirming the input dialog
 * posts a new charger. Its QR button checks camera permission before opening the scanner, and the
 * scan result is written back into the dialog. After a successful add, the raw response is stored
 * in preferences and EventBus tells other screens to show the charger entry. Deleting the last
 * charger clears that value and sends the hide event. The connector image is visible only while
 * the list is empty.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingPileBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.dialog.InputEditTextDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeChargingPileActivity extends BaseActivity {

    @BindView(R.id.charging_recycler)
    RecyclerView chargingRecycler;
    @BindView(R.id.iv_connector)
    ImageView ivConnector;

    private ChargingAdapter chargingAdapter;

    private ArrayList<ChargingPileBean.ResultsBean> chargingPileList;

    private InputEditTextDialog inputEditTextDialog;
    private UnBindWxDialog deleteHintDialog;
    /**
     * Row chosen for deletion. The adapter's delete callback sets it before the confirm dialog
     * opens, and the dialog's sureClick reads it.
     */
    private int position = 0;

    /**
     * Links onSuccess to onSuccessString: the raw response is saved only if onSuccess has set this
     * flag first, and the flag is reset once the response is saved.
     */
    private boolean postSuccess = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_home_charging_pile;
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, so the scan starts
     * without a second tap.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getBaseContext(), perms)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(this, "App扫码需要用到拍摄权限", 1, perms);
        }
    }

    @Override
    protected void initData() {
        chargingPileList = new ArrayList<>();

        chargingAdapter = new ChargingAdapter(R.layout.item_charging_pile, chargingPileList);
        chargingRecycler.setLayoutManager(new LinearLayoutManager(this));
        chargingRecycler.setAdapter(chargingAdapter);
        getChargingPileList();


    }

    @Override
    protected void initListener() {
        // Only records the row and opens the confirm dialog; the delete request is sent from that
        // dialog's sureClick.
        chargingAdapter.setOnClick(new ChargingAdapter.OnClick() {
            @Override
            public void onDelete(int position) {
                HomeChargingPileActivity.this.position = position;
                deleteHintDialog.showDialog();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar("家庭充电桩");
        // Subclassed inline so that confirming posts the entered text as a serial number, and the
        // QR button goes through the permission check first.
        inputEditTextDialog = new InputEditTextDialog(this) {
            @Override
            public void sureClick(String text) {
                postChargingNumber(text);
            }

            @Override
            public void onQrClick() {
                super.onQrClick();
                checkCameraPermissions();
            }

            @Override
            public void onDismiss() {

            }
        };

        deleteHintDialog = new UnBindWxDialog(HomeChargingPileActivity.this) {
            @Override
            public void sureClick() {
                // Uses the position stored by the delete callback and passes the same value on, so
                // deleteSuccess removes that row.
                deleteChargingPile(chargingPileList.get(position).getId(), position);
            }
        };

        deleteHintDialog.setTitleText("确认删除？");

        Glide.with(this).load(R.mipmap.ic_connector_cover).centerInside().into(ivConnector);
    }

    /**
     * 启动扫码页面
     */
    private void startScan() {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
                getBaseContext(),
                R.anim.in,
                R.anim.out);
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("key_title", "扫描二维码");
        // 连续扫描
        intent.putExtra("key_continuous_scan", true);
        // Request code 1 routes the scan result to the matching case in onActivityResult.
        ActivityCompat.startActivityForResult(this, intent, 1, options.toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data leave the dialog untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                String result = CameraScan.parseScanResult(data);
                // Only fills the dialog's field; the user still has to confirm before anything is
                // posted.
                inputEditTextDialog.setEdit(result);
                break;
        }
    }


    @butterknife.OnClick(R.id.iv_connector)
    public void onClick() {
        inputEditTextDialog.showDialog();
    }

    /**
     * Replaces the list with the server's results and shows the connector image only when none
     * come back.
     */
    private void getChargingPileList() {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/home_charger/", null, new AbstractNetWorkCallback<ChargingPileBean>() {
            @Override
            public void onError(String err) {
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(ChargingPileBean result) {
                chargingPileList.clear();
                chargingPileList.addAll(result.getResults());
                chargingAdapter.notifyDataSetChanged();
                if (chargingPileList.size() > 0) {
                    ivConnector.setVisibility(View.GONE);
                } else {
                    ivConnector.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Registers a charger with a fixed brand and the given serial number. On success it appends
     * the returned item rather than reloading the list, and broadcasts show_charging_pile.
     */
    private void postChargingNumber(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("brand", "Tesla");
        params.put("serial_no", code);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/home_charger/", params, true, new AbstractNetWorkCallback<ChargingPileBean.ResultsBean>() {
            @Override
            public void onError(String err) {
                ToastUtils.show(err);
            }


            @Override
            public void onSuccess(ChargingPileBean.ResultsBean result) {
                postSuccess = true;
                chargingPileList.add(result);
                ivConnector.setVisibility(View.GONE);
                chargingAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMsgBean("show_charging_pile"));
            }

            @Override
            public void onSuccessString(String content) {
                super.onSuccessString(content);
                if (postSuccess) {
                    PreferenceUtil.put("charger_pile", content);
                    postSuccess = false;
                }

            }

            @Override
            public void onErrorMsgBean(MsgBean msgBean) {
                super.onErrorMsgBean(msgBean);
                ToastUtils.show(msgBean.getDetail());
            }

        });
    }

    private void deleteChargingPile(String id, final int position) {
        // The path ends with the charger id followed by a trailing slash.
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/home_charger/" + id + "/", null, new AbstractNetWorkCallback<ChargingPileBean.ResultsBean>() {
            @Override
            public void onError(String err) {
                ToastUtils.show(err);
            }

            // Left empty, because the delete outcome is handled in deleteSuccess.
            @Override
            public void onSuccess(ChargingPileBean.ResultsBean result) {

            }

            @Override
            public void deleteSuccess() {
                super.deleteSuccess();
                // Removes the entry at the position captured when the request was sent.
                chargingPileList.remove(position);
                chargingAdapter.notifyDataSetChanged();
                if (chargingPileList.size() > 0) {
                    ivConnector.setVisibility(View.GONE);

                } else {
                    // When the last charger is gone, the stored response is cleared and
                    // hide_charging_pile is broadcast, mirroring the add path.
                    PreferenceUtil.put("charger_pile", "");
                    EventBus.getDefault().post(new EventMsgBean("hide_charging_pile"));
                    ivConnector.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrorMsgBean(MsgBean msgBean) {
                super.onErrorMsgBean(msgBean);
                ToastUtils.show(msgBean.getDetail());
            }
        });
    }

    /**
     * Shows each charger's brand and forwards taps on its delete icon to onClick with the row's
     * adapter position.
     */
    static class ChargingAdapter extends BaseQuickAdapter<ChargingPileBean.ResultsBean, BaseViewHolder> {

        public ChargingAdapter(int layoutResId, List<ChargingPileBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargingPileBean.ResultsBean item) {
            helper.setText(R.id.tv_title, item.getBrand());
            helper.getView(R.id.iv_delete).setOnClickListener(v -> {
                // The adapter position is read when the icon is tapped, not at bind time, so it
                // reflects where the row sits after earlier removals.
                onClick.onDelete(helper.getAdapterPosition());
            });
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        private interface OnClick {
            void onDelete(int position);
        }

        public OnClick onClick;
    }
}
