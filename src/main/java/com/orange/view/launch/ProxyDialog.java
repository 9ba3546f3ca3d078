/*
 * Gates entry to the game behind a consent panel that lists agreement links and the permissions
 * the app requests. showProxyDialog answers at once when a stored flag says the user already
 * agreed; otherwise it inflates an orientation-specific layout onto the current activity's decor
 * view. The buttons store the choice in shared preferences and call result, which removes the
 * panel, reports the choice to the listener once and clears the static activity, view and listener
 * fields. Links in the text are rewritten into clickable spans that open an in-app detail page.
 */
package com.orange.view.launch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.SpNames;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.ContextUtil;
import com.orange.core.utils.URLHelper;
import com.orange.sdkcore.R;
import com.orange.view.permission.PermissionManager;
import com.orange.view.proxy.ProxyDetailPage;
import com.orange.widget.LyLinkMovementMethod;
import com.orange.widget.PixelationTextView;

import java.util.List;

public class ProxyDialog {
    private static Activity activity;
    private static View view;
    private static ProxyDialogListener listener;

    /**
     * Link color used when drawing the clickable spans, in place of the default link style.
     */
    private static final int color = Color.rgb(0,55,128);

    public interface ProxyDialogListener{
        void agreeProxy(boolean isAgree);
    }

    public static void showProxyDialog(ProxyDialogListener l) {

        // The stored flag only short-circuits on true; a user who earlier refused sees the panel
        // again, because the cancel button stores false.
        Boolean allowed = SharedPreferencesUtils.getBoolean(SpNames.USER_ALLOW_PROXY,false);
        if (allowed) {
            l.agreeProxy(true);
            return;
        }

        activity = ContextUtil.getCurrentActivity();
        listener = l;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        show(decorView,activity);
    }

    private static void show(ViewGroup parent, Activity context) {
        String layoutName = "osview_proxydialog";
        Integer orientation = ResourceUtil.findIntegerByName("activity_screen_orientation");
        // Any orientation value other than sensor landscape selects the portrait layout.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            layoutName = "osview_proxydialog_prot";
        }else{
            layoutName = "osview_proxydialog";
        }

        int layoutID = ResourceUtil.findLayoutIdByName(layoutName);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(layoutID, null, false);
        PixelationTextView message = view.findViewById(R.id.proxydialog_message);
        PixelationTextView cancel = view.findViewById(R.id.proxydialog_cancle);
        PixelationTextView agree = view.findViewById(R.id.proxydialog_submit);
        parent.addView(view);

        // 设置协议文本
        message.setText(getClickableHtml());
        // A link movement method must be set for taps on the clickable spans to reach their
        // onClick.
        message.setMovementMethod(LyLinkMovementMethod.getInstance());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal is stored before closing; what refusal means is left to the listener.
                SharedPreferencesUtils.setBoolean(SpNames.USER_ALLOW_PROXY,false);
                result(false);
            }
        });


        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtils.setBoolean(SpNames.USER_ALLOW_PROXY,true);
                result(true);
            }
        });

        // An empty handler makes the panel's root consume taps so they do not reach the views
        // beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
            }
        });

    }

    private static CharSequence getClickableHtml() {
        String base = "在您使用我们服务前，请您务必谨慎阅读、充分理解游戏" +
                "<a href=\""+ URLHelper.userProxy()+"\" style=\"color:#003781;text-decoration:none\">《平台用户协议条款》</a>、" +
                "<a href=\""+URLHelper.userPrivate()+"\" style=\"color:#003781;text-decoration:none\">《隐私政策》</a>、" +
                "<a href=\""+URLHelper.userRegister()+"\" style=\"color:#003781;text-decoration:none\">《用户注册协议》</a>等各项条款。" +
                "同时，您应该特别注意协议中免除或者限制我们责任的条款、" +
                "对您权利进行限制的条款、约定争议解决方法和司法管辖的条款。为了提供完整的游戏体验，我们会向您申请必要的权限和信息，" +
                "如您已详细阅读并同意游戏的上述条款，请您点击<font color=\"#003781\">“同意并继续”</font>开始使用我们的服务。如果您拒绝，将无法进入游戏。" +
                "权限和信息包括：<br/>";

        // Each permission name returned is used to look up a string resource named after it with a
        // _DES suffix; permissions without such a description are left out, and each found one
        // goes on its own line in orange.
        List<String> params = PermissionManager.getManifestPermissions(true);
        for (int i = 0; i < params.size(); i++) {
            String currValue = params.get(i);
            String description = ResourceUtil.findStringByName(currValue+"_DES");
            if(!TextUtils.isEmpty(description)){
                base += "<br/><font color='#f0842c'>"+description+"</font>";
            }
        }

        base += "<br/><br/>如果您同意，请点击下方按钮<font color=\"#003781\">“同意并继续”</font>接收我们的服务";

        // Each <a> tag becomes a URLSpan over its link text; those spans are replaced below.
        Spanned htmlText = Html.fromHtml(base);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(htmlText);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, htmlText.length(), URLSpan.class);
        // Iterates from the last span to the first; each replacement covers the same range as the
        // span it removes, so the other spans' positions stay valid.
        for(int i = urls.length - 1 ; i >= 0; i--) {
            setLinkClickable(clickableHtmlBuilder, urls[i]);
        }
        return clickableHtmlBuilder;
    }

    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags are read before removeSpan, since a removed span no longer has a
        // position in the builder.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            private String text;

            @Override
            public void onClick(View widget) {
                text = clickableHtmlBuilder.toString().substring(start, end);
                String urlString = urlSpan.getURL();
                // The tap opens the link's URL in the SDK's own detail page.
                new ProxyDetailPage().showProxyDetail(urlString);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color fixed and removes the underline and shadow the default
                // style would draw.
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Removes the panel if still attached, then calls the listener and clears it, so a second call
     * reports nothing; the activity reference is dropped last.
     */
    private static void result(boolean b) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            view = null;
        }

        if (listener != null) {
            listener.agreeProxy(b);
            listener = null;
        }
        activity = null;
    }

}
