/*
 * Declares four loads, goods details, store list, forum list and skin data, each taking a url in
 * the presenter and an id string in the model, which emits the type the matching view callback
 * accepts.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ProductDetailsContract {

    interface View extends IView {
        void showGoodsDetails(GoodsDetailsBean.ResultsBean bean);

        void showForumList(CommentListBean bean);

        void showCarSkinData(CarStyleBean bean);

        void showStoreData(List<StoreDataBean> storeDataBean);
    }

    interface Presenter {
        void getCarSkinData(String url);

        void getForumList(String url);

        void getGoodsDetails(String url);

        void getStoreData(String url);
    }

    interface Model extends IModel {
        Observable<GoodsDetailsBean.ResultsBean> getGoodsDetails(String id);

        /**
         * Emits a whole list of stores, unlike the order details model, which emits one
         * StoreDataBean.
         */
        Observable<List<StoreDataBean>> getStoreData(String id);

        Observable<CommentListBean> getForumList(String id);

        Observable<CarStyleBean> getCarSkinData(String id);
    }
}
