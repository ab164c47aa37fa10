/*
 * Declares creating and editing a scene from a HashMap of request bodies; both model calls emit a
 * MsgBean, yet the view's success callbacks take no argument.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface CreateSceneContract {

    interface View extends IView {
        void showCreateSuccess();

        void showEditSceneSuccess();
    }

    interface Presenter {
        void createSceneModel(HashMap<String, RequestBody> bodyMap);

        /**
         * Takes a scene id, whereas the model's editSceneModel takes a url string.
         */
        void editSceneModel(String sceneId, HashMap<String, RequestBody> bodyMap);
    }

    interface Model extends IModel {
        Observable<MsgBean> createSceneModel(HashMap<String, RequestBody> map);

        Observable<MsgBean> editSceneModel(String url, HashMap<String, RequestBody> map);
    }
}
