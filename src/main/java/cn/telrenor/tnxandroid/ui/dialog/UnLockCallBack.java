/*
 * Reports the outcome of the dialog's unlock request with a toast for success or failure; it
 * changes no dialog state.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import cn.telrenor.tnxandroid.http.callback.CarCallBack;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;

class UnLockCallBack extends CarCallBack<MsgBean> {
    CarViewChargingDialog outer;

    UnLockCallBack(CarViewChargingDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show("解锁失败");
    }

    @Override
    public void onSuccess(MsgBean msgBean) {
        ToastUtils.show("解锁成功");
    }
}
