/*
 * Defines the goods contract. The Presenter asks for a goods list by URL and for the goods types,
 * the Model returns each as an Observable, and the View receives the parsed bean or list to show.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsTypeBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface WaresContract {

    interface View extends IView {
        void showGoodsList(GoodsDetailsBean result);

        void showGoodsType(ArrayList<GoodsTypeBean> results);
    }

    interface Presenter {
        void getGoodsList(String url);

        void getGoodsType();
    }

    interface Model extends IModel {
        Observable<GoodsDetailsBean> getGoodsList(String url);

        Observable<ArrayList<GoodsTypeBean>> getGoodsType();
    }
}
