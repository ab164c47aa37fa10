/*
 * Bridges the custom car-skin screen to its network calls and hands each result to the view only
 * while a view is attached. Creating a skin, placing an order, reading the price and uploading
 * pictures go through the model as Rx streams handled by BaseObserver. Both payment methods post
 * directly through OkHttpUtils to the same order pay endpoint, which is built from the order's sn
 * and differs only in pay_type. condenseImage compresses a picture with Luban and then feeds the
 * file into addCustomSkiPicture. That method bumps atomicInteger on every successful upload, so
 * the caller can count finished uploads.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.CustomSkinContract;
import cn.telrenor.tnxandroid.mvp.model.CustomSkinModel;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CustomSkinPresenter extends BasePresenter<CustomSkinContract.Model, CustomSkinContract.View> implements CustomSkinContract.Presenter {

    /**
     * Counts successful picture uploads. It starts at 0, only the success branch of
     * addCustomSkiPicture increments it, and nothing in this class resets it.
     */
    public AtomicInteger atomicInteger = new AtomicInteger(0);
    @Override
    protected CustomSkinContract.Model createModel() {
        return new CustomSkinModel();
    }

    /**
     * 请求创建自定义车贴
     * @param map
     */
    @Override
    public void createCustomSkin(Map<String, RequestBody> map) {
        getModel().createCustomSkin(map).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean bean) {
                if (getView() != null) {
                    getView().createCustomSuccess(bean);
                }
            }

            // A failure is treated as a duplicate colour name only when the returned bean has a
            // name. In that case the view gets createCustomSuccess(null) as its failure signal.
            // Any other failure gets only the base handling, and the view is not called.
            @Override
            protected void onError(MsgBean bean) {
                super.onError(bean);
                if (bean != null && bean.getName() != null) {
                    ToastUtils.show("该颜色名称已存在");
                    if (getView() != null) {
                        getView().createCustomSuccess(null);
                    }
                }
            }
        });

    }

    @Override
    public void postCarSkinOrderSuccess(Map<String, RequestBody> map) {
        // Passes the whole returned CarSkinStyleBean to the view; aliPay and wxPay read their
        // order sn from a bean of this type.
        getModel().postCarSkinOrder(map).subscribe(new BaseObserver<CarSkinStyleBean>(getView()) {
            @Override
            protected void onSuccess(CarSkinStyleBean bean) {
                if(getView() != null){
                    getView().postCarSkinOrderSuccess(bean);
                }
            }
        });
    }

    @Override
    public void getCustomCarSkinPrice() {
        getModel().getCustomCarSkinPrice().subscribe(new BaseObserver<CarSkinStyleBean>(getView()) {
            @Override
            protected void onSuccess(CarSkinStyleBean bean) {
                if (getView() != null) {
                    // Only the amount is taken from the bean, so the view never sees the rest of
                    // the price response.
                    getView().showCustomCarSkinPrice(bean.getAmount());
                }
            }
        });
    }


    /**
     * 上传图片
     *
     * @param url
     * @param map
     * @param requestBody
     */
    @Override
    public void addCustomSkiPicture(String url, Map<String, RequestBody> map, MultipartBody.Part requestBody) {
        // The counter is incremented before the view is notified, so the view already sees the new
        // count. Both failure paths, a Throwable or an error MsgBean, report null to the view and
        // leave the counter unchanged.
        getModel().addCustomSkinPicture(url, map, requestBody).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean bean) {
                atomicInteger.incrementAndGet();
                if (getView() != null) {
                    getView().addCustomSkinSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    getView().addCustomSkinSuccess(null);
                }
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (getView() != null) {
                    getView().addCustomSkinSuccess(null);
                }
            }
        });

    }

    /**
     * Requests Alipay payment data: pay_type "1" is posted to BASE_HOST +
     * "api/tshop_order/<sn>/pay/". Errors only show a toast, and a success is parsed as
     * AliPayOrderBean.
     */
    public void aliPay(CarSkinStyleBean carSkinStyleBean) {
        Map<String, String> param = new HashMap<>();
        param.put("pay_type", "1");//1支付宝
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + carSkinStyleBean.getSn() + "/pay/",
                param, true,
                new AbstractNetWorkCallback<AliPayOrderBean>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(AliPayOrderBean aliPayOrderBean) {
                        if (getView() == null) return;
                        getView().aliPaySuccess(aliPayOrderBean);
                    }

                    @Override
                    public void onSuccessString(String result) {
                        super.onSuccessString(result);
                    }
                });
    }

    /**
     * Same endpoint and flow as aliPay, but it sends pay_type "2" and parses the response as
     * WeixinPayOrderBean.
     */
    public void wxPay(CarSkinStyleBean carSkinStyleBean) {
        Map<String, String> param = new HashMap<>();
        param.put("pay_type", "2");//2微信
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/tshop_order/" + carSkinStyleBean.getSn() + "/pay/",
                param, true,
                new AbstractNetWorkCallback<WeixinPayOrderBean>() {
                    @Override
                    public void onError(String error) {
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(WeixinPayOrderBean aliPayOrderBean) {
                        if (getView() == null) return;
                        getView().wxPaySuccess(aliPayOrderBean);
                    }

                    @Override
                    public void onSuccessString(String result) {
                        super.onSuccessString(result);
                    }
                });
    }

    /**
     * 压缩单张图片
     */
    public void condenseImage(Activity activity, String originPicturePath, String paramsPicture, int styleSkinOrderId, String imagePath) {
        // Compresses one picture into the external cache directory (the internal cache directory
        // when external storage is unavailable) and, on success, uploads the
        // result for styleSkinOrderId under the form field paramsPicture.
        Luban.with(activity)
                .load(originPicturePath)                                   // 传入要压缩的图片
                .ignoreBy(100)//忽略的图片大小,小于该大小的图片不进行压缩
                .setTargetDir((activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir()).getAbsolutePath())                        // 缓存压缩图片路径
                .filter(new CompressionPredicate() {
                    // Luban compresses only paths that pass this check. Empty paths and GIFs are
                    // skipped, and the extension is matched case-insensitively, so "a.GIF" is also
                    // skipped.
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })                                       //设置忽略的图片，不对其进行压缩
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后，调用服务器接口，将图片保存至服务器
                        Map<String, RequestBody> map = new HashMap<>();
                        // With styleSkinOrderId 42 the target is BASE_HOST +
                        // "api/testudio_customservice/42/". The map stays empty, so the picture
                        // part is the only payload.
                        String url = Api.BASE_HOST + "api/testudio_customservice/" + styleSkinOrderId + "/";
                        addCustomSkiPicture(url, map, getRequestBody(file, paramsPicture));
                    }

                    // A compression failure is only logged. Nothing is uploaded, the view gets no
                    // callback and the counter does not move.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        MyLog.e("tag__压缩", e.getMessage());
                    }
                }).launch();
    }

    /**
     * Wraps the file as a multipart part under the form field paramsPicture, keeping the file's
     * own name. The media type is always image/png, whatever the real format is.
     */
    public MultipartBody.Part getRequestBody(File file, String paramsPicture) {
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part fileBody =
                MultipartBody.Part.createFormData(paramsPicture, file.getName(), photo);
        return fileBody;
    }
}
