/*
 * Logs in a 16-year-old account and checks the heartbeat count and the stop message. It then
 * checks the real-name query before and after the server's age drops to 0, and the cert window's
 * answer. Callback answers are collected in a list and read after a wait.
 */
package com.orange.channel;

import com.orange.channel.cnsdk.GuopanManager;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 10 and 11: a minor's heartbeat and its stop message; the real-name query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class HeartbeatAndCertTest {

    @Test
    public void minorGetsTheBeatAndTheStopDialog() {
        StandInServer server = StandInServer.get();
        // Set on the server before launch, ahead of login.
        server.maiy.user(Phone.ANDROID_ID).age = 16;
        server.platform.minorBeats = 0;
        Phone phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        phone.js("sdkLogin", null);
        phone.waitMs(3000);

        // Exactly one beat is expected for the account keyed gp_ plus the bridge's login uin.
        assertEquals(1, server.platform.account("gp_" + GuopanManager.instance().getGuopanAPI().getLoginUin()).beats);
        // The screen text is the assertion message, shown when the check fails.
        assertTrue(phone.screen().toString(), phone.screen().contains("您今日的游戏时间已用完，请注意休息"));

        List<String> answers = new ArrayList<>();
        GuopanManager.instance().getGuopanAPI().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(int errCode, boolean isCertified, int age) {
                answers.add(errCode + " " + isCertified + " " + age);
            }
        });
        // Answers may arrive after the call returns, so the test waits before reading the list.
        phone.waitMs(1000);
        // Error 0, certified, and the age 16 set above.
        assertEquals("0 true 16", answers.get(0));

        // With age 0 the query is expected to give the unknown-age answer: 0, false, -1.
        server.maiy.user(Phone.ANDROID_ID).age = 0;
        GuopanManager.instance().getGuopanAPI().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(int errCode, boolean isCertified, int age) {
                answers.add(errCode + " " + isCertified + " " + age);
            }
        });
        GuopanManager.instance().getGuopanAPI().openCertWindow(new IGPOpenCertWindowObsv() {
            @Override
            public void onOpenCertWindowFinish(int errCode, boolean isCertified, int age) {
                answers.add("window " + isCertified);
            }
        });
        phone.waitMs(1000);
        // contains rather than an index, because the order of the query and window answers is not
        // asserted.
        assertTrue(answers.toString(), answers.contains("0 false -1"));
        assertTrue(answers.contains("window false"));

        phone.tap("退出游戏");
        // Tapping the exit button leaves no activity on top.
        assertEquals(null, phone.top());
    }
}
