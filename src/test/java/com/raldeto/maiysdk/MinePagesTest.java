/*
 * Drives the app on a Robolectric phone against a StandInServer and checks the message centre and
 * customer service pages. It launches, accepts the prompt, logs in through the page's sdkLogin
 * call and opens the mine tab. From there it pages through 25 unread notices, reads one, marks all
 * read and refreshes with the server down and then up. It ends with the quick-service accordion
 * and the FAQ web page. Each step reads the screen as a list of text lines right after a tap and a
 * fixed wait.
 */
package com.raldeto.maiysdk;

import android.webkit.WebView;

import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 16: messages (pages, read, clear all, refresh of the mine tab) and customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class MinePagesTest {
    private Phone phone;

    /**
     * Counts screen lines that begin with the prefix, so "[未读] 系统通知" gives the number of unread
     * notice rows now shown.
     */
    private long count(String prefix) {
        return phone.screen().stream().filter(text -> text.startsWith(prefix)).count();
    }

    private void tap(String text) {
        phone.tap(text);
        phone.waitMs(1000);
    }

    @Test
    public void messagesAndCustomerService() {
        StandInServer.get();
        phone = new Phone().launch();
        tap("同意并继续");
        phone.waitMs(3000);
        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        tap("助手");
        tap("我的");
        assertTrue(phone.screen().toString(), phone.screen().contains("账号：ml100001  未读消息 25"));

        tap("消息中心");
        // The first page shows 20 of the 25 unread notices, the next 加载更多 adds the last 5, and a
        // further one only shows the end marker.
        assertEquals(20, count("[未读] 系统通知"));
        tap("加载更多");
        assertEquals(25, count("[未读] 系统通知"));
        tap("加载更多");
        assertTrue(phone.screen().contains("没有更多了"));

        tap("[未读] 系统通知 24");
        List<String> text = phone.screen();
        assertTrue(text.toString(), text.contains("系统通知 24") && text.contains("这是第 24 条通知的内容。"));
        tap("返回");
        assertTrue(phone.screen().contains("系统通知 24"));
        // 19 is one page of 20 less the notice just read, so the list is expected back at its
        // first page after 返回.
        assertEquals(19, count("[未读] 系统通知"));

        tap("全部已读");
        assertEquals(0, count("[未读]"));
        // With the server set down, a refresh must show the empty state; set back up, the list
        // returns.
        StandInServer.get().setUp(false);
        tap("刷新");
        assertTrue(phone.screen().contains("暂无消息"));
        StandInServer.get().setUp(true);
        tap("刷新");
        assertFalse(phone.screen().contains("暂无消息"));
        tap("返回");
        // After 全部已读 the unread count on the mine tab must drop from 25 to 0.
        assertTrue(phone.screen().toString(), phone.screen().contains("账号：ml100001  未读消息 0"));

        tap("快捷客服");
        tap("▶ 如何修改小号名称？");
        assertTrue(phone.screen().contains("在 我的-小号管理 中点击 改名。"));
        tap("▶ 账号被盗怎么办？");
        // Opening a second question must close the first answer, and tapping its ▼ header must
        // leave no question open.
        assertFalse(phone.screen().contains("在 我的-小号管理 中点击 改名。"));
        assertTrue(phone.screen().contains("请立即修改密码并联系客服冻结账号。"));
        tap("▼ 账号被盗怎么办？");
        assertEquals(0, count("▼"));
        tap("返回");

        tap("常见问题");
        // The FAQ WebView is found by its resource name, and its last loaded URL carries id=1.
        WebView faq = phone.top().findViewById(com.raldeto.maiysdk.util.ResourceUtil.getId(phone.top(), "webView"));
        assertEquals("https://sdk.host.example/getFrequentlyQuest?id=1", shadowOf(faq).getLastLoadedUrl());
        assertFalse(phone.screen().contains("加载中…"));
    }
}
