/*
 * Shows a frequently-asked-question answer in a WebView loaded by question id, under a header
 * taken from the constructor. A loading dialog stays up until page progress reaches 80. The type
 * field picks the host this fragment sits in. initViews casts the activity to that host, and
 * onClick uses it to pop the fragment. initView runs the steps in order: show the dialog, bind
 * views, set the back listener, then configure and load the page. onDestroy destroys the WebView
 * and drops the view and host references.
 */
package com.raldeto.maiysdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.net.BasesFragment;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.net.LoadingDialog;
import com.raldeto.maiysdk.ui.activity.MLLoginActivity;
import com.raldeto.maiysdk.ui.activity.MLServiceActivity;
import com.raldeto.maiysdk.ui.adapter.MLServiceQuickServiceDetailsAdapter;
import com.raldeto.maiysdk.util.ResourceUtil;

//常见问题详情
public class MLServiceQuestieDetailsFagment extends BasesFragment implements View.OnClickListener {
    /**
     * Declared here, so it shadows the rootView inherited from BasesFragment. Only this class's
     * copy is inflated, read and cleared.
     */
    private View rootView;

    String id = "";
    String title = "";
    private ImageView img_back;
    private WebView webView;
    private TextView tv_title;
    MLServiceActivity mlServiceActivity;
    MLLoginActivity loginActivity;
    Activity activity;
    MLServiceQuickServiceDetailsAdapter parentAdapter;
    int type = 0;//0是登录模块，1是管理平台，其他是个人中心

    public MLServiceQuestieDetailsFagment() {
    }

    /**
     * The id becomes the query value of the page URL, and the title is shown as the header.
     */
    public MLServiceQuestieDetailsFagment(int type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view tree on every call, unlike the message fragments that reuse theirs.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ml_fragment_service_questie_details"), container, false);
        isPrepared = true;
        isVisible = true;
        isFirstLoad = true;
        return rootView;
    }

    @Override
    protected void initView() {
        // The dialog needs mContext to be an Activity. It is dismissed only from
        // onProgressChanged, so a page that never reaches 80 leaves it showing.
        LoadingDialog.showDialogForLoading((Activity) mContext, "", false);
        initViews();
        initEvent();
        initWebView();
    }

    private void initViews() {
        // Type 1 leaves both host fields null, because back then goes through the SDK drawer
        // instead. If the host activity does not match the type, the cast throws
        // ClassCastException.
        if (0 == type) {
            loginActivity = (MLLoginActivity) getActivity();
        } else if (1 != type) {
            mlServiceActivity = (MLServiceActivity) getActivity();
        }
        tv_title = rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        tv_title.setText(title);
        img_back = rootView.findViewById(ResourceUtil.getId(getActivity(), "img_back"));
        webView = rootView.findViewById(ResourceUtil.getId(getActivity(), "webView"));
        if (0 == DataUtil.getAgentFlag(getActivity())) {
            // Flag 0 gives yellow here, where the message fragments use orange. Flag 1 gives blue
            // and any other value gives red.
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

    private void initWebView() {
        // Sets the hardware acceleration flag on the whole host window, not just the WebView.
        // Nothing in this class clears it afterwards.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);    //开启硬件加速
        WebSettings settings = webView.getSettings();
        //设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        //不保存密码
        settings.setSavePassword(false);
        //不保存表单数据
        settings.setSaveFormData(false);
        //设置允许执行JS脚本
        settings.setJavaScriptEnabled(true);
        //禁止网页缩放
        settings.setSupportZoom(false);
        //设置背景色
        webView.setBackgroundColor(0);
        //加载链接
        webView.loadUrl("https://sdk.host.example/getFrequentlyQuest?id=" + id);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress value from 80 to 100 calls cancel, so it may run several times
                // for one page load.
                if (newProgress >= 80) {
                    //进度条消失
                    LoadingDialog.cancelDialogForLoading();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is ignored, so the header keeps the constructor title.
                super.onReceivedTitle(view, title);


            }
        });

    }


    @Override
    public void onClick(View view) {
        if (img_back.getId() == view.getId()) {
            // Pops through the same host that initViews chose for this type: the login activity
            // for 0, the drawer for 1, the service activity for any other value.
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

    /**
     * Destroys the page and drops view and activity references so this fragment does not hold
     * them after it is destroyed.
     */
    private void recycling() {
        rootView = null;
        tv_title = null;
        img_back = null;
        if (webView != null) {
            // Releases the WebView. The null check covers a destroy that happens before initView
            // has bound the view.
            webView.destroy();
        }
        webView = null;
        mlServiceActivity = null;
        loginActivity = null;
    }

}
