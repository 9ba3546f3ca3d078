package com.raldeto.maiysdk.ui.contract;

import com.raldeto.maiysdk.bean.QuickServiceDetailsBean;
import com.raldeto.maiysdk.net.BasePresenter;

/**
 * Pairs a view that receives the quick-service details for an id with a presenter that requests
 * them; no failure callback is declared.
 */
public interface MLServiceQuickServiceDetailsContract {
    interface View {
        void requestDataSuccess(QuickServiceDetailsBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestData(String id);
    }
}
