/*
 * Template for fragments with a presenter. onCreateView inflates and binds the layout.
 * onViewCreated attaches the presenter and EventBus, runs onCreateViewed, initView, initData and
 * initListener, and then tries the lazy load. The loaded flag limits lazyLoad to one call per
 * view. onDestroyView clears it along with the root view, so a recreated view loads again. Streams
 * composed with bindToLife end when the view is destroyed, not when the fragment is.
 */
package com.cxz.baselibs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cxz.baselibs.mvp.IPresenter;
import com.cxz.baselibs.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * A page with a presenter. lazyLoad runs once, when the page is first shown: for ViewPager2
 * pages (isViewPager2, set in attachLayoutRes) on the first onResume, otherwise when the page
 * is visible to the user once its view exists.
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment implements IView {
    protected P mPresenter;
    protected View mRootView;
    protected boolean isViewPager2;
    protected boolean isUIVisible;
    private boolean loaded;
    private Unbinder unbinder;
    private Dialog progressDialog;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void onCreateViewed(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void lazyLoad();

    protected boolean useEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        // EventBus refuses to register the same subscriber twice, hence the check.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        onCreateViewed(savedInstanceState);
        initView();
        initData();
        initListener();
        // Covers the case where setUserVisibleHint(true) arrived before the view existed:
        // mRootView was null then, so the load waits until this point.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isUIVisible only records the hint for subclasses; loadIfVisible reads getUserVisibleHint
        // instead.
        isUIVisible = isVisibleToUser;
        loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For ViewPager2 pages, only the first resume of each view loads, and visibility hints are
        // ignored.
        if (isViewPager2 && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    private void loadIfVisible() {
        // Example: a hint of true before the view exists is skipped, and the call after the view
        // is built loads once. A later hint of false then true finds loaded set and does not load
        // again.
        if (!isViewPager2 && !loaded && mRootView != null && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    public void showProgress() {
        if (getActivity() == null) return;
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity());
            progressDialog.setContentView(new ProgressBar(getActivity()));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // This is emitted first, so streams bound with bindToLife stop before the presenter and
        // the bound views are released.
        destroyed.onNext(true);
        dismissProgress();
        if (mPresenter != null) {
            mPresenter.detachView();
            getLifecycle().removeObserver(mPresenter);
            mPresenter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        // Reset so that the next view of the same fragment instance runs lazyLoad again.
        loaded = false;
        mRootView = null;
        super.onDestroyView();
    }
}
