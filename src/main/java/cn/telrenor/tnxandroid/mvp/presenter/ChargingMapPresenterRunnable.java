/*
 * Pairs a ChargingMapPresenter$18$1 with a ChargeOrderListBean. Each run calls that object's
 * _lambda$run$0$ChargingMapPresenter$18$1 with the same bean, so running it twice delivers the
 * bean twice.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderListBean;

public final class ChargingMapPresenterRunnable implements Runnable {
    public final ChargingMapPresenter$18$1 owner;
    public final ChargeOrderListBean orderListBean;

    public ChargingMapPresenterRunnable(ChargingMapPresenter$18$1 owner, ChargeOrderListBean orderListBean) {
        this.owner = owner;
        this.orderListBean = orderListBean;
    }

    @Override
    public final void run() {
        this.owner._lambda$run$0$ChargingMapPresenter$18$1(this.orderListBean);
    }
}
