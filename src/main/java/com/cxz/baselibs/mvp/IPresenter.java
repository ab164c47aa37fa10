package com.cxz.baselibs.mvp;

import androidx.lifecycle.LifecycleObserver;

/**
 * Presenters observe their view's lifecycle (@OnLifecycleEvent methods).
 */
public interface IPresenter<V extends IView> extends LifecycleObserver {
    void attachView(V view);

    void detachView();
}
