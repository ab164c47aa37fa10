/*
 * Groups empty View, Presenter and Model interfaces; only View and Model extend the base library
 * types.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

public interface VideoContract {

    interface View extends IView {
    }

    interface Presenter {
    }

    interface Model extends IModel {
    }
}
