package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.mvp.contract.WaresContract;
import cn.telrenor.tnxandroid.mvp.model.WaresModel;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class WaresPresenter extends BasePresenter<WaresContract.Model, WaresContract.View>
        implements WaresContract.Presenter {
    //请求链接
    public String baseRequestUrl = Api.BASE_HOST + "api/tshop_group/";
    public String requestUrl = baseRequestUrl;

    @Override
    protected WaresContract.Model createModel() {
        return new WaresModel();
    }

    @Override
    public void getGoodsList(String url) {
        if(url.startsWith("http://")){
            url =url.replace("http://","https://");
        }

        getModel().getGoodsList(url)
                .subscribe(new BaseObserver<GoodsDetailsBean>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(GoodsDetailsBean data) {
                        // The view is checked again at delivery because it may have been detached
                        // while the request ran.
                        if (WaresPresenter.this.getView() != null) {
                            WaresPresenter.this.getView().showGoodsList(data);
                        }

                    }
                });
    }

    @Override
    public void getGoodsType() {

        // Errors go to BaseObserver's handling; the subscription is never stored.
        getModel().getGoodsType()
                .subscribe(new BaseObserver<ArrayList<GoodsTypeBean>>(getView()) {
                    @Override
                    protected void onSuccess(ArrayList<GoodsTypeBean> goodsTypeBeans) {
                        if (getView() != null) {
                            getView().showGoodsType(goodsTypeBeans);
                        }
                    }
                });
    }

}
