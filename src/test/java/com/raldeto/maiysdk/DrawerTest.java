/*
 * In landscape, logs in, opens the assistant drawer and checks its tabs and its open-server and
 * event entries, with dates counted from today. It then checks the side toggle, that a pushed
 * fragment hides the navigation and removing it restores it, closing by tapping blank space, and
 * the load-failure text when the server is down. It also counts, by reflection on
 * DisplayManagerGlobal, the display listeners that belong to MLMainActivityPop: one while the
 * drawer is open and none after it closes.
 */
package com.raldeto.maiysdk;

import android.app.Fragment;
import android.hardware.display.DisplayManagerGlobal;
import android.view.View;

import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.raldeto.maiysdk.Manager.MaiySDKManager;
import com.raldeto.maiysdk.ui.BaseConstants;
import com.raldeto.maiysdk.ui.activity.MLMainActivityPop;
import com.raldeto.maiysdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13 in landscape: the drawer, its tabs, side toggle, pushed pages, open-server tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class, qualifiers = "land")
public class DrawerTest {

    /**
     * Resolves the view id by name through the SDK's ResourceUtil in the drawer's context.
     */
    private static int visibility(MLMainActivityPop drawer, String id) {
        return drawer.findViewById(ResourceUtil.getId(drawer.getContext(), id)).getVisibility();
    }

    /** The display listeners that drawers have registered and not let go. */
    private static int drawerDisplayListeners() throws Exception {
        // The list is private, so it is read by reflection. Each entry is a delegate whose
        // mListener field holds the registered listener.
        Field delegates = DisplayManagerGlobal.class.getDeclaredField("mDisplayListeners");
        delegates.setAccessible(true);
        int count = 0;
        for (Object delegate : (List<?>) delegates.get(DisplayManagerGlobal.getInstance())) {
            Object listener = delegate.getClass().getField("mListener").get(delegate);
            // Matching on the class-name prefix also counts nested and anonymous classes of
            // MLMainActivityPop, whose names extend it with '$'.
            count += listener.getClass().getName().startsWith(MLMainActivityPop.class.getName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void drawerTabsToggleAndOpenServerTab() throws Exception {
        StandInServer server = StandInServer.get();
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        phone.js("sdkLogin", null);
        phone.waitMs(2000);

        phone.tap("助手");
        phone.waitMs(1000);
        MLMainActivityPop drawer = MaiySDKManager.getInstance(phone.top()).drawerPopupView;
        assertEquals(1, drawerDisplayListeners());
        List<String> screen = phone.screen();
        assertTrue(screen.toString(), screen.containsAll(java.util.Arrays.asList("活动", "福利", "我的", "活动与开服")));
        assertFalse(screen.contains("群聊"));
        // The expected texts are built from today's date: the server opens tomorrow at 10:00, and
        // the event runs from today to seven days later.
        assertTrue(screen.contains("3服  " + java.time.LocalDate.now().plusDays(1) + " 10:00 开服"));
        assertTrue(screen.contains("首充双倍  " + java.time.LocalDate.now() + " 至 " + java.time.LocalDate.now().plusDays(7)));

        phone.tap("福利");
        assertTrue(phone.screen().contains("暂无可领取的福利"));
        assertFalse(phone.screen().contains("活动与开服"));

        // After the toggle, the position flag is true, the right navigation is visible and the
        // left one is gone.
        phone.tap("切换位置");
        phone.waitMs(1000);
        assertTrue(BaseConstants.getPosition());
        assertEquals(View.VISIBLE, visibility(drawer, "rv_navRight"));
        assertEquals(View.GONE, visibility(drawer, "rv_navLeft"));

        // A pushed fragment hides the right navigation, and removing it shows the navigation again
        // with the welfare tab's content still there.
        drawer.addFragment(new Fragment());
        phone.waitMs(100);
        assertEquals(View.GONE, visibility(drawer, "rv_navRight"));
        drawer.removeLastFragment();
        phone.waitMs(100);
        assertEquals(View.VISIBLE, visibility(drawer, "rv_navRight"));
        assertTrue(phone.screen().contains("暂无可领取的福利"));

        phone.waitMs(600);
        phone.tap("点击空白处收起");
        assertFalse(drawer.isShow());
        assertEquals(0, drawerDisplayListeners());

        // With the server down, reopening the drawer shows the load-failure text. The server is
        // then brought back up, because StandInServer is a shared singleton.
        server.setUp(false);
        phone.tap("助手");
        phone.waitMs(1000);
        assertTrue(phone.screen().contains("加载失败，请稍后再试"));
        server.setUp(true);
    }
}
