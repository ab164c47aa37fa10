/*
 * Manages the user's licence plates through OkHttpUtils rather than through its model: it lists
 * plates on ON_CREATE, deletes one by id, and renames or adds a plate. List results and successful
 * changes go to the view when one is attached, while delete and save failures are toasted from the
 * error body. All URLs are Api.BASE_HOST plus api/license_plate/, and item URLs add the id and a
 * trailing slash.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.CarManageContract;
import cn.telrenor.tnxandroid.mvp.model.CarManageModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CarManageBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CarManagePresenter extends BasePresenter<CarManageContract.Model, CarManageContract.View> implements CarManageContract.Presenter {
    /**
     * requestUrl is public and only read by getCarData; deleteCar and bindCar build their URLs
     * from the same base themselves.
     */
    public String  requestUrl=Api.BASE_HOST + "api/license_plate/";
    @Override
    protected CarManageContract.Model createModel() {
        return new CarManageModel();
    }

    /**
     * Runs getCarData when the observed lifecycle reaches ON_CREATE, provided this presenter is
     * registered as its observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        getCarData();
    }

    @Override
    public void getCarData() {
        OkHttpUtils.getInstace().get(requestUrl, null, new AbstractNetWorkCallback<CarManageBean>() {


            @Override
            public void onSuccess(CarManageBean carManageBean) {
                if (getView() == null){
                    return;
                }
                getView().showCarData(carManageBean);
            }



            @Override
            public void onError(String msg) {
                if (getView() == null){
                    return;
                }
                // A failed load calls the same showCarData as success, with null, so the view
                // handles both outcomes in one place.
                getView().showCarData(null);
            }
        });
    }

    public void deleteCar(String id) {
        // No request body is sent; the id goes into the path, so id "42" deletes at BASE_HOST +
        // "api/license_plate/42/".
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/license_plate/"+id+"/",null, new AbstractNetWorkCallback<MsgBean>() {


            @Override
            public void onSuccess(MsgBean carManageBean) {
                if (getView() == null){
                    return;
                }
                getView().deleteSuccess();
            }

            // Besides onSuccess, this callback hook also forwards to the view's deleteSuccess,
            // after the base class's own handling.
            @Override
            public void deleteSuccess() {
                super.deleteSuccess();
                if (getView() == null){
                    return;
                }
                getView().deleteSuccess();
            }

            // Delete failures are shown as a toast; the view gets no callback.
            @Override
            public void onError(String msg) {
                try {
                    MsgBean msgBean = new Gson().fromJson(msg, MsgBean.class);
                    ToastUtils.show(msgBean.getDetail());
                }catch (Exception e){
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Renames the plate when an id is given, otherwise adds a new one.
     */
    public void bindCar(String id, String number) {

        // Only the number field is sent, for both the update and the create request.
        Map<String,Object> map =new HashMap<>();
        map.put("number",number);
        // TextUtils.isEmpty treats null and "" alike, so either value makes this a create rather
        // than a rename.
        if (!TextUtils.isEmpty(id)){
            OkHttpUtils.getInstace().patch(Api.BASE_HOST + "api/license_plate/"+id+"/",map, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String s) {
                    try {
                        // The error body is parsed as a MsgBean. If that fails, including for an empty
                        // body that Gson turns into null, the error text itself is shown.
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                        ToastUtils.show(msgBean.getDetail());
                    }catch (Exception e){
                        ToastUtils.show(s);
                    }

                }

                @Override
                public void onSuccess(MsgBean msgBean) {
                    if (getView() == null){
                        return;
                    }
                    getView().bindOrAddSuccess();
                }


            });
        } else {
            // The create request goes to the collection URL with no id; the extra true argument is
            // passed unchanged to OkHttpUtils.post.
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/license_plate/",map,true, new AbstractNetWorkCallback<MsgBean>() {
                @Override
                public void onError(String s) {
                    try {
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                        ToastUtils.show(msgBean.getDetail());
                    }catch (Exception e){
                        ToastUtils.show(s);
                    }

                }

                @Override
                public void onSuccess(MsgBean msgBean) {
                    // Rename and create both end in bindOrAddSuccess, so the view cannot tell them
                    // apart from this callback.
                    if (getView() == null){
                        return;
                    }
                    getView().bindOrAddSuccess();
                }


            });
        }
    }
}
