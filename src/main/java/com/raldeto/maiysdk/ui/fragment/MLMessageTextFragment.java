/*
 * Shows one message's title and body text, handed in through the two-argument constructor. The
 * title is colored by agent flag, and back pops the fragment off the drawer.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.util.ClickUtils;
import com.raldeto.maiysdk.util.ResourceUtil;

public class MLMessageTextFragment extends BasesFragment implements  View.OnClickListener {

    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_content;
    String title;
    String content;

    /**
     * Leaves title and content null. The fragment framework uses this constructor when it
     * recreates a fragment, so text given through the other constructor is not restored then.
     */
    public MLMessageTextFragment() {
    }

    public MLMessageTextFragment(String title,String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once. Later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_messaget_text"), container, false);
        }
        isPrepared = true;
        isVisible = true;
        isFirstLoad = true;
        return rootView;
    }

    @Override
    public void initView() {
        img_back = rootView.findViewById(ResourceUtil.getId(mContext, "img_back"));
        tv_title = rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"));
        // The content view is looked up under the id "tv_clean".
        tv_content = rootView.findViewById(ResourceUtil.getId(mContext, "tv_clean"));
        // Both values come only from the constructor fields. Nothing here reads fragment
        // arguments.
        tv_title.setText(title);
        tv_content.setText(content);
        img_back.setOnClickListener(this);
        // Same flag-to-color rule as the message list: 0 is orange, 1 is blue and any other value
        // is red.
        if (0 == DataUtil.getAgentFlag(mContext)) {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else if (1 == DataUtil.getAgentFlag(mContext)) {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_blue")));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "ml_mine_red")));
        }
    }

    @Override
    public void onClick(View view) {
        // A back click is ignored whenever ClickUtils.isFastClick returns false.
        if (!ClickUtils.isFastClick()) return;
        if (view.getId() == img_back.getId()) {
            MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only view references are cleared. The title and content strings stay on the instance.
        img_back = null;
        tv_title = null;
        rootView = null;
        tv_content = null;


    }
}
