package com.raldeto.maiysdk.ui.contract;

import com.raldeto.maiysdk.bean.SmallAccountInfo;
import com.raldeto.maiysdk.net.BasePresenter;

/**
 * Pairs a view told whether the small-account list loaded or failed with a presenter whose TABList
 * call fetches that list.
 */
public interface SmallAccountContract {
    interface View {
        void TABListSuccess(SmallAccountInfo info);

        void TABListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void TABList();
    }
}
