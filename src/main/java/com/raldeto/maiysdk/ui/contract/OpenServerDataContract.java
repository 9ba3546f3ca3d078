package com.raldeto.maiysdk.ui.contract;

import com.raldeto.maiysdk.bean.OpenServerData;
import com.raldeto.maiysdk.net.BasePresenter;

/**
 * Pairs a view told whether the activity and server-opening data loaded with a presenter whose
 * single call fetches it without arguments.
 */
public interface OpenServerDataContract {
    interface View {
        void getOpenServerDataSuccess(OpenServerData data);

        void getOpenServerDataFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getOpenServerData();
    }
}
