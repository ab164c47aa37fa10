/*
 * The presenter takes a string named car and the model one named dis; the model emits the List of
 * StoreDataBean that showStoreData accepts.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SalesRoomContract {

    interface View extends IView {
        void showStoreData(List<StoreDataBean> data);
    }

    interface Presenter {
        void getStoreData(String car);
    }

    interface Model extends IModel {
        Observable<List<StoreDataBean>> getStoreData(String dis);
    }
}
