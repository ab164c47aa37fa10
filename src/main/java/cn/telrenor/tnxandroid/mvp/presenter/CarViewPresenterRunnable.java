/*
 * Holds a CarViewPresenter$4$1 instance and one ChargeOrderListBean. Each run hands that same bean
 * to _lambda$run$0$CarViewPresenter$4$1, whatever thread or queue executes it.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderListBean;

public final class CarViewPresenterRunnable implements Runnable {
    public final CarViewPresenter$4$1 owner;
    public final ChargeOrderListBean orderListBean;

    public CarViewPresenterRunnable(CarViewPresenter$4$1 owner, ChargeOrderListBean orderListBean) {
        this.owner = owner;
        this.orderListBean = orderListBean;
    }

    @Override
    public final void run() {
        this.owner._lambda$run$0$CarViewPresenter$4$1(this.orderListBean);
    }
}
