/*
 * Asks the service for the quick-service details of one id and hands the response data to the
 * view. On failure only a toast appears, because the view has no failure callback.
 */
package com.raldeto.maiysdk.ui.presenter;

import com.raldeto.maiysdk.bean.QuickServiceDetailsBean;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.ui.contract.MLServiceQuickServiceDetailsContract;

/** Fetches the quick-service questions of one topic. */
public class MLServiceQuickServiceDetailsPresenter extends MLServiceQuickServiceDetailsContract.Presenter {
    @Override
    public void requestData(String id) {
        mRxManage.addSubscription(Api.getDefault().getQuickService(Api.body("id", id)),
                new RxSubscriber<BaseResponse<QuickServiceDetailsBean>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<QuickServiceDetailsBean> response) {
                        mView.requestDataSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The view hears nothing on error, so any loading state it shows has to be
                        // cleared by other means; the toast shows the subscriber's message text.
                        android.widget.Toast.makeText(mContext, message, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
