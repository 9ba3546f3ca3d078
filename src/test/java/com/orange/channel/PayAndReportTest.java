/*
 * Runs role reports and payments in one sequence. Payments made before login or before any role
 * report create no platform order. Each report action maps to channel role types. A bad amount, a
 * failing order, a duplicate, an already paid order and a retried early order are then told apart
 * by toasts, order counts and the game log.
 */
package com.orange.channel;

import com.orange.core.bean.RoleInfo;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.view.icp.ICPView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: role reports with their channel types, and pay with each of its paths. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PayAndReportTest {
    private final StandInServer server = StandInServer.get();
    private Phone phone;

    /**
     * amount is sent as a string, so a non-numeric one such as six can be tried; each call waits
     * 3.5 s.
     */
    private void pay(String gameOrderId, String amount) {
        phone.js("sdkPay", "{\"amount\":\"" + amount + "\",\"productCode\":\"gold60\",\"productName\":\"60金币\","
                + "\"productDes\":\"60+金币\",\"gameOrderId\":\"" + gameOrderId + "\",\"gameExt\":\"x\"}");
        phone.waitMs(3500);
    }

    private void report(int action, int level) {
        phone.js("sdkReport", "{\"action\":" + action + ",\"serverId\":\"s1\",\"serverName\":\"一服\",\"platformUId\":\"\","
                + "\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":" + level + ",\"roleGender\":1,\"vipLevel\":0,"
                + "\"professionId\":\"p\",\"professionName\":\"战士\",\"zoneId\":\"z\",\"zoneName\":\"区\",\"roleCTime\":1,"
                + "\"loginTime\":2,\"guildId\":0,\"guildName\":\"\",\"guildRoleId\":\"\",\"guildRoleName\":\"\",\"balanceId\":0,"
                + "\"roleBalance\":10,\"roleBalanceName\":\"金币\",\"battleStrength\":99}");
        phone.waitMs(1500);
    }

    /**
     * The type of each role the channel received, in order; optInt gives 0 when the field is
     * missing.
     */
    private List<Integer> channelTypes() {
        List<Integer> types = new ArrayList<>();
        for (JSONObject role : server.channel.roles) {
            types.add(role.optInt("type"));
        }
        return types;
    }

    /**
     * An order counts as finished when the gamelog tag holds the exact message for that order id.
     */
    private static boolean finished(String gameOrderId) {
        return ShadowLog.getLogsForTag("gamelog").stream().anyMatch(log -> log.msg.equals("支付成功" + gameOrderId));
    }

    @Test
    public void reportsAndPayments() {
        phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);

        pay("G0", "6");
        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        // Paid after login but before any role report: still no platform order.
        pay("G1", "6");
        assertEquals(0, server.platform.orderCount());
        pay("G0", "6");
        // G0 repeated after login finishes in the game log yet makes no order.
        assertTrue(finished("G0"));
        assertEquals(0, server.platform.orderCount());

        assertTrue(new RoleInfo.Builder().roleName("勇者").build().toString().contains("roleType:[null]"));
        report(2, 1);
        // Action 2 at level 1 reaches the channel as 102 then 101, role created then level up, per
        // GPSDKPlayerInfo's mType.
        assertEquals("[102, 101]", channelTypes().toString());
        assertTrue(ICPView.icpShowing());
        report(4, 1);
        // Action 4 adds 100 and 101 (enter server, level up) and hides the ICP view.
        assertEquals("[102, 101, 100, 101]", channelTypes().toString());
        assertFalse(ICPView.icpShowing());
        assertEquals("/users/uplogin", server.platform.reports.get(0).optString("path"));
        report(7, 2);
        // Action 7 at level 2 adds one 101, and the server stores level 2 for role s1/r1.
        assertEquals("[102, 101, 100, 101, 101]", channelTypes().toString());
        assertEquals("2", server.maiy.user(Phone.ANDROID_ID).roles.get("s1/r1").optString("level"));

        pay("G2", "six");
        assertEquals("支付金额异常，当前支付金额为:six", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.platform.orderCount());

        pay("G3", "6");
        // A failing order still logs its finish; its retry is refused as a duplicate without a
        // second order.
        assertEquals("支付失败，失败code:1000", ShadowToast.getTextOfLatestToast());
        assertTrue(finished("G3"));
        pay("G3", "6");
        assertEquals("订单号重复", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.platform.orderCount());

        server.markPaid("G4");
        int toasts = ShadowToast.shownToastCount();
        pay("G4", "6");
        assertTrue(finished("G4"));
        // An order the server already marks paid finishes with no new toast and becomes the second
        // order.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(2, server.platform.orderCount());

        // G0, refused before login and before a role, is a new order now.
        pay("G0", "6");
        // Counted as the third order, after G3 and G4.
        assertEquals(3, server.platform.orderCount());
    }
}
