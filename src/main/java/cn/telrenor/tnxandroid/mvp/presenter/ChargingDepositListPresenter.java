/*
 * Fetches the deposit history from a fixed endpoint and hands it to the view. The view gets a call
 * in both outcomes: the parsed list on success and null on error. That means callers must handle a
 * null argument to showDepositList.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.ChargingDepositListContract;
import cn.telrenor.tnxandroid.mvp.model.ChargingDepositListModel;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

/**
 * 充值押金
 */

public class ChargingDepositListPresenter extends BasePresenter<ChargingDepositListContract.Model, ChargingDepositListContract.View>
        implements ChargingDepositListContract.Presenter{

    /**
     * Passed to the model on each getDepositList call. Because the field is public and not final,
     * its value is read again at every request.
     */
    public String requestUrl = Api.BASE_HOST + "api/deposit/";

    @Override
    protected ChargingDepositListContract.Model createModel() {
        return new ChargingDepositListModel();
    }

    @Override
    public void getDepositList() {
        getModel().getHistory(requestUrl)
                .subscribe(new BaseObserver<HistoryBalanceBean>(getView()) {
                    @Override
                    protected void onError(HistoryBalanceBean historyBalanceBean) {
                        // The base error handling runs first. Then null is sent so the view is
                        // still told that the request ended.
                        super.onError(historyBalanceBean);
                        if (getView()!=null){
                            getView().showDepositList(null);
                        }
                    }

                    @Override
                    protected void onSuccess(HistoryBalanceBean historyBalanceBean) {
                        if (getView()!= null){
                            getView().showDepositList(historyBalanceBean);
                        }
                    }
                });
    }
}
