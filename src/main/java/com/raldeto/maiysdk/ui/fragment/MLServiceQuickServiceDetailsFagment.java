/*
 * Requests quick-service details for an id through the presenter and shows them in a vertical list
 * where at most one entry is selected at a time. The type field picks the host activity or drawer,
 * the same way as the FAQ details page, and back pops the fragment through that host. initView
 * binds the views and the back listener before asking for data. The presenter then calls
 * requestDataSuccess, which builds the list adapter.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.QuickServiceDetailsBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.ui.activity.MLLoginActivity;
import com.raldeto.maiysdk.ui.activity.MLServiceActivity;
import com.raldeto.maiysdk.ui.adapter.MLServiceQuickServiceDetailsAdapter;
import com.raldeto.maiysdk.ui.contract.MLServiceQuickServiceDetailsContract;
import com.raldeto.maiysdk.ui.presenter.MLServiceQuickServiceDetailsPresenter;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.List;

public class MLServiceQuickServiceDetailsFagment extends BasesFragment<MLServiceQuickServiceDetailsPresenter> implements MLServiceQuickServiceDetailsContract.View, View.OnClickListener {
    /**
     * Declared here, so it shadows the rootView inherited from BasesFragment. Only this copy is
     * inflated and cleared.
     */
    private View rootView;

    String id = "";
    String title = "";
    private ImageView img_back;
    private RecyclerView rv;
    private TextView tv_title;
    MLServiceActivity mlServiceActivity;
    MLLoginActivity loginActivity;
    Activity activity;
    MLServiceQuickServiceDetailsAdapter parentAdapter;
    int type = 0;//0是登录模块，1是管理平台，其他是个人中心

    public MLServiceQuickServiceDetailsFagment() {
    }

    public MLServiceQuickServiceDetailsFagment(int type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;

    }


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_service_quick_service_details"), container, false);
        isPrepared = true;
        isVisible = true;
        isFirstLoad = true;
        return rootView;
    }

    @Override
    protected void initView() {
        initViews();
        initEvent();
        // Runs last because the success callback writes into rv, which initViews binds.
        load();


    }

    private void initViews() {
        if (0 == type) {
            loginActivity = (MLLoginActivity) getActivity();
        } else if (1 != type) {
            mlServiceActivity = (MLServiceActivity) getActivity();
        }
        tv_title = rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        tv_title.setText(title);
        img_back = rootView.findViewById(ResourceUtil.getId(getActivity(), "img_back"));
        rv = rootView.findViewById(ResourceUtil.getId(getActivity(), "rv"));
        if (0 == DataUtil.getAgentFlag(getActivity())) {
            tv_title.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_yellow")));
        } else if (1 == DataUtil.getAgentFlag(getActivity())) {
            tv_title.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
        } else {
            tv_title.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
        }
    }

    private void initEvent() {
        img_back.setOnClickListener(this);
    }

    private void load() {
        mPresenter.requestData(id);
    }

    /**
     * A new layout manager and adapter are built each time data arrives, replacing any earlier
     * ones along with their selection.
     */
    private void setData(List<QuickServiceDetailsBean.DataDTO> dataDTOList) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        parentAdapter = new MLServiceQuickServiceDetailsAdapter(getActivity(), dataDTOList, new OnCallBackListener() {
            @Override
            public void callBack(Object value) {
                // The callback value is the tapped position. The adapter's selected map keeps at
                // most one entry. Example: with {2: true}, tapping 2 empties the map; tapping 4
                // instead leaves {4: true}.
                int position = (int) value;
                if (parentAdapter.selected.get(position) != null) {
                    parentAdapter.selected.clear();
                } else {
                    parentAdapter.selected.clear();
                    parentAdapter.selected.put(position, true);
                }
                // Rebinds every row, so both the newly selected row and the previously selected
                // one redraw.
                parentAdapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(parentAdapter);
    }


    @Override
    public void requestDataSuccess(QuickServiceDetailsBean quickServiceDetailsBean) {
        // The response's data list goes straight into a new adapter.
        setData(quickServiceDetailsBean.getData());
    }

    @Override
    public void onClick(View view) {
        if (img_back.getId() == view.getId()) {
            // Pops through the same host that initViews chose: the login activity for 0, the
            // drawer for 1, the service activity for any other value.
            if (0 == type) {
                loginActivity.removeLastFragment();
            } else if (1 == type) {
                MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
            } else {
                mlServiceActivity.removeLastFragment();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycling();

    }

    private void recycling() {
        // Drops view and host activity references once the fragment is destroyed.
        rootView = null;
        tv_title = null;
        img_back = null;
        rv = null;
        mlServiceActivity = null;
        loginActivity = null;
    }

}
