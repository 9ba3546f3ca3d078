/*
 * Pairs a message-list view, told whether one page loaded or failed, with a presenter that fetches
 * a page for an altUsername and Pagination.
 */
package com.raldeto.maiysdk.ui.contract;

import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.net.BasePresenter;
import com.raldeto.maiysdk.net.Pagination;

public interface MLMessageContract {
    interface View {
        void getMessageListSuccess(MLMessageInfo info);

        void getMessageListFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMessageList(String altUsername, Pagination page, boolean showProgress);
    }
}
