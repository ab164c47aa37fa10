/*
 * Fetches balance history from a URL the caller builds, so the whole query lives in that URL. The
 * request runs on the IO scheduler, and the HistoryBalanceBean is emitted on the Android main
 * thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ChargingDepositListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryBalanceBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChargingDepositListModel extends BaseModel implements ChargingDepositListContract.Model {

    @Override
    public Observable<HistoryBalanceBean> getHistory(String url) {
        return RetrofitHelper
                .getRetrofitService()
                .getHistoryBalance(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
