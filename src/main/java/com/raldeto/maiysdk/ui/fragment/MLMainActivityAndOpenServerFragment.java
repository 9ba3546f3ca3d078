/*
 * Lists the game's activities, then its servers' opening times, as plain text rows in the drawer's
 * activity tab. initView shows a loading status and asks the OpenServerDataPresenter for the data.
 * The presenter answers through the success or fail callback, and each one clears the rows before
 * it draws, so a repeated answer does not duplicate them. The status line also serves as the
 * empty-list and error message.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeto.maiysdk.bean.OpenServerData;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.ui.contract.OpenServerDataContract;
import com.raldeto.maiysdk.ui.presenter.OpenServerDataPresenter;
import com.raldeto.maiysdk.util.ResourceUtil;

/** The drawer's activity tab: the game's activities and its servers' opening times. */
public class MLMainActivityAndOpenServerFragment extends BasesFragment<OpenServerDataPresenter> implements OpenServerDataContract.View {
    private TextView tv_status;
    private LinearLayout ll_list;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_tab"), container, false);
        return rootView;
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText("活动与开服");
        tv_status = rootView.findViewById(ResourceUtil.getId(mContext, "tv_status"));
        ll_list = rootView.findViewById(ResourceUtil.getId(mContext, "ll_list"));
        tv_status.setText("加载中…");
        mPresenter.getOpenServerData();
    }

    @Override
    public void getOpenServerDataSuccess(OpenServerData data) {
        ll_list.removeAllViews();
        if (data != null && data.activities != null) {
            for (OpenServerData.ActivityBean activity : data.activities) {
                line(activity.title + "  " + activity.time);
            }
        }
        if (data != null && data.servers != null) {
            for (OpenServerData.ServerBean server : data.servers) {
                line(server.serverName + "  " + server.openTime + " 开服");
            }
        }
        // The status is blanked only when at least one row was added. For example, two activities
        // and no servers give two rows and an empty status, while null data or two empty lists
        // leave "暂无活动和开服信息".
        tv_status.setText(ll_list.getChildCount() == 0 ? "暂无活动和开服信息" : "");
    }

    @Override
    public void getOpenServerDataFail() {
        ll_list.removeAllViews();
        tv_status.setText("加载失败，请稍后再试");
    }

    /**
     * Each row is a TextView with default styling, appended in call order, so activities always
     * come before servers.
     */
    private void line(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        ll_list.addView(view);
    }
}
