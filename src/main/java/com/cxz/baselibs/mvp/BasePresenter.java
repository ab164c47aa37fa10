package com.cxz.baselibs.mvp;

/**
 * Holds the view between attachView and detachView; getView() is null after detach, so
 * callbacks that arrive late check it.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<V> {
    private M model;
    private V view;

    protected abstract M createModel();

    @Override
    public void attachView(V view) {
        this.view = view;
        if (model == null) model = createModel();
    }

    @Override
    public void detachView() {
        view = null;
        model = null;
    }

    protected V getView() {
        return view;
    }

    protected M getModel() {
        return model;
    }
}
