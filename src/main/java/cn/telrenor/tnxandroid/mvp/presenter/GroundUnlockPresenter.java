/*
 * Drives the ground-unlock screen through four network calls: fetching a list, fetching details,
 * posting an unlock, and uploading QR data as a map of request-body parts. Each call passes the
 * caller's URL and body straight to the model and subscribes a BaseObserver built with the view,
 * so no scheduling is chosen here. Successful results go to matching view methods after a null
 * check on the view. The calls share no state and need no fixed order.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.GroundUnlockContract;
import cn.telrenor.tnxandroid.mvp.model.GroundUnlockModel;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class GroundUnlockPresenter extends BasePresenter<GroundUnlockContract.Model, GroundUnlockContract.View> implements GroundUnlockContract.Presenter {

    @Override
    protected GroundUnlockContract.Model createModel() {
        return new GroundUnlockModel();
    }

    @Override
    public void getTeslaListData(String url, RequestBody requestBody) {
        getModel()
                .getTeslaList(url, requestBody)
                .subscribe(new BaseObserver<TeslaUnlockListBean>(getView()) {
                    // After the base handling, the exception message is shown as a toast. The view
                    // itself gets no call on failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(TeslaUnlockListBean t) {
                        if (getView() != null) {
                            getView().showTeslaList(t);
                        }
                    }
                });
    }

    @Override
    public void getTeslaDetails(String url, RequestBody requestBody) {
        getModel().getTeslaDetails(url, requestBody)
                .subscribe(new BaseObserver<TeslaDataBean>(getView()) {

                    @Override
                    protected void onSuccess(TeslaDataBean t) {
                        if (getView() != null) {
                            getView().showTeslaDetails(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As with the list call, a failure produces only the base handling plus a
                        // toast of the message. showTeslaDetails is reached only on success.
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    @Override
    public void postUnLock(String url, RequestBody requestBody) {
        getModel().postUnLock(url, requestBody).subscribe(new BaseObserver<MsgBean>(getView()) {

            @Override
            protected void onSuccess(MsgBean t) {
                if (getView() != null) {
                    getView().showPostUnLockSuccess(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the two fetch calls, a failed unlock also calls showPostUnLockSuccess
                // with null. That view method therefore gets both outcomes, and a null argument
                // marks the failure.
                super.onError(e);
                if (getView() != null) {
                    getView().showPostUnLockSuccess(null);
                }
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void postUploadQrData(String url, HashMap<String, RequestBody> map) {
        // Both success and failure stop in this presenter, so nothing reaches the view beyond
        // whatever BaseObserver does with it.
        getModel().postUploadQrData(url, map)
                .subscribe(new BaseObserver<MsgBean>(getView()) {
                    @Override
                    protected void onSuccess(MsgBean t) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
