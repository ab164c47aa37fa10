/*
 * Abstract callback in which subclasses must implement onSuccess and onError. onAfter and onFinish
 * are optional hooks that do nothing by default.
 */
package cn.telrenor.tnxandroid.http.callback;

/**
 * des: (拓展)针对需要拓展返回成功失败数据的接口类
 */

public abstract class CarCallBack<T> {

    public void onAfter() {

    }

    public void onFinish() {

    }

    /***
     * 整个请求过程完成（包括上传和解析都完成）
     */
    public abstract void onSuccess(T entity);

    /**
     * 请求异常
     */
    public abstract void onError(String error);
}
