/*
 * The presenter's calls take urls, the model's same-named calls take ids and emit the
 * ProductOrderDetailsBean and single StoreDataBean the view displays, and doSuccess carries no
 * data.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

public interface ProductOrderDetailsContract {

    interface View extends IView {
        void doSuccess();

        void showProductDetails(ProductOrderDetailsBean productOrderDetailsBean);

        void showStoreDetails(StoreDataBean resultsBean);
    }

    interface Presenter {
        /**
         * Spelled geProductDetails, matching the model method of the same name.
         */
        void geProductDetails(String url);

        void getStoreDetails(String url);
    }

    interface Model extends IModel {
        Observable<ProductOrderDetailsBean> geProductDetails(String id);

        Observable<StoreDataBean> getStoreDetails(String id);
    }
}
