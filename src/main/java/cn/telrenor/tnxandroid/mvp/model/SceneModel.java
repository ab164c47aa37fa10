/*
 * Fetches the scene list through the Retrofit service, running the request on the IO scheduler and
 * delivering it on the Android main thread.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.SceneContract;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;

import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SceneModel extends BaseModel implements SceneContract.Model {
    /**
     * Takes no input; the reply arrives as an ArrayList of SceneBean.
     */
    @Override
    public Observable<ArrayList<SceneBean>> getSceneData() {
        return RetrofitHelper.getRetrofitService()
                .getSceneData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
