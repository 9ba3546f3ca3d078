/*
 * In portrait, with group chat switched on for this device's user, logs in through the page and
 * opens the assistant drawer. The chat tab must come before the activity tab and open first with
 * its empty-chat text. Tapping the activity tab must then show its open-server section. Tab order
 * is checked by position in the screen's text list.
 */
package com.raldeto.maiysdk;

import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 12 in portrait with group chat on: the chat tab comes first and opens first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class DrawerChatTest {

    @Test
    public void chatTabFirst() {
        // Set before launch so that the login data already carries the chat flag.
        StandInServer.get().maiy.user(Phone.ANDROID_ID).chat = true;
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        phone.js("sdkLogin", null);
        phone.waitMs(2000);

        phone.tap("助手");
        phone.waitMs(1000);
        List<String> screen = phone.screen();
        int chat = screen.indexOf("群聊");
        // The chat >= 0 check also rejects the -1 that indexOf returns when the chat tab is
        // absent.
        assertTrue(screen.toString(), chat >= 0 && chat < screen.indexOf("活动"));
        assertTrue(screen.contains("暂无群聊消息"));
        phone.tap("活动");
        phone.waitMs(1000);
        assertTrue(phone.screen().contains("活动与开服"));
    }
}
