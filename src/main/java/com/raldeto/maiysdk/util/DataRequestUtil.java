/*
 * Sends the account's message, small-account and event requests through one application-wide
 * instance. Each public method builds a body whose altUsername is the stored account name and
 * passes the observable to run. run subscribes it on a shared RxManager: a success gives
 * response.data to the listener, and a failure only shows a toast, so callers hear nothing when a
 * request fails.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;

import com.raldeto.maiysdk.bean.MemberInfo;
import com.raldeto.maiysdk.interfaces.MemberInfoCallBack;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.RxManager;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.net.SPUtils;

import rx.Observable;

/** The account's one-off requests to the community service; a success calls back with its data. */
public class DataRequestUtil {
    /**
     * Created on the first getInstance call and never replaced after that.
     */
    private static DataRequestUtil instance;
    private final Context mContext;
    private final RxManager rxManager = new RxManager();

    private DataRequestUtil(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity in memory.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil(context);
        }
        return instance;
    }

    /**
     * The name is read again for every request, so a newly stored name takes effect on the next
     * call.
     */
    private String account() {
        return SPUtils.getSharedStringData(mContext, "sp_key_string_altusername");
    }

    private <T> void run(Observable<BaseResponse<T>> request, final OnCallBackListener listener) {
        rxManager.addSubscription(request, new RxSubscriber<BaseResponse<T>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<T> response) {
                // A null listener, as getEvent passes, means the response is dropped.
                if (listener != null) {
                    listener.callBack(response.data);
                }
            }

            @Override
            protected void _onError(String message) {
                android.widget.Toast.makeText(mContext, message, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Marks one message read. */
    public void messageOperate(String messageMixid, OnCallBackListener listener) {
        run(Api.getDefault().messageOperate(Api.body("altUsername", account(), "messageMixid", messageMixid)), listener);
    }

    /** Marks every message read. */
    public void messageOperateAll(OnCallBackListener listener) {
        run(Api.getDefault().messageOperateAll(Api.body("altUsername", account())), listener);
    }

    /** Sets (1) or clears (0) that small account as the default; the answer "1" means done. */
    public void saveDefaultLoginAlt(String altUsername, int isDefault, OnCallBackListener listener) {
        // The altUsername parameter here is the small account, sent as alt, while the body's
        // altUsername is the stored account; isDefault is sent as the int it receives.
        run(Api.getDefault().saveDefaultLoginAlt(Api.body("altUsername", account(), "alt", altUsername, "isDefault", isDefault)), listener);
    }

    public void renameSmallAccount(String altUsername, String alias, OnCallBackListener listener) {
        run(Api.getDefault().renameSmallAccount(Api.body("altUsername", account(), "alt", altUsername, "alias", alias)), listener);
    }

    public void addSmallAccount(String alias, OnCallBackListener listener) {
        run(Api.getDefault().addSmallAccount(Api.body("altUsername", account(), "alias", alias)), listener);
    }

    /** Records that the player reached a page. */
    public void getEvent(String event) {
        // Sent without a listener: a success is ignored, and a failure shows only a toast.
        run(Api.getDefault().event(Api.body("altUsername", account(), "event", event)), null);
    }

    /** Signs a small account in. */
    public void getEnter(String altUsername, final MemberInfoCallBack callBack) {
        run(Api.getDefault().enter(Api.body("altUsername", account(), "alt", altUsername)), new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                // data is cast to MemberInfo, so a response of any other type throws
                // ClassCastException here.
                callBack.getCallBack((MemberInfo) data);
            }
        });
    }
}
