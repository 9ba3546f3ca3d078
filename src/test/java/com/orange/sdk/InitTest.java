/*
 * Exercises the activation failure dialog and its retry loop. With the server down and the device
 * blocked, the network-failure dialog appears, and its network-settings button opens Wi-Fi
 * settings and returns to the dialog. A retry with the server up still fails on the block, and a
 * retry after unblocking logs success and shows the ICP label. Success is detected from a log line
 * tagged gamelog, and an OAID lookup made afterwards must report the android ID as an AID.
 */
package com.orange.sdk;

import com.orange.core.oaid.OaidCallback;
import com.orange.core.oaid.OaidHelper;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.view.icp.ICPView;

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

/** Job 2: activation with its failure dialog (server down, device refused), retry, ICP label. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class InitTest {

    /**
     * Scans every entry logged under the gamelog tag in this test, and any single match counts as
     * success.
     */
    private static boolean initSucceeded() {
        return ShadowLog.getLogsForTag("gamelog").stream().anyMatch(log -> log.msg.equals("初始化成功"));
    }

    @Test
    public void failedActivationShowsTheRetryDialogAndRetryInitialises() {
        StandInServer server = StandInServer.get();
        // Both faults are set before launch, so the first attempt fails on the network and not on
        // the block.
        server.setUp(false);
        server.platform.setBlocked(Phone.ANDROID_ID, true);
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        assertTrue(phone.screen().toString(), phone.screen().contains("网络请求失败，请检测网络(SDK)"));

        phone.tap("网络设置");
        assertEquals("android.settings.WIFI_SETTINGS", phone.intents.get(phone.intents.size() - 1).getAction());
        phone.back();
        assertTrue(phone.screen().contains("重试"));

        // With the server back but the device still blocked, the retry must show the blocked
        // message and log no success.
        server.setUp(true);
        phone.tap("重试");
        phone.waitMs(1000);
        assertTrue(phone.screen().toString(), phone.screen().contains("设备已被禁止(SDK)"));
        assertFalse(initSucceeded());

        server.platform.setBlocked(Phone.ANDROID_ID, false);
        phone.tap("重试");
        phone.waitMs(1000);
        assertTrue(initSucceeded());
        assertTrue(ICPView.icpShowing());
        assertTrue(phone.screen().contains(server.platform.icp));

        // A later lookup still reports the saved fallback as the AID it is.
        List<String> ids = new ArrayList<>();
        // The callback records every result, and the assertion below expects exactly one.
        new OaidHelper().initOaid(new OaidCallback() {
            @Override
            public void deviceResult(String deviceType, String deviceId) {
                ids.add(deviceType + " " + deviceId);
            }
        });
        assertEquals("[" + OaidCallback.DEVICE_AID + " " + Phone.ANDROID_ID + "]", ids.toString());
    }
}
