/*
 * Serves the main screen by checking for an app update, fetching the latest group record for the
 * red-dot marker, and loading charging-station data. The first two calls go straight through the
 * OkHttpUtils instance and have empty error callbacks. The charging-station call goes through the
 * model and a BaseObserver built with the view. The calls are independent and keep no state.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.MainContract;
import cn.telrenor.tnxandroid.mvp.model.MainModel;
import cn.telrenor.tnxandroid.mvp.model.bean.AppUpDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {
    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }

    /**
     * 获取更新app数据
     */
    public void getAppUploadData() {
        // The query values are fixed in the address, and limit=1 asks for a single record, which
        // is parsed into one AppUpDataBean.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/app/?platform=2&limit=1", null, new AbstractNetWorkCallback<AppUpDataBean>() {
            @Override
            public void onSuccess(AppUpDataBean appUpDataBean) {
                if (getView() != null) {
                    getView().showUpDataApk(appUpDataBean);
                }
            }

            // A failed update check is ignored, so showUpDataApk is called only with a parsed
            // result.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * 获取红点标识
     */
    public void getRedDot() {
        OkHttpUtils.getInstace()
                .get(Api.BASE_HOST + "api/tshop_group/latest/", null, new AbstractNetWorkCallback<CarSkinStyleBean>() {
                    @Override
                    public void onSuccess(CarSkinStyleBean bean) {
                        if (getView() != null) {
                            getView().showRedDot(bean);
                        }
                    }

                    // As with the update check, a failure leaves the view without any showRedDot
                    // call.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Override
    public void getChargingStation(String requestUrl) {
        getModel().getChargingStation(requestUrl).subscribe(new BaseObserver<ChargingStationBean>(getView()) {
            @Override
            protected void onSuccess(ChargingStationBean t) {
                if (getView() != null) {
                    getView().showChargingStation(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure shows a fixed toast after the base handling, and showChargingStation
                // is not called.
                ToastUtils.show("跳转失败");
            }
        });
    }
}
