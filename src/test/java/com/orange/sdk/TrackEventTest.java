/*
 * Compares two ways of tracking an event. The game SDK's trackEvent must send nothing to the
 * platform. SdkHelper.trackEvent must send one report to /users/updata whose extData merges the
 * extras with the role fields. Reports are read from server.platform.reports in arrival order.
 */
package com.orange.sdk;

import com.orange.core.bean.RoleInfo;
import com.orange.sdk.util.SdkHelper;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 21: trackEvent reaches the channel only; the SDK's track request carries the role fields. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class TrackEventTest {

    @Test
    public void trackEvent() throws Exception {
        StandInServer server = StandInServer.get();
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);

        Map<String, String> extras = new HashMap<>();
        extras.put("shop", "gold");
        // A value containing '+', a space, '#' and non-ASCII text checks that it arrives
        // unchanged.
        extras.put("item", "60+金币 #2");
        SDKManagerFactory.createGameSDK().trackEvent("open_shop", extras);
        phone.waitMs(500);
        // After the wait, the platform has still received no report.
        assertTrue(server.platform.reports.isEmpty());

        // The empty serverId must be left out of extData, while the int level 7 must arrive as the
        // string "7".
        RoleInfo role = new RoleInfo.Builder().serverId("").roleId("r9").roleName("Ann").roleLevel(7).build();
        new SdkHelper().trackEvent("42", "open_shop", extras, role);
        phone.waitMs(1000);
        // Because the first call sent nothing, the first report must come from SdkHelper.
        JSONObject sent = server.platform.reports.get(0);
        assertEquals("/users/updata", sent.getString("path"));
        assertEquals("open_shop", sent.getString("eventName"));
        JSONObject ext = sent.getJSONObject("extData");
        assertEquals("gold", ext.getString("shop"));
        assertEquals("60+金币 #2", ext.getString("item"));
        assertEquals("r9", ext.getString("roleId"));
        assertEquals("7", ext.getString("roleLevel"));
        assertFalse(ext.has("serverId"));
    }
}
