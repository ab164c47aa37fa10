/*
 * Base network callback in which only onSuccess and onError are abstract. Every other hook
 * defaults to an empty body, so a subclass overrides only the stages and failure forms it cares
 * about.
 */
package cn.telrenor.tnxandroid.http.okhttp;

import com.cxz.baselibs.bean.MsgBean;

/**
 * @description :网络请求回调
 */
public abstract class AbstractNetWorkCallback<T> {

    /**
     * Takes no argument, unlike onErrorString, so an override learns nothing about what failed.
     */
    public void onErrorThrow() {
    }

    public void onErrorString(String error) {
    }

    /***
     * 整个请求过程完成（包括上传和解析都完成）
     */
    public abstract void onSuccess(T entity);

    public void onSuccessString(String string) {
    }

    /**
     * 车辆请求成功
     */
    public void onCarSuccessString(String string) {
    }

    /***
     * 上传或下载过程中的进度回调
     */
    public void onProgress(float progress) {
    }

    /**
     * 请求异常
     */
    public abstract void onError(String error);

    /***
     * 请求失败
     */
    public void onErrorMsgBean(MsgBean msgBean) {
    }

    public void onError400Toast(String error) {
    }

    public void onFinish() {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void deleteSuccess() {
    }

    public void onBindError() {
    }
}
