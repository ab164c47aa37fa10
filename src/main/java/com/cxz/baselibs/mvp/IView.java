package com.cxz.baselibs.mvp;

import io.reactivex.ObservableTransformer;

public interface IView {
    /**
     * Ends a stream when the view is destroyed.
     */
    <T> ObservableTransformer<T, T> bindToLife();

    void showProgress();

    void dismissProgress();
}
