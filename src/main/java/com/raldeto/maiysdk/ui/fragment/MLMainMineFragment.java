package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

/** The drawer's mine tab: the signed-in account. */
public class MLMainMineFragment extends BasesFragment {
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
        requestData();
    }

    /** Shows the account again, as it is now. */
    public void requestData() {
        tv_status.setText("账号：" + SPUtils.getSharedStringData(mContext, "sp_key_string_altusername"));
    }
}
