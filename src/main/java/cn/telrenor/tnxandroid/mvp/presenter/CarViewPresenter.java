/*
 * Drives the car view screen: the account loads through the Rx model, while the car list, a
 * server-side car refresh, style titles, the default home charger, the current charging station
 * and charging orders use direct OkHttpUtils calls. Most results go to the view only while one is
 * attached. Responses are also cached: raw car JSON in App.carJson and preferences, a non-empty
 * car list in App.carDetailsBean, and charger JSON in preferences for the next getChargerPile.
 * refreshCar reloads the car list from its onAfter hook, and getChargingOrderList keeps a Timer
 * polling one order until a later response replaces or stops it.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.CarViewContract;
import cn.telrenor.tnxandroid.mvp.model.CarViewModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleTitleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingPileBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CarViewPresenter extends BasePresenter<CarViewContract.Model, CarViewContract.View> implements CarViewContract.Presenter {


    private int toastIndex = 2;
    /**
     * mTimer and mTimerTask hold the current order poll; getChargingOrderList cancels and nulls
     * mTimer before starting another or when no order is left, so a new list replaces the old poll
     * rather than adding one.
     */
    public TimerTask mTimerTask;
    public Timer mTimer;
    public boolean isWakingUp = false;

    @Override
    protected CarViewModel createModel() {
        return new CarViewModel();

    }

    @Override
    public void loadAccountData() {
        // Unlike the other loads here, the account comes through the model's Rx stream and a
        // BaseObserver built with the view.
        getModel().loadAccountData().subscribe(new BaseObserver<LoginBean>(getView()) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (getView() != null)
                    getView().showAccountData(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void getCarData(String type) {

        // The request below does not use the model; this check only skips the load when getModel()
        // returns null.
        if (getModel() == null) {
            return;
        }
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/", null, new AbstractNetWorkCallback<CarDetailsBean>() {


            @Override
            public void onSuccess(CarDetailsBean carDetailsBean) {
                if (getView() == null) {
                    return;
                }
                // The caller's type tag is set on the bean before it is cached or shown, so
                // App.carDetailsBean carries it too.
                carDetailsBean.setType(type);
                // A non-empty list is cached globally and shown; an empty one shows the no-car
                // state and leaves App.carDetailsBean unchanged.
                if (carDetailsBean.getResults().size() > 0 ) {
                    showCarDateFlag = false;
                    App.carDetailsBean = carDetailsBean;
                    getView().showCarData(carDetailsBean, false);
                } else {
                    getView().showNoCar();
                }
            }

            // Failures are ignored, so the view keeps whatever it showed before.
            @Override
            public void onError(String msg) {

            }

            // The raw response is kept in App.carJson and in preferences under car_data, with
            // System.currentTimeMillis() saved under car_data_save_time.
            @Override
            public void onCarSuccessString(String s) {
                super.onCarSuccessString(s);
                App.carJson = s;
                PreferenceUtil.put("car_data", s);
                PreferenceUtil.put("car_data_save_time", System.currentTimeMillis() );
            }
        });
    }


    @Override
    public void refreshCar(String type) {
        // The refresh response body is ignored; only errors routed to onError400Toast surface, as
        // a toast of their text.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/profile/me/refresh_cars/?fetch=1", null, new AbstractNetWorkCallback<MsgBean>() {


            @Override
            public void onSuccess(MsgBean carDetailsBean) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onError400Toast(String error) {
                ToastUtils.show(error);
            }

            // Reloads the car list with the same type tag, so refreshed data reaches the view only
            // through getCarData.
            @Override
            public void onAfter() {
                super.onAfter();

                getCarData(type);
            }

        });
    }

    public void getCarStyleTitle() {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/testudio_style/", null, new AbstractNetWorkCallback<ArrayList<CarStyleTitleBean>>() {


            // Style titles go straight to the view; errors are dropped.
            @Override
            public void onSuccess(ArrayList<CarStyleTitleBean> carStyleTitleBeans) {
                if (getView() == null) {
                    return;
                }
                getView().getCarStyleTitleSuccess(carStyleTitleBeans);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getChargerPile() {
        // Show the cached charging pile first, then refresh it from the server
        String json = PreferenceUtil.getString("charger_pile", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The cache counts only if it parses and has a non-empty id; a parse failure is
                // swallowed and the cached value is simply not used.
                ChargingPileBean.ResultsBean resultsBean = new Gson().fromJson(json, ChargingPileBean.ResultsBean.class);
                if (resultsBean != null && !TextUtils.isEmpty(resultsBean.getId()) && getView() != null) {
                    getView().showIsShowChargingPile(true);
                }
            } catch (Exception e) {
            }
        }
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/home_charger/default/", null, new AbstractNetWorkCallback<ChargingPileBean.ResultsBean>() {

            @Override
            public void onSuccess(ChargingPileBean.ResultsBean resultsBean) {
                if (getView() != null) {
                    getView().showIsShowChargingPile(true);
                }
            }

            // Each raw response replaces the cached charger JSON that the top of this method reads
            // on the next call.
            @Override
            public void onCarSuccessString(String s) {
                super.onCarSuccessString(s);
                PreferenceUtil.put("charger_pile", s);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(String msg) {

            }

            // Only errors delivered as a MsgBean hide the charging pile; plain onError failures
            // leave the view as it is.
            @Override
            public void onErrorMsgBean(MsgBean bean) {
                super.onErrorMsgBean(bean);
                if (getView() != null) {
                    getView().showIsShowChargingPile(false);
                }
            }
        });
    }


    public void getCarChargingStationData() {
        // No request is made unless a current car exists, the manager reports valid and the car's
        // state equals "online"; otherwise the view gets null at once.
        if (App.car == null || !App.manager.getIsValid() || !App.car.getState().equals("online")) {
            if (getView() == null) {
                return;
            }
            getView().showStationToComment(null);
            return;
        }
        // The car id goes into the path, so car 12 requests BASE_HOST + "api/car/12/current_cs/".
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/" + App.car.getId() + "/current_cs/", null, new AbstractNetWorkCallback<ChargingStationBean>() {


            @Override
            public void onSuccess(ChargingStationBean chargingStationBean) {
                if (getView() == null) {
                    return;
                }
                getView().showStationToComment(chargingStationBean);
            }

            @Override
            public void onError(String msg) {
                if (getView() == null) {
                    return;
                }
                getView().showStationToComment(null);
            }
        });
    }

    /**
     * Nothing loads on ON_CREATE here, unlike CarManagePresenter; each load runs only when its
     * method is called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {


    }


    /**
     * Set to false whenever a car list with at least one car arrives; nothing in this class sets
     * it to true.
     */
    public boolean showCarDateFlag = false;



    public boolean isWakeUp = false;



    public void getChargingOrderList() {
        Map map = new HashMap();
        map.put("startChargeSeqStat", "2");
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_order/", map, new AbstractNetWorkCallback<ChargeOrderListBean>() {


            @Override
            public void onSuccess(ChargeOrderListBean chargeOrderBeans) {
                if (getView() == null) {
                    return;
                }
                // An empty result stops any running poll timer and clears the view.
                if (chargeOrderBeans.getResults().isEmpty()) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    getView().upDataOrder(null);
                    return;
                }
                // Only the first order in the list is shown and polled; any further orders are
                // ignored.
                getView().upDataOrder(chargeOrderBeans.getResults().get(0));
                // A no-argument Handler binds to the looper of the thread running onSuccess, so
                // each poll request starts there rather than on the Timer's own thread.
                final Handler handler = new Handler();

                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                // Poll the first charging order every 10 seconds on the handler's thread
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    public void run() {
                        Runnable runnable = () -> {
                            try {
                                // The poll reuses the order captured from this response, so its id
                                // stays fixed for the life of the timer; exceptions are swallowed
                                // so a failed poll does not escape on the handler's thread.
                                looperChargingOrder(chargeOrderBeans.getResults().get(0));
                            } catch (Exception e) {
                            }
                        };
                        handler.post(runnable);
                    }
                };
                // A delay of 0 runs the first poll at once, before the first 10,000 ms period.
                mTimer.schedule(mTimerTask, 0, 10 * 1000);




            }

            // A failed list load clears the view's order but leaves any running timer in place.
            @Override
            public void onError(String msg) {
                if (getView() == null) {
                    return;
                }
                getView().upDataOrder(null);
            }
        });
    }

    /**
     * Fetches one order by id, so id 5 requests api/charge_order/5/, and pushes it to the view; a
     * failure toasts the message and clears the order, while the timer keeps scheduling later
     * polls.
     */
    private void looperChargingOrder(ChargeOrderBean chargeOrderBean) {


        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charge_order/" + chargeOrderBean.id + "/", null, new AbstractNetWorkCallback<ChargeOrderBean>() {


            @Override
            public void onSuccess(ChargeOrderBean chargeOrderBeans) {
                if (getView() == null) {
                    return;
                }
                getView().upDataOrder(chargeOrderBeans);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                if (getView() == null) {
                    return;
                }
                getView().upDataOrder(null);
            }
        });
    }


}
