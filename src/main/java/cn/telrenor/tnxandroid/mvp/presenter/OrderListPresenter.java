/*
 * Loads order lists over https through the model and cancels or finishes a single order with a
 * POST through OkHttpUtils. On success each action toasts, tells the attached view, and posts an
 * EventMsgBean on the default EventBus so other screens can reload.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.OrderListContract;
import cn.telrenor.tnxandroid.mvp.model.OrderListModel;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderListPresenter extends BasePresenter<OrderListContract.Model, OrderListContract.View>
        implements OrderListContract.Presenter{

    public String requestUrl;
    public String baseRequestUrl;

    @Override
    protected OrderListContract.Model createModel() {
        return new OrderListModel();
    }

    @Override
    public void getOrderList(String url) {
        String convert = url;
        if (url.startsWith("http://")){
            convert = url.replace("http://", "https://");
        }
        getModel().getOrderList(convert)
                .subscribe(new BaseObserver<UserOrderListBean>(getView()) {
                    @Override
                    protected void onSuccess(UserOrderListBean bean) {
                        if (getView()!=null){
                            getView().showOrderList(bean);
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancel(String orderUrl,int position){
        // With orderUrl "42" this posts to BASE_HOST + "api/tshop_order/42/cancel/"; orderUrl is
        // pasted in as a path segment, so any slashes in it add segments.
        String url = Api.BASE_HOST + "api/tshop_order/" + orderUrl + "/cancel/";
        OkHttpUtils.getInstace().post(url,null, true, new AbstractNetWorkCallback<MsgBean>() {
            // Errors are ignored: no toast, no view call and no refresh event.
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(MsgBean bean) {
                ToastUtils.show("成功");
                if (getView()!=null){
                    getView().doSuccess();
                }
                //通知列表重新加载
                EventMsgBean eventMsgBean = new EventMsgBean();
                // The event is posted even when the view has detached, so listeners on the default
                // EventBus still learn of the change; its type tells it apart from the finish
                // event posted by sure().
                eventMsgBean.setType("refresh_cancel_list");
                EventBus.getDefault().post(eventMsgBean);
            }
        });
    }

    /**
     * 确认订单
     */
    public void sure(String orderUrl,int position){
        // Same flow as cancel, but with the /finish/ action and a "refresh_finish_list" event
        // type.
        String url = Api.BASE_HOST + "api/tshop_order/" + orderUrl + "/finish/";
        OkHttpUtils.getInstace().post(url,null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(MsgBean bean) {
                ToastUtils.show("成功");
                if (getView()!=null){
                    getView().doSuccess();
                }
                //通知列表重新加载
                EventMsgBean eventMsgBean = new EventMsgBean();
                eventMsgBean.setType("refresh_finish_list");
                EventBus.getDefault().post(eventMsgBean);
            }
        });
    }
}
