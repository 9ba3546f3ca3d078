/*
 * Shows a list of secondary accounts and lets the user mark one as the default login, rename one,
 * switch into one, or add a new one. initView binds the views, tints the labels by agent flag,
 * wires three adapter callbacks and then calls load(), which asks the presenter for the list.
 * TABListSuccess fills the adapter and stores the default entry in shared preferences. The default
 * toggle, rename and add actions each end by calling load() again, so the adapter is refilled
 * through the presenter. A switch only takes effect once the static personalCenterCallBack_logoff
 * has been set from outside this class.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.MemberInfo;
import com.raldeto.maiysdk.bean.SmallAccountInfo;
import com.raldeto.maiysdk.interfaces.CeateAltCallBack;
import com.raldeto.maiysdk.interfaces.LogincallBack;
import com.raldeto.maiysdk.interfaces.MemberInfoCallBack;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.interfaces.PersonalCenterCallBack;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.adapter.MLSmallAccountAdapter;
import com.raldeto.maiysdk.ui.contract.SmallAccountContract;
import com.raldeto.maiysdk.ui.presenter.SmallAccountPresenter;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.Constants;
import com.raldeto.maiysdk.util.DataRequestUtil;
import com.raldeto.maiysdk.util.DialogUtil;
import com.raldeto.maiysdk.util.FileUtil;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.widget.ExpandListView;

public class MLSmallAccountControlFragment extends BasesFragment<SmallAccountPresenter> implements SmallAccountContract.View, View.OnClickListener {
    private ExpandListView newListView;
    private ImageView img_back;
    private TextView tv_title;
    private LinearLayout ll_cs, ll_hs, ll_zjxh;
    private TextView tv_cs, tv_bj, tv_zjxh;
    private MLSmallAccountAdapter xhListAdapter;//添加副号列表
    /**
     * Static and public, so it is assigned from outside and shared by every instance; while it is
     * null, confirming a switch in the dialog does nothing.
     */
    public static PersonalCenterCallBack personalCenterCallBack_logoff;//切换别的账号（进入游戏）

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in rootView and reused, so a second call returns the same
        // views instead of inflating a new layout.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_control_small_account"), container, false);
        }
        // These base-class flags are set to true on every call, including when rootView is reused.
        isPrepared = true;
        isVisible = true;
        isFirstLoad = true;
        return rootView;
    }

    @Override
    public void initView() {
        DataRequestUtil.getInstance(mContext).getEvent("SmallAccountLoginPageAppear");
        newListView = rootView.findViewById(ResourceUtil.getId(mContext, "newListView"));
        img_back = rootView.findViewById(ResourceUtil.getId(mContext, "img_back"));
        tv_title = rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        tv_cs = rootView.findViewById(ResourceUtil.getId(mContext, "tv_cs"));
        tv_bj = rootView.findViewById(ResourceUtil.getId(mContext, "tv_bj"));
        tv_zjxh = rootView.findViewById(ResourceUtil.getId(mContext, "tv_zjxh"));
        ll_cs = rootView.findViewById(ResourceUtil.getId(mContext, "ll_cs"));
        ll_hs = rootView.findViewById(ResourceUtil.getId(mContext, "ll_hs"));
        ll_zjxh = rootView.findViewById(ResourceUtil.getId(mContext, "ll_zjxh"));
        img_back.setOnClickListener(this);
        ll_cs.setOnClickListener(this);
        ll_hs.setOnClickListener(this);
        ll_zjxh.setOnClickListener(this);
        // The agent flag picks one colour for all four labels: 0 gives milu_orange, 1 gives
        // ml_mine_blue, and any other value, such as 2 or -1, gives ml_mine_red.
        if (DataUtil.getAgentFlag(mContext) == 0) {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            tv_cs.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            tv_bj.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            tv_zjxh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else if (1 == DataUtil.getAgentFlag(mContext)) {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
            tv_cs.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
            tv_bj.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
            tv_zjxh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
            tv_cs.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
            tv_bj.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
            tv_zjxh.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
        }
        xhListAdapter = new MLSmallAccountAdapter(mContext);
        newListView.setAdapter(xhListAdapter);

        // Default-account toggle: after the user confirms, the current isDefault state is sent as
        // 0 when true and 1 when false. Only a reply of exactly "1" reloads the list and sets the
        // sp_key_default_account flag; any other reply leaves both unchanged.
        xhListAdapter.setOnItemClickLiteners(new MLSmallAccountAdapter.setOnItemClickListeners() {
            @Override
            public void onItemClick(final String altUsername, final boolean isDefault) {
                DialogUtil.AccountDefault(getActivity(), new CeateAltCallBack() {
                    @Override
                    public void getCallBack() {
                        DataRequestUtil.getInstance(getActivity()).saveDefaultLoginAlt(altUsername, isDefault ? 0 : 1, new OnCallBackListener() {
                            @Override
                            public void callBack(Object object) {
                                // The reply is cast to String, so a non-String result would throw
                                // ClassCastException here.
                                String order = (String) object;
                                if ("1".equals(order)) {
                                    load();
                                    SPUtils.setSharedBooleanData(mContext, "sp_key_default_account", true);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Rename: DialogUtil.xgXh gets the current alias to show, and the list is reloaded
        // whenever its callback fires, whatever object it passes.
        xhListAdapter.setOnItemClickLitenera(new MLSmallAccountAdapter.setOnItemClickListenera() {
            @Override
            public void onItemClick(String altUsername, String alias) {
                DialogUtil.xgXh(mContext, altUsername, alias, new OnCallBackListener() {
                    @Override
                    public void callBack(Object o) {
                        load();
                    }
                });
            }
        });
        // 小号切换
        xhListAdapter.setOnItemClickLitener(new MLSmallAccountAdapter.setOnItemClickListener() {
            @Override
            public void onItemClick(final String altUsername, final String alias) {
                // The prompt text is built from the alias, for example "确定切换到" + "A2" + "登录吗？".
                DialogUtil.SwitchAccountsDialog(getActivity(), "切换小号", "确定切换到" + alias + "登录吗？", true, new CeateAltCallBack() {
                    @Override
                    public void getCallBack() {
                        if (personalCenterCallBack_logoff != null) {
                            // Constants.altUsername and Constants.alias are written first, so they
                            // already hold the chosen pair when SwitchAccounts() and the logoff
                            // callback run.
                            Constants.altUsername = altUsername;
                            Constants.alias = alias;
                            MaiySDKManager.getInstance(getActivity()).SwitchAccounts();
                            personalCenterCallBack_logoff.getCallBack();

                        }
                    }
                });
            }
        });
        // The first load happens only after the adapter and all three listeners exist, so the
        // filled list is clickable straight away.
        load();
    }

    /**
     * Fetches member info for the given account, then saves the alias and account name to
     * preferences. It builds a LogincallBack using the login time, or 0 when that is null, and
     * then closes the drawer: first removing its last fragment, then dismissing it, then calling
     * getNotice and SwitchSmallSize.
     */
    private void olickXhList(final String altUsername, final String alias) {
        DataRequestUtil.getInstance(mContext).getEnter(altUsername, new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo memberInfo) {
                SPUtils.setSharedStringData(mContext, "sp_key_string_alias", alias);
                SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", altUsername);
                LogincallBack logincallBack = new LogincallBack(altUsername, memberInfo.getLoginTime() != null ? memberInfo.getLoginTime().longValue() : 0L, memberInfo.getSign());
                MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
                MaiySDKManager.getInstance(getActivity()).drawerPopupView.dismiss();
                MaiySDKManager.getInstance(getActivity()).getNotice();
                MaiySDKManager.getInstance(getActivity()).SwitchSmallSize();
            }
        });
    }

    /**
     * Every refresh of the list goes through here; the result arrives later in TABListSuccess or
     * TABListFail.
     */
    private void load() {
        Log.e("aaaaaaaaaa", "load: ");
        mPresenter.TABList();
    }

    @Override
    public void TABListSuccess(SmallAccountInfo changeInfo) {
        // The whole list from the response is handed to the adapter each time; how it merges with
        // rows already shown is up to the adapter.
        xhListAdapter.addData(changeInfo.getList());
        String altUsername = "";
        String alias = "";
        // When DataUtil finds no default entry, the two strings stay empty. That overwrites any
        // previously saved quick account and alias with "".
        SmallAccountInfo.ListBean listBean = DataUtil.getDefault(changeInfo);
        if (listBean != null) {
            altUsername = listBean.getAltUsername();
            alias = listBean.getAlias();
        }
        SPUtils.setSharedStringData(mContext, "sp_key_quick_trumpet", altUsername);
        SPUtils.setSharedStringData(mContext, "sp_key_quick_alias", alias);
    }

    /**
     * A failed load leaves the adapter and the saved quick-account values unchanged.
     */
    @Override
    public void TABListFail() {
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when ClickUtils.isFastClick() returns true; otherwise it is
        // dropped before any id is compared.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // Ids are compared through the view fields, so this must not run after onDestroy has set
        // them to null.
        if (v.getId() == img_back.getId()) {

            MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
        } else if (v.getId() == ll_cs.getId()) {
            getDialog();
        } else if (v.getId() == ll_hs.getId()) {
            getDialog();
        } else if (v.getId() == ll_zjxh.getId()) {
            // Adding an account reloads the list once the login dialog calls back.
            DialogUtil.tologin(mContext, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    load();
                }
            });
        }
    }

    private void getDialog() {
        DialogUtil.HsAndCsDialog(getActivity(), new CeateAltCallBack() {
            @Override
            public void getCallBack() {
                // On confirmation, FileUtil receives an activity class name given as a string,
                // empty strings for the other parameters, and the haveBackImg flag set to true.
                FileUtil.SubmitWithBundleValueIntS(mContext, "com.gznb.game.ui.main.activity.HomeTradeActivity", "", "", "", "", "haveBackImg", true, "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view fields are cleared after super.onDestroy(); rootView and the adapter are not
        // cleared here.
        newListView = null;
        img_back = null;
        tv_title = null;
        tv_cs = null;
        tv_bj = null;
        tv_zjxh = null;
        ll_cs = null;
        ll_hs = null;
        ll_zjxh = null;
    }
}
