/*
 * Part of the start stand-in (stubs/): the game page. It stands in for the page inside
 * MainActivity's WebView, which Robolectric does not render, and prints what the app does to it.
 */
package com.orange.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /** Every script the app evaluated on a page, oldest first. */
    public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

    @RealObject
    private WebView realView;

    /** The phone's web engine loads the page: its chrome client hears it reach 100%. */
    @Implementation
    @Override
    protected void loadUrl(String url) {
        System.out.println("[page] loads " + url);
        super.loadUrl(url);
        // Only 100% is reported, once per load and after loadUrl returns. A phone's engine also
        // reports the steps before it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onProgressChanged(realView, 100);
                }
            }
        });
    }

    @Implementation
    @Override
    protected void reload() {
        System.out.println("[page] reloads");
        super.reload();
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        System.out.println("[page] registers " + name + " (" + object.getClass().getName() + ")");
        super.addJavascriptInterface(object, name);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        System.out.println("[page] evaluates " + script);
        super.evaluateJavascript(script, callback);
    }
}
