/*
 * Loads the account and its saved charging stations, and submits an invitation code. Each method
 * calls one Retrofit service endpoint, subscribes on the IO scheduler and emits on the Android
 * main thread. Only invitationCodeNet builds its request body itself; the other two take no input.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.MyFragmentContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MyFragmentModel extends BaseModel implements MyFragmentContract.Model {

    @Override
    public Observable<LoginBean> loadAccountData() {
        return RetrofitHelper.getRetrofitService()
                .loadAccountData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The list arrives as an ArrayList of ChargingStationBean, the same bean the station detail
     * calls return.
     */
    @Override
    public Observable<ArrayList<ChargingStationBean>> getCollectionData() {
        return RetrofitHelper.getRetrofitService()
                .getCollectionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<MsgBean> invitationCodeNet(String codeStr) {
        // A fresh map is built on each call, so no entry from an earlier code is ever resent.
        Map<String, RequestBody> map = new HashMap<>();
        // The code travels under the single key referral_code after Utils.toRequestBody turns it
        // into a RequestBody.
        map.put("referral_code", Utils.toRequestBody(codeStr));
        return RetrofitHelper.getRetrofitService()
                .invitationCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
