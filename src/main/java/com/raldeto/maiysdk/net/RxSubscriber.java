/*
 * Lets a page write only two callbacks per request, called on the thread the Observable delivers
 * on.
 */
package com.raldeto.maiysdk.net;

import android.content.Context;

import rx.Subscriber;

/** Hands an answer with code 200 to _onNext, and a refusal or failure to _onError. */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    protected final Context mContext;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(T t) {
        // Only a BaseResponse is checked, and its msg is passed even if null; other types go
        // straight to _onNext.
        if (t instanceof BaseResponse && ((BaseResponse<?>) t).code != 200) {
            _onError(((BaseResponse<?>) t).msg);
        } else {
            _onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An exception without a message falls back to toString(), which names its class.
        _onError(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
