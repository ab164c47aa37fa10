/*
 * Handles the full-charge request started by the dialog's full-charge button. On success it
 * disables that button and raises the battery view's charging mark to 100. Errors are ignored.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;

import com.cxz.baselibs.bean.MsgBean;

/**
 * 充至满电量回调
 */
class ChargingFullCallBack extends CarCallBack<MsgBean> {
    CarViewChargingDialog outer;

    ChargingFullCallBack(CarViewChargingDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onSuccess(MsgBean msgBean) {
        // Touches the dialog's package-private views directly, so it must run on the UI thread.
        outer.tvChargingFull.setClickable(false);
        outer.battery_view.setMaxChargingPower(100);
        outer.tvChargingFull.setBackgroundResource(R.drawable.ic_bt_charging_full_false);
    }
}
