/*
 * Shows one article in a WebView inside the drawer. The constructor takes the type, category and
 * id, initView builds the service URL from them and loads it, and the back image removes the
 * drawer's last fragment.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.util.ResourceUtil;

/** A news or activity article of the service, shown in the drawer. */
public class MLActivityDetailsFragment extends BasesFragment implements View.OnClickListener {
    private final int type;
    private final String category;
    private final String id;

    /**
     * The arguments are kept in final fields, not in a Bundle, so they belong to this instance
     * only.
     */
    public MLActivityDetailsFragment(int type, String category, String id) {
        this.type = type;
        this.category = category;
        this.id = id;
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_service_questie_details"), container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        ((TextView) rootView.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText("详情");
        rootView.findViewById(ResourceUtil.getId(mContext, "img_back")).setOnClickListener(this);
        WebView webView = rootView.findViewById(ResourceUtil.getId(mContext, "webView"));
        // Example: type 2, category "notice" and id "7" load serviceAddress() +
        // "news?type=2&category=notice&id=7", with each value appended as it is.
        webView.loadUrl(MaiySDKManager.serviceAddress() + "news?type=" + type + "&category=" + category + "&id=" + id);
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener, so any call here closes the
        // fragment.
        MaiySDKManager.getInstance(getActivity()).drawerPopupView.removeLastFragment();
    }
}
