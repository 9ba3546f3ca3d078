/*
 * Requests open-server data from the API with an empty JSON body and reports back to the
 * contract's view. A response goes to getOpenServerDataSuccess and an error message to
 * getOpenServerDataFail. mRxManage tracks the subscription.
 */
package com.raldeto.maiysdk.ui.presenter;

import com.raldeto.maiysdk.bean.OpenServerData;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.ui.contract.OpenServerDataContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OpenServerDataPresenter extends OpenServerDataContract.Presenter {
    @Override
    public void getOpenServerData() {
        // Has no fields, so the request body sent is just {}.
        JSONObject jb = new JSONObject();
        RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jb.toString());
        mRxManage.addSubscription(Api.getDefault().getOpenServerData(rb), new RxSubscriber<BaseResponse<OpenServerData>>(mContext) {
            @Override
            protected void _onNext(BaseResponse<OpenServerData> listBeanBaseResponse) {
                // The response's data field is passed on without a null check.
                mView.getOpenServerDataSuccess(listBeanBaseResponse.data);
            }

            @Override
            protected void _onError(String message) {
                // The error message is not passed to the view.
                mView.getOpenServerDataFail();
            }
        });
    }
}
