package com.cxz.baselibs.rx;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IView;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Retrofit/Rx observer of the presenters. A server error body is handed on raw (onErrorString),
 * as a MsgBean (onErrorMsg, onErrorBean) and parsed as T (onError(T), null when it doesn't
 * parse); a network failure shows a toast and calls onError(null).
 * Members stay private: the anonymous subclasses use names of their enclosing presenters.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final Gson GSON = new Gson();

    /**
     * The view is taken for the callers' convenience; loading state stays with the presenters.
     */
    public BaseObserver(IView view) {
    }

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            String body = "";
            try {
                if (((HttpException) e).response().errorBody() != null) {
                    body = ((HttpException) e).response().errorBody().string();
                }
            } catch (IOException ignored) {
            }
            onErrorString(body);
            MsgBean msgBean = parse(body, MsgBean.class);
            if (msgBean != null) {
                onErrorMsg(msgBean);
                onErrorBean(msgBean);
            }
            onError(this.<T>parse(body, dataType()));
        } else {
            ToastUtils.show(e instanceof SocketTimeoutException ? "连接超时" : "网络不给力啊");
            onError((T) null);
        }
    }

    protected void onError(T t) {
    }

    protected void onErrorMsg(MsgBean bean) {
    }

    protected void onErrorBean(MsgBean bean) {
    }

    protected void onErrorString(String errorMsg) {
    }

    @Override
    public void onComplete() {
    }

    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    private static <R> R parse(String body, Type type) {
        try {
            return GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
