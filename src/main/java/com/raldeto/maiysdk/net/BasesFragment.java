/*
 * Gives each drawer page a presenter made from its own type argument, wired to the page before
 * initView, and stops that presenter's requests when the page is destroyed.
 */
package com.raldeto.maiysdk.net;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A drawer page: builds its view (instantiateView), then its presenter of the type argument P
 * with this page as its view, then initView.
 */
public abstract class BasesFragment<P extends BasePresenter> extends Fragment {
    protected View rootView;
    protected Context mContext;
    protected P mPresenter;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isFirstLoad;

    protected abstract View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first so instantiateView can use it; initView runs last, once the view and the
        // presenter both exist.
        mContext = getActivity();
        View view = instantiateView(inflater, container, savedInstanceState);
        mPresenter = newPresenter();
        if (mPresenter != null) {
            mPresenter.setVM(mContext, this);
        }
        initView();
        return view;
    }

    @SuppressWarnings("unchecked")
    private P newPresenter() {
        // Needs the page's class to extend BasesFragment directly with a concrete class, as
        // PageFragment extends BasesFragment<PagePresenter> yields PagePresenter.class; a subclass
        // of such a page gets null here.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor, else the reflection failure is rethrown
            // unchecked.
            return ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // clear() unsubscribes pending requests so no answer reaches a destroyed page.
            mPresenter.mRxManage.clear();
        }
    }
}
