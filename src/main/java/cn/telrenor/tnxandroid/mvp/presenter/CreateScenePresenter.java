/*
 * Submits a new scene or an edit of an existing one. The scene data is sent as a map of named
 * request bodies through the model. On success the view is told, when one is attached, and the
 * outcome is logged under "tag___". On failure the base error handling runs and a failure message
 * is logged, but the view gets no call. The ON_CREATE lifecycle hook is present but does no work.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.mvp.contract.CreateSceneContract;
import cn.telrenor.tnxandroid.mvp.model.CreateSceneModel;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.MyLog;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 *提交创建的场景数据
 */

public class CreateScenePresenter extends BasePresenter<CreateSceneContract.Model, CreateSceneContract.View>
        implements CreateSceneContract.Presenter {

    @Override
    protected CreateSceneContract.Model createModel() {
        return new CreateSceneModel();
    }


    /**
     * Bound to the ON_CREATE lifecycle event; the body is empty, so nothing happens at that point.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    public void createSceneModel(HashMap<String, RequestBody> bodyMap) {
        getModel().createSceneModel(bodyMap)
                .subscribe(new BaseObserver<MsgBean>(getView()) {

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs before the log line; no view method is called on
                        // failure.
                        super.onError(e);
                        MyLog.e("tag___","创建失败");
                    }

                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        // The view check guards only the callback; the success log on the
                        // following line is written whether or not a view is attached.
                        if (getView() != null) {
                            getView().showCreateSuccess();
                        }
                        MyLog.e("tag___","创建成功");
                    }
                });
    }

    @Override
    public void editSceneModel(String sceneId, HashMap<String, RequestBody> bodyMap) {
        // sceneId tells the model which existing scene the new request bodies replace.
        getModel().editSceneModel(sceneId,bodyMap)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        // As with creation, a failed edit only runs the base handling and logs
                        // "edit failed".
                        super.onError(e);
                        MyLog.e("tag___","编辑失败");
                    }

                    @Override
                    protected void onSuccess(MsgBean msgBean) {
                        if (getView()!=null){
                            getView().showEditSceneSuccess();
                        }
                        MyLog.e("tag___","编辑成功");
                    }
                });
    }
}
