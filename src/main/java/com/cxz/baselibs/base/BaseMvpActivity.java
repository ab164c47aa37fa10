package com.cxz.baselibs.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cxz.baselibs.mvp.IPresenter;
import com.cxz.baselibs.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * A screen with a presenter: the presenter is attached and observes the screen's lifecycle
 * before the init hooks run, and is detached when the screen is destroyed. createPresenter may
 * return null.
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends BaseActivity implements IView {
    protected P mPresenter;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    void init(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        if (useEventBus()) EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initData();
        initData(savedInstanceState);
        onSaveData(savedInstanceState);
        initListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Restores what onSaveInstanceState kept; the bundle is onCreate's and may be null.
     */
    protected void onSaveData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(true);
        if (mPresenter != null) {
            mPresenter.detachView();
            getLifecycle().removeObserver(mPresenter);
            mPresenter = null;
        }
        super.onDestroy();
    }
}
