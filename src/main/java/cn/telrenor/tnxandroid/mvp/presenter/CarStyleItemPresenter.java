/*
 * Loads the skins for one style from api/testudio_skin/ through OkHttpUtils and hands the result,
 * or null on failure, to the view.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.CarStyleItemContract;
import cn.telrenor.tnxandroid.mvp.model.CarStyleItemModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CarStyleItemPresenter extends BasePresenter<CarStyleItemContract.Model, CarStyleItemContract.View> implements CarStyleItemContract.Presenter {
    public String requestUrl=Api.BASE_HOST + "api/testudio_skin/";
    @Override
    protected CarStyleItemContract.Model createModel() {
        return new CarStyleItemModel();
    }

    public void getStyleData(String id) {
        // The query holds style as the given id, plus current_car only when App.car is set; style
        // "3" with car id 9 sends style=3 and current_car=9.
        Map map = new HashMap();
        map.put("style",id);
        if (App.car != null)
            map.put("current_car",App.car.getId());
        OkHttpUtils.getInstace().get(requestUrl, map, new AbstractNetWorkCallback<CarStyleBean>() {


            @Override
            public void onError(String msg) {
                // The error toast appears even when the view has already detached; only the view
                // call is guarded.
                ToastUtils.show(msg);
                if (getView() == null){
                    return;
                }
                getView().showCarStyleData(null);
            }

            @Override
            public void onSuccess(CarStyleBean carStyleBean) {
                if (getView() == null){
                    return;
                }
                getView().showCarStyleData(carStyleBean);
            }
        });
    }
}
