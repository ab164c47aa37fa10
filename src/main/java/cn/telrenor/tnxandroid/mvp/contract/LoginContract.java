/*
 * Declares fetching a login url, which the view receives wrapped in a MsgBean, and posting a map
 * of request bodies to a given url, which the model answers with a LoginBean Observable matching
 * loginFromTeslaSuccess.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface LoginContract {

    interface View extends IView {
        void getToLoginUrl(MsgBean url);

        void loginFromTeslaSuccess(LoginBean loginBean);
    }

    interface Presenter {
        void getToLoginUrl();

        void loginFromTesla(Map<String, RequestBody> bodyMap, String requestUrl);
    }

    interface Model extends IModel {
        Observable<MsgBean> getToLoginUrl();

        Observable<LoginBean> loginFromTesla(Map<String, RequestBody> map, String url);
    }
}
