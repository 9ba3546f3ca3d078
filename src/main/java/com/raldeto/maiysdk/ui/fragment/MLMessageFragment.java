/*
 * Shows a paged, pull-to-refresh list of messages for the alt username stored in shared
 * preferences. initView binds the views, sets the item-click routing and the refresh and load-more
 * listeners, then requests the first page with a progress indicator. The presenter replies through
 * getMessageListSuccess or getMessageListFail. Those callbacks, both listeners and the mark-read
 * callbacks all share one Pagination, and its page number decides whether a result replaces the
 * list or is appended to it. On destroy, the fragment drops its view references and posts
 * "refreshMine" on EventBus.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.MLMessageInfo;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.Pagination;
import com.raldeto.maiysdk.net.SPUtils;
import com.raldeto.maiysdk.ui.adapter.MLMessageAdapter;
import com.raldeto.maiysdk.ui.contract.MLMessageContract;
import com.raldeto.maiysdk.ui.presenter.MLMessagePresenter;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.DataRequestUtil;
import com.raldeto.maiysdk.util.FileUtil;
import com.raldeto.maiysdk.util.ResourceUtil;
import com.raldeto.maiysdk.util.layout.SmartRefreshLayout;
import com.raldeto.maiysdk.util.layout.api.RefreshLayout;
import com.raldeto.maiysdk.util.layout.listener.OnLoadMoreListener;
import com.raldeto.maiysdk.util.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

public class MLMessageFragment extends BasesFragment<MLMessagePresenter> implements MLMessageContract.View, View.OnClickListener {

    private MLMessageAdapter mlMessageAdapter;
    private ImageView img_back;
    private TextView tv_title;
    private RecyclerView rlv_messagr;
    private TextView tv_clean;
    String altUsername;
    /**
     * Shared page counter for every request. When page.page is 1, a result replaces the list; any
     * higher page is appended. Each reload path sets it back to 1 first.
     */
    Pagination page;
    private LinearLayout ll_noData;
    private SmartRefreshLayout srl;
    /**
     * Holds the last successful response, even a null one. The load-more listener reads its
     * pagination to decide whether more pages exist. It stays null until the first success
     * arrives, and the catch in onLoadMore turns that case into a failed load-more.
     */
    MLMessageInfo mlMessageInfos;


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. A later call returns the existing view tree.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_messaget"), container, false);
        }
        isPrepared = true;
        isVisible = true;
        isFirstLoad = true;
        return rootView;
    }

    @Override
    public void initView() {
        // Read once here and sent with every list request. A change to the stored value after
        // initView is not picked up until the fragment is rebuilt.
        altUsername = SPUtils.getSharedStringData(mContext, "sp_key_string_altusername");
        rlv_messagr = rootView.findViewById(ResourceUtil.getId(mContext, "rlv_messagr"));
        img_back = rootView.findViewById(ResourceUtil.getId(mContext, "img_back"));
        tv_title = rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        tv_clean = rootView.findViewById(ResourceUtil.getId(mContext, "tv_clean"));
        ll_noData = rootView.findViewById(ResourceUtil.getId(mContext, "ll_noData"));
        srl = rootView.findViewById(ResourceUtil.getId(mContext, "srl"));
        // Starts the counter at page 1. The same object goes to the presenter with each load.
        page = new Pagination(1, 20);

        img_back.setOnClickListener(this);
        rlv_messagr.setOnClickListener(this);
        tv_clean.setOnClickListener(this);

        //设置标题颜色
        if (0 == DataUtil.getAgentFlag(mContext)) {
            // getAgentFlag is read again for each branch. A flag of 0 gives orange, 1 gives blue
            // and any other value gives red.
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else if (1 == DataUtil.getAgentFlag(mContext)) {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_messagr.setLayoutManager(layoutManager);
        mlMessageAdapter = new MLMessageAdapter(mContext);
        rlv_messagr.setAdapter(mlMessageAdapter);
        // An unread item (read tag "0") is marked read in the background. Navigation below runs at
        // once for every item and does not wait for that request.
        mlMessageAdapter.setOnItemClickLitener(new MLMessageAdapter.setOnItemClickListener() {
            @Override
            public void onItemClick(MLMessageInfo.ListBean bean) {
                if ("0".equals(bean.getReadTag())) {
                    DataRequestUtil.getInstance(mContext).messageOperate(
                            bean.getMessageMixid(), new OnCallBackListener() {
                                @Override
                                public void callBack(Object value) {
                                    // Once the item is marked read, the list reloads from page 1
                                    // without the progress indicator so the read state is redrawn.
                                    // Items that had been loaded past page 1 are dropped, because
                                    // page 1 clears the adapter.
                                    page.page = 1;
                                    load(false);
                                }
                            });
                }
                // Event type "msg" opens the title and content as a plain text page. "box"
                // branches on the message type. Any other event type only triggers the mark-read
                // request above.
                switch (bean.getEventType()) {
                    case "msg":
                        MaiySDKManager.getInstance(getActivity()).drawerPopupView.addFragment(new MLMessageTextFragment(bean.getTitle(), bean.getContent()));
                        break;
                    case "box":
                        switch (bean.getMessageType()) {
                            case "0":
                                // Message type "0" with link route "news_info" opens the activity
                                // details page for the link value. Any other route launches
                                // another app's trade detail screen with the link value as
                                // "tradeId".
                                if (bean.getLinkRoute().equals("news_info")) {
                                    MaiySDKManager.getInstance(getActivity()).drawerPopupView.addFragment(new MLActivityDetailsFragment(0,"5",bean.getLinkValue()));

                                } else {
                                    FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.TradeDetailActivity", "tradeId", bean.getLinkValue(), "gameName", "", "", "", "");
                                }
                                break;
                            case "1":
                                MaiySDKManager.getInstance(getActivity()).drawerPopupView.addFragment(new MLMessageTextFragment(bean.getTitle(), bean.getContent()));
                                break;
                            case "3":
                                // Type "3" launches another app's screen with no extras. Type "5"
                                // passes the int 4 under "type" and the string "vip". Message
                                // types not listed here open nothing.
                                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "", "", "", "", "", "", "");
                                break;
                            case "5": //平台币高级会员
                                FileUtil.intentAppWithBundleValueInt(mContext, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "type", 4,"",0,"",0,"vip");
                                break;
                        }
                        break;
                }
            }
        });
        // The listeners are registered before the first request, so a pull can start as soon as
        // the list is shown.
        toRefresh();
        // Only this first load shows the progress indicator. Every later reload passes false.
        load(true);
    }

    private void load(boolean isShowPb) {
        mPresenter.getMessageList(altUsername, page, isShowPb);
    }

    @Override
    public void getMessageListSuccess(MLMessageInfo mlMessageInfos) {
        this.mlMessageInfos = mlMessageInfos;
        // Example: after one load-more, page.page is 2, so that page's items go after page 1's and
        // the empty view keeps its state. Only page 1 can clear the list or toggle the empty view.
        if (page.page == 1) {
            mlMessageAdapter.clearData();
            // A null response shows the empty view and adds nothing.
            if (mlMessageInfos == null || mlMessageInfos.getList().size() == 0) {
                ll_noData.setVisibility(View.VISIBLE);
            } else {
                ll_noData.setVisibility(View.GONE);
            }
        }
        // On pages above 1 an empty list appends nothing and leaves the empty view as it was.
        if (mlMessageInfos != null) {
            mlMessageAdapter.addData(mlMessageInfos.getList());
        }
    }

    @Override
    public void getMessageListFail() {
        // Page 1 decides the empty view, as on success; a later page that fails is given back, so
        // the next load-more asks for it again.
        if (page.page == 1) {
            // A failed first page shows the empty view but does not clear items already in the
            // adapter.
            ll_noData.setVisibility(View.VISIBLE);
        } else {
            page.page -= 1;
            srl.finishLoadMore(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) return;
        if (view.getId() == img_back.getId()) {
            // Back pops this fragment off the drawer's fragment stack.
            MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
        } else if (view.getId() == tv_clean.getId()) {
            // Marks every message read, then reloads page 1 quietly so all read tags are redrawn.
            DataRequestUtil.getInstance(mContext).messageOperateAll(new OnCallBackListener() {
                @Override
                public void callBack(Object value) {
                    page.page = 1;
                    load(false);
                }
            });
        }

    }


    private void toRefresh() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is finished right after the request is sent, not when its
                // result arrives.
                page.page = 1;
                load(false);
                refreshLayout.finishRefresh();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try {
                    // Decides from the last response's pagination, not from the local counter.
                    // Example: current page 2, 20 per page, total 35 gives 40 >= 35, so there is
                    // no more data. At current page 1, 20 < 35, so page 2 is requested.
                    if (mlMessageInfos.getPagination().getCurrentPage() * mlMessageInfos.getPagination().getPerPage() >= mlMessageInfos.getPagination().getTotalCount()) {

                        srl.finishLoadMoreWithNoMoreData();
                    } else {
                        // The page number is advanced before the request is sent; if the request
                        // fails, getMessageListFail sets it back.
                        page.page += 1;
                        load(false);
                        // Reports success as soon as the request is sent. A failed reply later
                        // rolls the page back in getMessageListFail.
                        refreshLayout.finishLoadMore(true);

                    }
                } catch (Exception e) {
                    // Any exception here, such as no response yet or a response without
                    // pagination, ends the load-more as failed and leaves page.page unchanged.
                    srl.finishLoadMore(false);
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mlMessageAdapter = null;
        img_back = null;
        tv_title = null;
        rlv_messagr = null;
        tv_clean = null;
        rootView = null;
        // Posts the string event "refreshMine" on the default EventBus every time this list is
        // destroyed, after its view references are dropped.
        EventBus.getDefault().post("refreshMine");
    }
}
