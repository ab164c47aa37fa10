/*
 * A single no-argument presenter load pairs with a model Observable of an ArrayList of SceneBean,
 * the exact type showSceneData takes.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface SceneContract {

    interface View extends IView {
        void showSceneData(ArrayList<SceneBean> data);
    }

    interface Presenter {
        void getSceneData();
    }

    interface Model extends IModel {
        Observable<ArrayList<SceneBean>> getSceneData();
    }
}
