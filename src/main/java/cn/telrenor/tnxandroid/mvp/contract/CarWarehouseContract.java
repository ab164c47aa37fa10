/*
 * Declares how car skins are listed, applied and reset; each model call returns an Observable
 * whose type matches a view callback.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.CustomCarStyleBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CarWarehouseContract {

    interface View extends IView {
        void showBuyCarData(CustomCarStyleBean bean);

        void showCustomCarData(CustomCarStyleBean bean);

        void applyCarSkinSuccess(MsgBean bean);

        void resetCarSkinSuccess(MsgBean bean);
    }

    interface Presenter {
        void getBuyCarData();

        void getCustomCarData();

        void applyCarSkin(String sn);

        void resetCarSkin();
    }

    interface Model extends IModel {
        /**
         * The presenter's getBuyCarData takes no arguments, and applyCarSkin and resetCarSkin take
         * no url, so the presenter supplies this string map and those url strings itself.
         */
        Observable<CustomCarStyleBean> getBuyCarStyleData(Map<String, String> map);

        Observable<CustomCarStyleBean> getCustomCarData();

        Observable<MsgBean> applyCarSkin(String url);

        Observable<MsgBean> resetCarSkin(String url);
    }
}
