/*
 * Fetches a MsgBean for the view's getToLoginUrl, and separately posts a map of request-body parts
 * to a caller-given URL to obtain a LoginBean. Both results go back to the view through a
 * BaseObserver built with it. For the login post, a server error message is also shown as a toast.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.LoginContract;
import cn.telrenor.tnxandroid.mvp.model.LoginModel;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {
    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    @Override
    public void getToLoginUrl() {
        getModel().getToLoginUrl().subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean t) {
                // Returns early instead of forwarding when no view is attached. The same guard is
                // used for the login result.
                if (getView() == null) return;
                getView().getToLoginUrl(t);
            }
        });
    }

    @Override
    public void loginFromTesla(Map<String, RequestBody> bodyMap, String requestUrl) {
        getModel().loginFromTesla(bodyMap, requestUrl).subscribe(new BaseObserver<LoginBean>(getView()) {
            @Override
            protected void onSuccess(LoginBean t) {
                if (getView() == null) return;
                getView().loginFromTeslaSuccess(t);
            }

            @Override
            protected void onErrorMsg(MsgBean msgResponse) {
                // Base handling runs first, then the message's detail text is shown as a toast.
                // The view gets no failure callback.
                super.onErrorMsg(msgResponse);
                ToastUtils.show(msgResponse.getDetail());
            }
        });
    }
}
