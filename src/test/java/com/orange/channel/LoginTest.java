/*
 * Checks that MiluApi is the factory's api. It then runs a login the channel refuses and a
 * successful retry whose script carries the platform uid and signature. It ends with a logout that
 * reloads the page, a second login, and a direct reLogin on the bridge.
 */
package com.orange.channel;

import android.webkit.WebView;

import com.orange.channel.cnsdk.GuopanManager;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.start.Platform;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.milu.MiluApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (channel part), 3 and 8: init through the bridge, login, refused login, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class LoginTest {

    /**
     * The last script PageShadow recorded; List.get throws when none was recorded.
     */
    private static String lastScript() {
        return PageShadow.SCRIPTS.get(PageShadow.SCRIPTS.size() - 1);
    }

    @Test
    public void loginRefusedLoginAndLogout() throws Exception {
        StandInServer server = StandInServer.get();
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        assertTrue(GPApiFactory.getGPApi() instanceof MiluApi);

        // With tokens expiring the channel refuses: a refusal message shows and no script reaches
        // the page.
        server.channel.expireTokens = true;
        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        assertTrue(phone.screen().toString(), phone.screen().contains("渠道登录校验失败，请重新登录"));
        assertTrue(PageShadow.SCRIPTS.isEmpty());

        server.channel.expireTokens = false;
        phone.tap("重新登录");
        phone.waitMs(2000);
        String uin = GuopanManager.instance().getGuopanAPI().getLoginUin();
        // The platform account is keyed gp_ plus the bridge's login uin.
        Platform.Account account = server.platform.account("gp_" + uin);
        // The login script passes uid and signature joined by a bar.
        assertEquals("javascript:hgCallLoginSucc(\"" + account.uid + "|" + Platform.sign(account) + "\")", lastScript());
        assertTrue(phone.screen().contains("助手"));

        phone.js("sdkLogout", null);
        WebView page = phone.top().findViewById(com.orange.game.R.id.web_view);
        // Logout reloads the game page exactly once and removes the 助手 text.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertFalse(phone.screen().contains("助手"));

        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        // The second login adds one script, two in all.
        assertEquals(2, PageShadow.SCRIPTS.size());
        assertTrue(phone.screen().contains("助手"));

        // reLogin is called straight on the bridge; one result, code 0, is expected.
        List<Integer> relogins = new ArrayList<>();
        ((MiluApi) GPApiFactory.getGPApi()).reLogin(phone.top(), result -> relogins.add(result.mErrCode));
        phone.waitMs(2000);
        assertEquals("[0]", relogins.toString());
    }
}
