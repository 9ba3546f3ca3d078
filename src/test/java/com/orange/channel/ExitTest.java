/*
 * Robolectric test of two exit dialogs. The SDK's own dialog closes on continue. Back opens the
 * bridge's dialog, whose text matches IBridgeApi.exit: continue keeps the activity, and exit
 * finishes it.
 */
package com.orange.channel;

import com.orange.channel.entity.GameChannelEntity;
import com.orange.core.utils.ContextUtil;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 9: back runs the channel's exit (1 exits, other results stay); the SDK's exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ExitTest {

    @Test
    public void backAndExitDialogs() {
        StandInServer.get();
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);

        // This dialog's text differs from the bridge's by one character, so each assertion tells
        // which dialog is showing.
        GameChannelEntity.getInstance().useSdkExitDialog();
        phone.waitMs(100);
        assertTrue(phone.screen().contains("确定要退出游戏吗？"));
        phone.tap("继续游戏");
        assertFalse(phone.screen().contains("确定要退出游戏吗？"));

        phone.back();
        assertTrue(phone.screen().contains("确定退出游戏吗？"));
        phone.tap("继续游戏");
        // Continuing leaves an activity on top.
        assertNotNull(phone.top());
        assertFalse(phone.screen().contains("确定退出游戏吗？"));

        phone.back();
        phone.tap("退出");
        // Exiting leaves no activity on top, while the package is still reported on the device.
        assertNull(phone.top());
        assertTrue(ContextUtil.hasAppInDevice(phone.app().getPackageName()));
    }
}
