/*
 * Requests one page of messages for an altUsername, optionally behind a loading dialog, and passes
 * the response data or a failure to the view.
 */
package com.raldeto.maiysdk.ui.presenter;

import android.app.Activity;

import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.LoadingDialog;
import com.raldeto.maiysdk.net.Pagination;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.ui.contract.MLMessageContract;

/** Fetches one page of the account's messages. */
public class MLMessagePresenter extends MLMessageContract.Presenter {
    @Override
    public void getMessageList(String altUsername, Pagination page, boolean showProgress) {
        if (showProgress) {
            // The dialog needs an Activity, so with showProgress true mContext must be one, or the
            // cast throws ClassCastException.
            LoadingDialog.showDialogForLoading((Activity) mContext, "", true);
        }
        // The body sends altUsername with the Pagination's page and size as they are; for example
        // page 2 and size 20 send those two numbers.
        mRxManage.addSubscription(Api.getDefault().getMessageList(Api.body("altUsername", altUsername, "page", page.page, "size", page.size)),
                new RxSubscriber<BaseResponse<MLMessageInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<MLMessageInfo> response) {
                        // Both callbacks cancel the loading dialog, whether or not this request
                        // was the one that showed it.
                        LoadingDialog.cancelDialogForLoading();
                        mView.getMessageListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        LoadingDialog.cancelDialogForLoading();
                        mView.getMessageListFail();
                    }
                });
    }
}
