/*
 * Walks through the first-launch consent flow. It declines, then on a new launch reads the consent
 * text, opens and closes the agreement page and agrees, and finally checks that a third launch
 * goes straight to the game page. Each step starts a new Phone, so the decision has to persist
 * between launches.
 */
package com.orange.game;

import android.webkit.WebView;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: launch image, CDN domain file, consent dialog, agreement page, agree and decline. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class LaunchTest {

    /**
     * Runs before each test, so every launch finds the server up and the CDN domain lookup
     * succeeds.
     */
    @Before
    public void server() {
        StandInServer.get().setUp(true);
    }

    @Test
    public void declineExitsAgreeOpensTheGamePageAndIsRemembered() {
        // Declining must close every activity, leaving no top activity, and must store
        // userAllowProxy as false.
        Phone declined = new Phone().launch();
        declined.tap("拒绝");
        assertNull(declined.top());
        assertFalse(SharedPreferencesUtils.getBoolean("userAllowProxy"));

        Phone phone = new Phone().launch();
        // The CDN domain saved during launch must be the server's BASE.
        assertEquals(StandInServer.BASE, SharedPreferencesUtils.getString("cdnPlatformURL"));
        String consent = phone.screen().get(0);
        assertTrue(consent, consent.contains("设备信息：用于识别设备"));
        // The consent text describes what device information is used for, and must not list raw
        // permission names such as INTERNET.
        assertFalse(consent, consent.contains("INTERNET"));

        phone.tap("《隐私政策》");
        WebView detail = phone.top().findViewById(com.orange.sdkcore.R.id.proxydetail_wv);
        // The privacy link loads BASE plus "service" into the detail web view, and the back button
        // then removes that view.
        assertEquals(StandInServer.BASE + "service", shadowOf(detail).getLastLoadedUrl());
        phone.tap("返回");
        assertNull(phone.top().findViewById(com.orange.sdkcore.R.id.proxydetail_wv));

        phone.tap("同意并继续");
        assertTrue(phone.top() instanceof MainActivity);
        WebView page = phone.top().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://cdn.game.example/web_xindong/"));
        // The JsToAndroid bridge must be registered so that calls from the page reach the app.
        assertNotNull(shadowOf(page).getJavascriptInterface("JsToAndroid"));

        // After agreeing, a new launch skips the consent dialog.
        Phone again = new Phone().launch();
        assertTrue(again.top() instanceof MainActivity);
        assertFalse(again.screen().contains("同意并继续"));
    }
}
