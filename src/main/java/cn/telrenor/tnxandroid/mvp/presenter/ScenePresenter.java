/*
 * Fetches the scene list from SceneModel and shows it in the view, requesting it again each time
 * the observed lifecycle reaches ON_RESUME.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telrenor.tnxandroid.mvp.contract.SceneContract;
import cn.telrenor.tnxandroid.mvp.model.SceneModel;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ScenePresenter extends BasePresenter<SceneContract.Model, SceneContract.View> implements SceneContract.Presenter {

    @Override
    protected SceneContract.Model createModel() {
        return new SceneModel();
    }

    @Override
    public void getSceneData() {
        ((SceneContract.Model) getModel()).getSceneData()
                .subscribe(new Observer<ArrayList<SceneBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<SceneBean> sceneBeans) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showSceneData(sceneBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs only if this presenter is registered as an observer of a lifecycle; each resume issues
     * a new request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        getSceneData();
    }
}
