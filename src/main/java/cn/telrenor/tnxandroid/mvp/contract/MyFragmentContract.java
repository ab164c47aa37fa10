/*
 * Declares account, collected-station and invitation-code calls, each with a model Observable
 * whose type matches its view callback, plus a coupon count callback that takes a plain int and
 * has no presenter or model call here.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface MyFragmentContract {

    interface View extends IView {
        void showAccountData(LoginBean bean);

        void showCollectionData(ArrayList<ChargingStationBean> list);

        void showInvitationCode(MsgBean bean);

        void showCouponNumber(int number);
    }

    interface Presenter {
        void loadAccountData();

        void getCollectionData();

        /**
         * The model names this string codeStr, and its reply type, MsgBean, is what
         * showInvitationCode takes.
         */
        void invitationCodeNet(String code);
    }

    interface Model extends IModel {
        Observable<LoginBean> loadAccountData();

        Observable<ArrayList<ChargingStationBean>> getCollectionData();

        Observable<MsgBean> invitationCodeNet(String codeStr);
    }
}
