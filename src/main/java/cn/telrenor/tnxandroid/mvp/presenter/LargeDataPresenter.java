/*
 * Fetches four list-shaped data sets for the view: OTA version, FSD, exterior colour and car type.
 * Each comes from its own path under Api.BASE_HOST. getOtaData issues four GET requests one after
 * another through the OkHttpUtils instance rather than through the model. Each callback forwards
 * its list to a separate view method. A failed request leaves its section without any call,
 * because every onError body is empty.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.LargeDataContract;
import cn.telrenor.tnxandroid.mvp.model.LargeDataModel;
import cn.telrenor.tnxandroid.mvp.model.bean.LargeDataBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;

import java.util.ArrayList;

public class LargeDataPresenter extends BasePresenter<LargeDataContract.Model, LargeDataContract.View> implements LargeDataContract.Presenter {
    @Override
    protected LargeDataContract.Model createModel() {
        return new LargeDataModel();
    }

    /**
     * 获取大数据：OTA版本、FSD、外观颜色、车型
     */
    public void getOtaData() {
        // Each of the four requests checks getView() before forwarding, so when the view is gone
        // that result is dropped.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/bigdata_ota_version/", null, new AbstractNetWorkCallback<ArrayList<LargeDataBean>>() {
            @Override
            public void onSuccess(ArrayList<LargeDataBean> largeDataBeans) {
                if (getView() != null) {
                    getView().showOtaData(largeDataBeans);
                }
            }

            // Errors are ignored, so the view gets no call for a failed list and cannot tell a
            // failure from a request still in flight.
            @Override
            public void onError(String errorMsg) {

            }
        });
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/bigdata_eap_fsd/", null, new AbstractNetWorkCallback<ArrayList<LargeDataBean>>() {
            @Override
            public void onSuccess(ArrayList<LargeDataBean> largeDataBeans) {
                if (getView() != null) {
                    getView().showFsdData(largeDataBeans);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/bigdata_exterior_color/", null, new AbstractNetWorkCallback<ArrayList<LargeDataBean>>() {
            @Override
            public void onSuccess(ArrayList<LargeDataBean> largeDataBeans) {
                if (getView() != null) {
                    getView().showExteriorData(largeDataBeans);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/bigdata_car_type/", null, new AbstractNetWorkCallback<ArrayList<LargeDataBean>>() {
            @Override
            public void onSuccess(ArrayList<LargeDataBean> largeDataBeans) {
                if (getView() != null) {
                    getView().showCarTypeData(largeDataBeans);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
