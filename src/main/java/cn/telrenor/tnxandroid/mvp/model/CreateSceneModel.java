/*
 * Creates and edits scenes by posting maps of RequestBody parts through the shared Retrofit
 * service. Each request runs on the IO scheduler, and the MsgBean reply is emitted on the Android
 * main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.CreateSceneContract;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class CreateSceneModel extends BaseModel implements CreateSceneContract.Model {

    /**
     * Create takes only the map, with no URL, so the target comes from the endpoint alone.
     */
    @Override
    public Observable<MsgBean> createSceneModel(HashMap<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .createScene(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * url is the scene's own URL.
     */
    @Override
    public Observable<MsgBean> editSceneModel(String url, HashMap<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .editScene(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
