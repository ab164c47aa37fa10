/*
 * Backs custom skin work, each step as an Observable on the shared Retrofit service: creating a
 * skin, pricing it, ordering it and attaching a picture. Every chain subscribes on the IO
 * scheduler and observes on the Android main thread. Creation and picture upload answer with a
 * MsgBean, while pricing and ordering answer with a CarSkinStyleBean.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.CustomSkinContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CustomSkinModel extends BaseModel implements CustomSkinContract.Model {

    @Override
    public Observable<MsgBean> createCustomSkin(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .createCustomSkin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts to the same order endpoint as ChangeCarSkinModel, so both share its request and reply
     * shape.
     */
    @Override
    public Observable<CarSkinStyleBean> postCarSkinOrder(Map<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .postCarSkinOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CarSkinStyleBean> getCustomCarSkinPrice() {
        return RetrofitHelper
                .getRetrofitService()
                .getCustomCarSkinPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a URL, a field map and one file part together. The service method it calls is spelled
     * addCustomSkiPicture.
     */
    @Override
    public Observable<MsgBean> addCustomSkinPicture(String url, Map<String, RequestBody> map, MultipartBody.Part file) {
        return RetrofitHelper
                .getRetrofitService()
                .addCustomSkiPicture(url, map, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
