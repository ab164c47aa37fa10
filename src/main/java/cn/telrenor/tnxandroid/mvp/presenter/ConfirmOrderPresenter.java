/*
 * Loads the user's address and submits a product order through the model. Each result is forwarded
 * to the view only if one is still attached. Failed order submissions show the server's message as
 * a toast when there is one: a detail from an error bean, or a plain error string.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.mvp.contract.ConfirmOrderContract;
import cn.telrenor.tnxandroid.mvp.model.ConfirmOrderModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderAddressBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ConfirmOrderBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Post product order etc.
 */

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.Model, ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {


    @Override
    protected ConfirmOrderContract.Model createModel() {
        return new ConfirmOrderModel();
    }

    @Override
    public void getUserAddress() {
        getModel().getUserAddress()
                .subscribe(new BaseObserver<ConfirmOrderAddressBean>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(ConfirmOrderAddressBean confirmOrderAddressBean) {
                        if (getView() != null) {
                            getView().showUserAddress(confirmOrderAddressBean);
                        }
                    }
                });
    }

    @Override
    public void postProductOrder(Map<String, RequestBody> map) {
        getModel().postProductOrder(map)
                .subscribe(new BaseObserver<ConfirmOrderBean>(getView()) {
                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);
                        if (msgBean!=null&&!TextUtils.isEmpty(msgBean.getDetail())){
                            ToastUtils.show(msgBean.getDetail());
                        }
                    }

                    protected void onErrorString(String errorMsg) {
                        // An error that arrives as a plain string is shown only when it is
                        // non-empty.
                        if (!TextUtils.isEmpty(errorMsg)){
                            ToastUtils.show(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(ConfirmOrderBean confirmOrderBean) {
                        if (getView() != null) {
                            getView().showPostProductSuccess(confirmOrderBean);
                        }
                    }
                });
    }

}
