/*
 * Loads the current car's purchased skin styles and the custom style catalog, applies a chosen
 * style by its serial number, and restores the car's default skin. Each method first returns
 * without a request when no model is available. It then builds its parameters or URL from App.car
 * and Api.BASE_HOST and subscribes to the model's observable. Results reach the view only if one
 * is still attached when the response arrives. getBuyCarData and resetCarSkin read App.car
 * directly, so a current car must be set before they are called.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.CarWarehouseContract;
import cn.telrenor.tnxandroid.mvp.model.CarWarehouseModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CustomCarStyleBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Buy car style and apply this style to car and apply system default style also include in this class
 */

public class CarWarehousePresenter extends BasePresenter<CarWarehouseContract.Model, CarWarehouseContract.View> implements CarWarehouseContract.Presenter {

    @Override
    protected CarWarehouseContract.Model createModel() {
        return new CarWarehouseModel();
    }

    @Override
    public void getBuyCarData() {
        if (getModel() == null) return;
        Map<String, String> params = new HashMap<>();
        // The server expects both the car id, converted to a string, and its VIN. For a car with
        // id 7 this sends current_car "7" plus that car's VIN.
        params.put("current_car", String.valueOf(App.car.getId()));
        params.put("vin", App.car.getVin());
        getModel().getBuyCarStyleData(params)
                .subscribe(new BaseObserver<CustomCarStyleBean>(getView()) {
                    @Override
                    protected void onSuccess(CustomCarStyleBean carStyleBean) {
                        if (getView() != null) {
                            getView().showBuyCarData(carStyleBean);
                        }
                    }
                });
    }

    @Override
    public void getCustomCarData() {
        if (getModel() == null) return;
        getModel().getCustomCarData()
                .subscribe(new BaseObserver<CustomCarStyleBean>(getView()) {
                    @Override
                    protected void onSuccess(CustomCarStyleBean carsBean) {
                        if (getView() == null) return;
                        getView().showCustomCarData(carsBean);
                    }
                });
    }

    @Override
    public void applyCarSkin(String sn) {
        if (getModel() == null) return;
        // The style serial goes into the path rather than a parameter. For example, sn "A12" gives
        // BASE_HOST + "api/testudio_store/A12/apply/".
        String url = Api.BASE_HOST + "api/testudio_store/" + sn + "/apply/";
        getModel().applyCarSkin(url)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        // The "switched successfully" toast is shown before the view check, so the
                        // user sees it even when no view is attached any more.
                        ToastUtils.show("切换成功");
                        if (getView() != null) {
                            getView().applyCarSkinSuccess(msgBean);
                        }
                    }

                });
    }

    @Override
    public void resetCarSkin() {
        if (getModel() == null) return;
        // The restore endpoint is keyed by the current car's id. For example, id 7 gives BASE_HOST
        // + "api/car/7/skin_restore/".
        String url = Api.BASE_HOST + "api/car/" + App.car.getId() + "/skin_restore/";
        getModel().resetCarSkin(url)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onError(MsgBean o) {
                        // The base handling runs first. The server's detail text is then toasted
                        // only when the error bean exists and its detail is non-empty.
                        super.onError(o);
                        if (o != null && !TextUtils.isEmpty(o.getDetail())) {
                            ToastUtils.show(o.getDetail());
                        }
                    }

                    @Override
                    protected void onSuccess(MsgBean o) {
                        // A successful restore only shows a "restored successfully" toast; the
                        // view is not notified.
                        ToastUtils.show("恢复成功");
                    }
                });
    }
}
