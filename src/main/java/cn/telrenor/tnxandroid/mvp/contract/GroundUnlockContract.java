/*
 * Declares listing, inspecting and unlocking entries by posting one request body to a given url,
 * plus uploading a HashMap of request bodies. Every presenter call takes the url itself, and for
 * the first three the model emits the bean their view callback expects.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.TeslaDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface GroundUnlockContract {

    interface View extends IView {
        void showTeslaList(TeslaUnlockListBean teslaUnlockListBean);

        void showTeslaDetails(TeslaDataBean teslaDataBean);

        void showPostUnLockSuccess(MsgBean msgBean);
    }

    interface Presenter {
        void getTeslaListData(String url, RequestBody requestBody);

        void getTeslaDetails(String url, RequestBody requestBody);

        void postUnLock(String url, RequestBody requestBody);

        /**
         * Unlike the other three, this has no dedicated view callback for its MsgBean result.
         */
        void postUploadQrData(String url, HashMap<String, RequestBody> map);
    }

    interface Model extends IModel {
        Observable<TeslaDataBean> getTeslaDetails(String url, RequestBody body);

        Observable<TeslaUnlockListBean> getTeslaList(String url, RequestBody body);

        Observable<MsgBean> postUnLock(String url, RequestBody body);

        Observable<MsgBean> postUploadQrData(String url, HashMap<String, RequestBody> hashMap);
    }
}
