/*
 * Checks the SDK's in-app web page and PermissionManager's request flow within one launch.
 * openWebView with an empty URL leaves the game page on top. With a URL it shows DefaultWebView
 * with the given title and mixed content blocked; the page survives recreation without logging a
 * close and logs the close only when its close button is tapped. Each permission answer is
 * appended to results, so the expected lists are the history of every ask.
 */
package com.orange.view;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.orange.sdk.SDKManagerFactory;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.view.permission.PermissionManager;
import com.orange.view.webview.DefaultWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: the in-app web page, and permissions granted, denied and sent to settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class WebPageAndPermissionsTest {
    /**
     * The callback appends each answer in order, and the assertions compare the whole history.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Phone phone;

    /**
     * Asks from the current top activity, then waits so that an immediate answer can arrive.
     */
    private void ask(String permission) {
        PermissionManager.getInstance().checkAndRequest(phone.top(), permission, results::add);
        phone.waitMs(100);
    }

    @Test
    public void webPageAndPermissions() {
        StandInServer.get();
        phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);

        SDKManagerFactory.createGameSDK().openWebView("公告", "");
        phone.waitMs(100);
        assertTrue(phone.top() instanceof com.orange.game.MainActivity);
        SDKManagerFactory.createGameSDK().openWebView("公告", StandInServer.BASE + "notice");
        phone.waitMs(500);
        assertTrue(phone.top() instanceof DefaultWebView);
        assertTrue(phone.screen().contains("公告"));
        WebView page = phone.top().findViewById(com.orange.sdkcore.R.id.defaultwv_webview);
        assertEquals(StandInServer.BASE + "notice", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Recreating the activity must not count as closing it, so no close message is logged yet.
        phone.recreate();
        assertTrue(phone.top() instanceof DefaultWebView);
        assertFalse(ShadowLog.getLogsForTag("gamelog").stream().anyMatch(log -> log.msg.equals("关闭内置网页")));
        phone.tap("关闭");
        assertTrue(phone.top() instanceof com.orange.game.MainActivity);
        assertTrue(ShadowLog.getLogsForTag("gamelog").stream().anyMatch(log -> log.msg.equals("关闭内置网页")));

        // CAMERA sequence: the first ask is denied (false). The rationale flag is then set, and
        // the second ask is granted (true). The third ask answers true without a dialog, giving
        // [false, true, true].
        ask(Manifest.permission.CAMERA);
        phone.answerPermissions(false);
        shadowOf(phone.top().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ask(Manifest.permission.CAMERA);
        phone.answerPermissions(true);
        ask(Manifest.permission.CAMERA);
        assertEquals("[false, true, true]", results.toString());

        // RECORD_AUDIO sequence with no rationale flag: the first ask is denied (false). The
        // second ask shows a dialog with a go-to-settings button, and closing it answers false.
        // The third ask goes to the app details settings, where the permission is granted, and
        // returning answers true.
        ask(Manifest.permission.RECORD_AUDIO);
        phone.answerPermissions(false);
        ask(Manifest.permission.RECORD_AUDIO);
        assertTrue(phone.screen().toString(), phone.screen().contains("去设置"));
        phone.tap("关闭");
        ask(Manifest.permission.RECORD_AUDIO);
        phone.tap("去设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, phone.intents.get(phone.intents.size() - 1).getAction());
        shadowOf((Application) phone.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        phone.back();
        assertEquals("[false, true, true, false, false, true]", results.toString());
    }
}
