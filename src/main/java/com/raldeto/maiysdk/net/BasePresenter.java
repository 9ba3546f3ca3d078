package com.raldeto.maiysdk.net;

import android.content.Context;

/** A page's presenter: its context, its view and the requests it runs. */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;
    public RxManager mRxManage = new RxManager();

    @SuppressWarnings("unchecked")
    void setVM(Context context, Object view) {
        this.mContext = context;
        this.mView = (V) view;
    }
}
