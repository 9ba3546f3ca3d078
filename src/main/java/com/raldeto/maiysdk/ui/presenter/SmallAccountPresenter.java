/*
 * Reads the stored altUsername from shared preferences, requests that account's small accounts,
 * and reports the data or a failure to the view.
 */
package com.raldeto.maiysdk.ui.presenter;

import com.raldeto.maiysdk.bean.SmallAccountInfo;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.contract.SmallAccountContract;

/** Fetches the signed-in account's small accounts. */
public class SmallAccountPresenter extends SmallAccountContract.Presenter {
    @Override
    public void TABList() {
        // The account name comes from the sp_key_string_altusername preference, so it must be
        // saved before TABList is called; otherwise the request sends whatever SPUtils returns for
        // a missing key.
        String account = SPUtils.getSharedStringData(mContext, "sp_key_string_altusername");
        mRxManage.addSubscription(Api.getDefault().getSmallAccounts(Api.body("altUsername", account)),
                new RxSubscriber<BaseResponse<SmallAccountInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<SmallAccountInfo> response) {
                        mView.TABListSuccess(response.data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.TABListFail();
                    }
                });
    }
}
