/*
 * Checks two calls that the game page makes into the app through Phone.js after consent. sdkICP
 * must open a browser view intent for the ICP site. getDeviceInfo must answer by running a
 * submitDeviceInfo script whose argument is a JSON string of device fields. The platform's icp is
 * set to empty before launch, so no ICP label may appear.
 */
package com.orange.game;

import android.content.Intent;

import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.view.icp.ICPView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7: the page's sdkICP and getDeviceInfo; no ICP label when activation has none. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PageCallsTest {

    @Test
    public void icpLinkAndDeviceInfo() throws Exception {
        // Set before launch so that activation returns no ICP text.
        StandInServer.get().platform.icp = "";
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        assertFalse(ICPView.icpShowing());

        phone.js("sdkICP", null);
        // Phone records each started intent, so the last entry is the one started by sdkICP.
        Intent browser = phone.intents.get(phone.intents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("beian.miit.gov.cn", browser.getData().getHost());

        phone.js("getDeviceInfo", null);
        // PageShadow records each script loaded into the page, so the last one is the
        // getDeviceInfo answer.
        String script = PageShadow.SCRIPTS.get(PageShadow.SCRIPTS.size() - 1);
        assertTrue(script, script.startsWith("javascript:submitDeviceInfo(\""));
        // Strips the "javascript:submitDeviceInfo(" prefix and the closing parenthesis, which
        // leaves a quoted JSON string. JSONTokener unquotes it, so submitDeviceInfo("{\"a\":1}")
        // becomes {"a":1}, and that text is then parsed as an object.
        String json = new org.json.JSONTokener(script.substring("javascript:submitDeviceInfo(".length(), script.length() - 1)).nextValue().toString();
        JSONObject info = new JSONObject(json);
        assertEquals(Phone.ANDROID_ID, info.getString("androidId"));
        assertEquals(320, info.getInt("screenWidth"));
        assertEquals("com.orange.game", info.getString("packageName"));
    }
}
