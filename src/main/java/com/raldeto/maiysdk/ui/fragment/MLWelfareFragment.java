/*
 * Fills the shared tab layout with a fixed 福利 title and a status saying there is no welfare to
 * claim; nothing is requested and no presenter is attached.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.util.ResourceUtil;

/** The drawer's 福利 tab. */
public class MLWelfareFragment extends BasesFragment {

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same ml_fragment_tab layout as the chat and activity tabs; its ll_list is left
        // empty here.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_tab"), container, false);
        return rootView;
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText("福利");
        ((TextView) rootView.findViewById(ResourceUtil.getId(mContext, "tv_status"))).setText("暂无可领取的福利");
    }
}
