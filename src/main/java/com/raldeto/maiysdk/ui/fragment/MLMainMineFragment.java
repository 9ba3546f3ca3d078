package com.raldeto.maiysdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.BaseResponse;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.RxManager;
import com.raldeto.maiysdk.net.RxSubscriber;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * The drawer's mine tab: the signed-in account with its unread messages, and the way to the
 * message list, the small accounts and customer service. Refreshes on the refreshMine event.
 */
public class MLMainMineFragment extends BasesFragment {
    private final RxManager rxManager = new RxManager();
    private TextView tv_status;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_tab"), container, false);
        return rootView;
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText("我的");
        tv_status = rootView.findViewById(ResourceUtil.getId(mContext, "tv_status"));
        LinearLayout list = rootView.findViewById(ResourceUtil.getId(mContext, "ll_list"));
        // Each entry's page is created once here, and the same instance is reused on every tap.
        entry(list, "消息中心", new MLMessageFragment());
        entry(list, "小号管理", new MLSmallAccountControlFragment());
        entry(list, "快捷客服", new MLServiceQuickServiceDetailsFagment(1, "1", "快捷客服"));
        entry(list, "常见问题", new MLServiceQuestieDetailsFagment(1, "1", "常见问题"));
        // Registered after tv_status is set. onDestroy unregisters, together with clearing the
        // requests.
        EventBus.getDefault().register(this);
        requestData();
    }

    private void entry(LinearLayout list, String name, final Fragment page) {
        TextView entry = new TextView(mContext);
        entry.setText(name);
        entry.setPadding(0, 12, 0, 12);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaiySDKManager.getInstance(getActivity()).drawerPopupView.addFragment(page);
            }
        });
        list.addView(entry);
    }

    /** Shows the account and its unread messages as they are now. */
    public void requestData() {
        final String account = SPUtils.getSharedStringData(mContext, "sp_key_string_altusername");
        tv_status.setText("账号：" + account);
        // Asks for page 1 of size 1 because only the unread count in the answer is used.
        rxManager.addSubscription(Api.getDefault().getMessageList(Api.body("altUsername", account, "page", 1, "size", 1)),
                new RxSubscriber<BaseResponse<MLMessageInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseResponse<MLMessageInfo> response) {
                        // Shows the account read when the request started, even if the saved one
                        // has changed since.
                        tv_status.setText("账号：" + account + "  未读消息 " + response.data.getUnread());
                    }

                    // On failure the line keeps showing the account alone.
                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /** EventBus: a closed message list posts refreshMine. */
    public void onEvent(String event) {
        // Other String events posted on the bus are ignored.
        if ("refreshMine".equals(event) && tv_status != null) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the subscriptions added here when the fragment goes.
        rxManager.clear();
    }
}
