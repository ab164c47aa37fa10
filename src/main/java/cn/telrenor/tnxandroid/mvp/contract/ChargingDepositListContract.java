/*
 * The presenter's no-argument getDepositList pairs with a model call that needs a url string, and
 * the HistoryBalanceBean it emits is the type showDepositList accepts.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface ChargingDepositListContract {

    interface View extends IView {
        void showDepositList(HistoryBalanceBean balanceBean);
    }

    interface Presenter {
        void getDepositList();
    }

    interface Model extends IModel {
        Observable<HistoryBalanceBean> getHistory(String url);
    }
}
