/*
 * Hosts the SDK's tabbed main screen as a full-screen popup that swaps fragments inside the
 * container resolved by the name "fl". In portrait one grid nav bar is built; in landscape two
 * vertical nav lists flank the content and only one is shown, chosen by the shared BaseConstants
 * position flag, which the switch arrow flips with a slide animation. mListFragment works as a
 * stack whose last entry is the visible page: setTabSelection moves the chosen tab fragment to the
 * end, and addFragment and removeLastFragment push and pop extra pages on top. onCreate must run
 * initView, then initEvent, then setTabSelection(0) before onResume, because each step reads views
 * or list entries the earlier ones set up.
 */
package com.raldeto.maiysdk.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.bean.MainNavBean;
import com.raldeto.maiysdk.interfaces.OnCallBackListener;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.ui.BaseConstants;
import com.raldeto.maiysdk.ui.adapter.MLMainNavAdapter;
import com.raldeto.maiysdk.ui.fragment.MLChatTeamFragment;
import com.raldeto.maiysdk.ui.fragment.MLMainActivityAndOpenServerFragment;
import com.raldeto.maiysdk.ui.fragment.MLMainMineFragment;
import com.raldeto.maiysdk.ui.fragment.MLWelfareFragment;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.DealViewUtil;
import com.raldeto.maiysdk.util.DisplayUtil;
import com.raldeto.maiysdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MLMainActivityPop extends FullScreenPopupView implements View.OnClickListener {
    MaiySDKManager maiySDKManager;

    ImageView img_emptyGuide;
    RelativeLayout rl;
    LinearLayout ll;
    ImageView img_switch;
    RecyclerView rv_nav;
    RecyclerView rv_navLeft;
    RecyclerView rv_navRight;
    /**
     * navAdapter serves the portrait grid, while navAdapterLeft and navAdapterRight serve the two
     * landscape lists; only the adapters for the current orientation are ever created, so the
     * others stay null.
     */
    MLMainNavAdapter navAdapter, navAdapterRight, navAdapterLeft;

    /**
     * Each tab fragment is created lazily on its first selection and reused afterwards; null means
     * it has not yet been added to the container.
     */
    MLChatTeamFragment mlChatTeamFragment;
    MLMainActivityAndOpenServerFragment activityFragment;
    MLWelfareFragment mlWelfareFragment;
    MLMainMineFragment mineFragment;


    /**
     * Used for resource lookups by name, the fragment manager and system services, so it must be
     * the activity that owns the "fl" container.
     */
    Activity activity;

    public MLMainActivityPop(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout is resolved by name at runtime through ResourceUtil rather than through a
        // generated R constant.
        return ResourceUtil.getLayoutId(activity, "ml_activity_main");

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initEvent();

        setTabSelection(0);// 指定默认选中的tab


        // Called directly here rather than by the framework. It reads the last entry of
        // mListFragment, so it relies on setTabSelection(0) having added one; with an empty list
        // get(size - 1) would throw IndexOutOfBoundsException.
        onResume();


    }

    protected void onResume() {
        // Marks the shared manager instance as open; nothing in this class resets the flag.
        maiySDKManager.isOpen = true;
        if (getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchUI();
        }

        transaction = activity.getFragmentManager().beginTransaction();
        // Re-shows the top of the stack, which after onCreate is the first tab's fragment.
        transaction.show(mListFragment.get(mListFragment.size() - 1)).commit();
        Log.i("---mfp---","主界面 onResume");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; the views and nav lists chosen in initView for the
        // orientation at creation are kept as they are.
        if (getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("mfp - MLMainActivity",String.valueOf(Configuration.ORIENTATION_LANDSCAPE));
        } else if (getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("mfp  -MLMainActivity",String.valueOf(Configuration.ORIENTATION_PORTRAIT));

        }
        super.onConfigurationChanged(newConfig);
    }



    public void initView() {
        maiySDKManager = MaiySDKManager.getInstance(activity);

        img_emptyGuide = findViewById(ResourceUtil.getId(activity, "img_emptyGuide"));
        rl = findViewById(ResourceUtil.getId(activity, "rl"));
        ll = findViewById(ResourceUtil.getId(activity, "ll"));

        // Orientation at creation decides which views are looked up; fields for the other branch
        // stay null, which is why switchUI null-checks img_switch and initEvent checks orientation
        // again before touching it.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_switch = findViewById(ResourceUtil.getId(activity, "img_switch"));
            rv_navLeft = findViewById(ResourceUtil.getId(activity, "rv_navLeft"));
            rv_navRight = findViewById(ResourceUtil.getId(activity, "rv_navRight"));
            initNavLand();

        } else {
            rv_nav = findViewById(ResourceUtil.getId(activity, "rv_nav"));
            initNav();
        }
    }

    private void initEvent() {
        rl.setOnClickListener(this);
        ll.setOnClickListener(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_switch.setOnClickListener(this);
        }
        // On any display change the current rotation is read; 90 and 270 degrees reapply the side
        // layout through switchUI, while 0 and 180 leave the UI untouched.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayChanged(int displayId) {
                int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getRotation();
                switch (rotation) {
                    case Surface.ROTATION_90://旋转90度
                        switchUI();
                        break;
                    case Surface.ROTATION_180:
                        break;
                    case Surface.ROTATION_270://旋转270度
                        switchUI();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDisplayAdded(int displayId) {

            }

            @Override
            public void onDisplayRemoved(int displayId) {

            }
        };
        ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).registerDisplayListener(displayListener, new Handler());

    }

    /** Registered by initEvent while the popup is shown; a dismissed popup lets it go. */
    private DisplayManager.DisplayListener displayListener;

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in initEvent; the listener holds this popup, so it is
        // released once the view leaves the window.
        super.onDetachedFromWindow();
        ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
    }


    private void initNavLand() {
        List<MainNavBean> beans = new ArrayList<>();
        // Three columns for the three fixed tabs, four when the chat tab is prepended. The order
        // of beans defines the indexes setTabSelection expects: with chat 0 is chat, 1 activity, 2
        // welfare, 3 mine; without chat 0 is activity, 1 welfare, 2 mine. Each bean carries four
        // icon variants.
        int columnCount = 3;

        if (DataUtil.ischat(getActivity())) {
            columnCount = 4;
            beans.add(new MainNavBean("群聊",
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_gray"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_yellow"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_blue"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_red")));
        }

        beans.add(new MainNavBean("活动",
                ResourceUtil.getMipapId(activity, "ml_ic_activity_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_red")));
        beans.add(new MainNavBean("福利",
                ResourceUtil.getMipapId(activity, "ml_ic_gift_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_red")));

        beans.add(new MainNavBean("我的",
                ResourceUtil.getMipapId(activity, "ml_ic_mine_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_red")));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_navLeft.setLayoutManager(layoutManager);
        // Both landscape lists share the same beans, and a tap in either updates the selection in
        // both adapters, so the list that appears after the side flips already marks the current
        // tab. The callback data is cast to int as the tapped position.
        navAdapterLeft = new MLMainNavAdapter(activity, beans, true, columnCount, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                index = (int) data;
                navAdapterRight.updata(index);
                navAdapterLeft.updata(index);
                setTabSelection(index);
            }
        });
        rv_navLeft.setAdapter(navAdapterLeft);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_navRight.setLayoutManager(layoutManager1);
        navAdapterRight = new MLMainNavAdapter(activity, beans, true, columnCount, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                index = (int) data;
                navAdapterRight.updata(index);
                navAdapterLeft.updata(index);
                setTabSelection(index);
            }
        });
        rv_navRight.setAdapter(navAdapterRight);
    }


    private void initNav() {
        List<MainNavBean> beans = new ArrayList<>();
        int columnCount = 3;
        if (DataUtil.ischat(getActivity())) {
            columnCount = 4;
            beans.add(new MainNavBean("群聊",
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_gray"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_yellow"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_blue"),
                    ResourceUtil.getMipapId(activity, "ml_ic_chat_red")));
        }
        beans.add(new MainNavBean("活动",
                ResourceUtil.getMipapId(activity, "ml_ic_activity_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_activity_red")));
        beans.add(new MainNavBean("福利",
                ResourceUtil.getMipapId(activity, "ml_ic_gift_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_gift_red")));

        beans.add(new MainNavBean("我的",
                ResourceUtil.getMipapId(activity, "ml_ic_mine_gray"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_yellow"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_blue"),
                ResourceUtil.getMipapId(activity, "ml_ic_mine_red")));


        // With the span equal to the number of tabs, the vertical grid lays every tab out in a
        // single row: four tabs give four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columnCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_nav.setLayoutManager(layoutManager);
        navAdapter = new MLMainNavAdapter(activity, beans, false, columnCount, new OnCallBackListener() {
            @Override
            public void callBack(Object data) {
                index = (int) data;
                navAdapter.updata(index);
                setTabSelection(index);
            }
        });
        rv_nav.setAdapter(navAdapter);
    }


    /**
     * Shared by every method that touches fragments; each one begins a fresh transaction before
     * using it, so no transaction is carried between calls.
     */
    FragmentTransaction transaction;

    /**
     * Ordered so the last element is the fragment on top; the tab fragments appear at most once
     * each, and pages pushed by addFragment sit after them.
     */
    List<Fragment> mListFragment = new ArrayList<Fragment>();

    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 每个tab页对应的下标，顺序与导航栏一致（开启群聊时群聊在首位）
     */
    public void setTabSelection(int index) {
        // 先将所有的Fragment隐藏
        hideFragments();
        // A new transaction is needed because hideFragments has already committed its own
        // transactions.
        transaction = activity.getFragmentManager().beginTransaction();

        // The same index maps to different pages depending on whether chat is enabled: index 1 is
        // the activity page with chat and the welfare page without, matching the bean order the
        // nav lists were built with.
        if (DataUtil.ischat(getActivity())) {
            switch (index) {
                case 0:
                    if (mlChatTeamFragment == null) {
                        mlChatTeamFragment = new MLChatTeamFragment();
                        // First selection adds the fragment and appends it; later selections show
                        // it again and move it to the end by removing and re-adding, so the
                        // selected fragment is always last.
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlChatTeamFragment);

                        mListFragment.add(mlChatTeamFragment);


                    } else {
                        transaction.show(mlChatTeamFragment);
                        mListFragment.remove(mlChatTeamFragment);
                        mListFragment.add(mlChatTeamFragment);
                    }
                    break;
                case 1:
                    if (activityFragment == null) {
                        activityFragment = new MLMainActivityAndOpenServerFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), activityFragment);
                        mListFragment.add(activityFragment);
                    } else {
                        transaction.show(activityFragment);
                        mListFragment.remove(activityFragment);
                        mListFragment.add(activityFragment);
                    }

                    break;
                case 2:
                    if (mlWelfareFragment == null) {
                        mlWelfareFragment = new MLWelfareFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    } else {
                        transaction.show(mlWelfareFragment);
                        mListFragment.remove(mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    }
                    break;


                case 3:

                    if (mineFragment == null) {
                        mineFragment = new MLMainMineFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mineFragment);
                        mListFragment.add(mineFragment);
                    } else {
                        transaction.show(mineFragment);
                        // The mine page reloads its data each time it is revisited; on first
                        // creation this call is not made here.
                        mineFragment.requestData();
                        mListFragment.remove(mineFragment);
                        mListFragment.add(mineFragment);
                    }
                    break;
            }
        } else {
            // Without chat there are only three tabs, so index 3 falls through and matches no
            // case.
            switch (index) {
                case 0:
                    if (activityFragment == null) {
                        activityFragment = new MLMainActivityAndOpenServerFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), activityFragment);
                        mListFragment.add(activityFragment);
                    } else {
                        transaction.show(activityFragment);
                        mListFragment.remove(activityFragment);
                        mListFragment.add(activityFragment);
                    }
                    break;
                case 1:
                    if (mlWelfareFragment == null) {
                        mlWelfareFragment = new MLWelfareFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    } else {
                        transaction.show(mlWelfareFragment);
                        mListFragment.remove(mlWelfareFragment);
                        mListFragment.add(mlWelfareFragment);
                    }
                    break;
                case 2:
                    if (mineFragment == null) {
                        mineFragment = new MLMainMineFragment();
                        transaction.add(ResourceUtil.getId(activity, "fl"), mineFragment);
                        mListFragment.add(mineFragment);
                    } else {
                        transaction.show(mineFragment);
                        mineFragment.requestData();
                        mListFragment.remove(mineFragment);
                        mListFragment.add(mineFragment);
                    }
                    break;


            }

        }


        // An index that matches no case adds and shows nothing, so this commit leaves every
        // fragment hidden by hideFragments.
        transaction.commit();

        // Focus and z-order go to rl after each switch, keeping it above the freshly shown
        // fragment.
        rl.requestFocus();
        rl.bringToFront();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     */
    private void hideFragments() {
        // Each fragment is hidden in its own committed transaction, including pages pushed by
        // addFragment; an empty list does nothing.
        for (Fragment fragment : mListFragment
        ) {
            transaction = activity.getFragmentManager().beginTransaction();
            transaction.hide(fragment).commit();
        }

    }

    /**
     * clickTime debounces the switch arrow: a tap within animDuration milliseconds of the last
     * accepted one is ignored. index holds the last tab tapped in a nav list and stays -1 until
     * the first tap, because setTabSelection(0) in onCreate does not set it.
     */
    long clickTime = 0;
    int index = -1;

    private void togglePosition() {
        int x = 0;


        // The slide distance is the screen width minus 360 dp. For example, if dip2px(360) returns
        // 1080 on a 1920-pixel-wide screen, x is 840 when the flag is true and -840 otherwise.
        if (BaseConstants.getPosition()) {
            x = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(360, activity);
        } else {
            x = -(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(360, activity));
        }


        // onClick has already flipped the position flag, so the nav list on the new side is shown
        // before the content starts sliding.
        switchNavUI();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, 0);
        translateAnimation.setDuration(BaseConstants.animDuration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The translation only moves ll visually; on end, clearAnimation snaps it back and
        // switchUI applies the lasting placement for the new side.
        ll.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll.clearAnimation();
                switchUI();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reapplies the placement of the content, the arrow, the empty guide image and the nav list
     * from the position flag; views are null-checked because portrait never looks up img_switch.
     */
    private void switchUI() {
        if (BaseConstants.getPosition()) {
            if (ll != null) {
                DealViewUtil.setView(activity, ll, true);
                if (img_switch != null) {
                    DealViewUtil.setViewArrow(activity, ll, img_switch, true);

                    // The agent flag picks the arrow icon: 0 gives the plain one, 1 the blue one
                    // and any other value the red one. The arrow points left when the flag is true
                    // and right when it is false.
                    if (DataUtil.getAgentFlag(activity) == 0) {
                        img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_left"));
                    } else {
                        if (1 == DataUtil.getAgentFlag(activity)) {
                            img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_left_blue"));
                        } else {
                            img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_left_red"));
                        }
                    }
                }
                if (img_emptyGuide != null) {
                    DealViewUtil.setTipsView(activity, img_emptyGuide, true);
                }
                switchNavUI();
            }
        } else {
            if (ll != null) {
                DealViewUtil.setView(activity, ll, false);
                if (img_switch != null) {
                    DealViewUtil.setViewArrow(activity, ll, img_switch, false);
                    if (DataUtil.getAgentFlag(activity) == 0) {
                        img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_right"));
                    } else {
                        if (1 == DataUtil.getAgentFlag(activity)) {
                            img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_right_blue"));
                        } else {
                            img_switch.setImageResource(ResourceUtil.getMipapId(activity, "ml_ic_switch_right_red"));
                        }
                    }

                }
                if (img_emptyGuide != null) {
                    DealViewUtil.setTipsView(activity, img_emptyGuide, false);
                }
                switchNavUI();
            }
        }
    }

    /**
     * Landscape only: when the top of the stack is a tab fragment, the right list is shown if the
     * position flag is true and the left list if it is false; any other page on top hides both. An
     * empty stack throws in get(size - 1), which is caught and only printed.
     */
    private void switchNavUI() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (DataUtil.ischat(getActivity())) {
                    if (mListFragment.get(mListFragment.size() - 1) instanceof MLChatTeamFragment
                            || mListFragment.get(mListFragment.size() - 1) instanceof MLMainActivityAndOpenServerFragment
                            || mListFragment.get(mListFragment.size() - 1) instanceof MLWelfareFragment
                            || mListFragment.get(mListFragment.size() - 1) instanceof MLMainMineFragment) {

                        if (BaseConstants.getPosition()) {
                            rv_navLeft.setVisibility(View.GONE);
                            rv_navRight.setVisibility(View.VISIBLE);
                        } else {
                            rv_navLeft.setVisibility(View.VISIBLE);
                            rv_navRight.setVisibility(View.GONE);
                        }
                    } else {
                        rv_navLeft.setVisibility(View.GONE);
                        rv_navRight.setVisibility(View.GONE);
                    }
                } else {
                    // Without chat the chat fragment is never created, so it is left out of the
                    // tab check.
                    if (mListFragment.get(mListFragment.size() - 1) instanceof MLMainActivityAndOpenServerFragment
                            || mListFragment.get(mListFragment.size() - 1) instanceof MLWelfareFragment
                            || mListFragment.get(mListFragment.size() - 1) instanceof MLMainMineFragment) {
                        if (BaseConstants.getPosition()) {
                            rv_navLeft.setVisibility(View.GONE);
                            rv_navRight.setVisibility(View.VISIBLE);
                        } else {
                            rv_navLeft.setVisibility(View.VISIBLE);
                            rv_navRight.setVisibility(View.GONE);
                        }

                    } else {
                        rv_navLeft.setVisibility(View.GONE);
                        rv_navRight.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only type 0 dismisses the popup; any other type does nothing.
     */
    public void putAway(int type, String czMoney) {

        switch (type) {
            case 0:
                dismiss();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The arrow exists only in landscape, so the orientation check keeps img_switch from being
        // read while it is null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (img_switch.getId() == v.getId()) {
                if (System.currentTimeMillis() - clickTime > BaseConstants.animDuration) {
                    clickTime = System.currentTimeMillis();
                    BaseConstants.setPosition(!BaseConstants.getPosition());
                    togglePosition();
                }
            }
        }
        // Tapping rl dismisses the popup, but only when ClickUtils.isFastClick() returns true;
        // otherwise the tap is ignored.
        if (rl.getId() == v.getId()) {

            if (!ClickUtils.isFastClick()) {
                return;
            }

            putAway(0, "");


        }
    }

    /**
     * Pushes a page over the current one: everything is hidden, the new fragment is added to "fl"
     * and appended as the new top. The list must not be empty, since the current top is read with
     * get(size - 1). In landscape, switchNavUI then hides both nav lists unless the pushed
     * fragment is one of the tab types.
     */
    public void addFragment(Fragment fragment) {

        hideFragments();
        transaction = activity.getFragmentManager().beginTransaction();

        transaction.hide(mListFragment.get(mListFragment.size() - 1)).add(ResourceUtil.getId(activity, "fl"), fragment).commit();

        mListFragment.add(fragment);
        switchNavUI();
    }

    /**
     * Pops the top page and reveals the one beneath it. It needs at least two entries: with three,
     * index 1 is shown and index 2 is dropped from the list. switchNavUI then restores the side
     * nav list if a tab fragment is on top again.
     */
    public void removeLastFragment() {
        hideFragments();
        transaction = activity.getFragmentManager().beginTransaction();

        transaction.hide(mListFragment.get(mListFragment.size() - 1)).show(mListFragment.get(mListFragment.size() - 2)).commit();
        transaction.remove(mListFragment.get(mListFragment.size() - 1));
        mListFragment.remove(mListFragment.size() - 1);
        switchNavUI();
    }
}
