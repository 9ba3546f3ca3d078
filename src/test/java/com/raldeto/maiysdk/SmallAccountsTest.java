/*
 * Tests the small-account list in two ways. One binds the adapter straight from parsed JSON and
 * checks that a reused row hides its switch control for an account whose status is 2. The other
 * runs the whole app against StandInServer. It logs in, opens 小号管理 and adds an account, first with
 * an empty name that is refused by toast. It then sets the default, renames, opens the trading
 * prompt and switches. The switch reloads the game web view, so the next sdkLogin signs in as the
 * second account.
 */
package com.raldeto.maiysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.raldeto.maiysdk.bean.SmallAccountInfo;
import com.raldeto.maiysdk.ui.adapter.MLSmallAccountAdapter;
import com.raldeto.maiysdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: the small-account list, default, rename, add, trade dialog and switch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class SmallAccountsTest {
    private Phone phone;

    private void tap(String text) {
        phone.tap(text);
        phone.waitMs(1200);
    }

    /**
     * Assumes the latest dialog's custom view is the EditText itself, and fills it before the
     * dialog's button is tapped.
     */
    private void typeInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
        input.setText(text);
    }

    @Test
    public void anAccountOnSaleCannotBeSwitchedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallAccountInfo info = new Gson().fromJson("{\"list\":[{\"alias\":\"小号2\",\"status\":1},{\"alias\":\"小号3\",\"status\":2}]}", SmallAccountInfo.class);
        MLSmallAccountAdapter adapter = new MLSmallAccountAdapter(activity);
        adapter.addData(info.getList());
        View row = adapter.getView(0, null, null);
        View switchTo = row.findViewById(ResourceUtil.getId(activity, "ll_qh"));
        assertEquals(View.VISIBLE, switchTo.getVisibility());
        // Passing the first row back as the convert view means the same ll_qh view is checked
        // again, so rebinding to status 2 must set it to GONE.
        adapter.getView(1, row, null);
        assertEquals(View.GONE, switchTo.getVisibility());
    }

    @Test
    public void smallAccounts() {
        StandInServer server = StandInServer.get();
        phone = new Phone().launch();
        tap("同意并继续");
        phone.waitMs(3000);
        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        tap("助手");
        tap("我的");
        tap("小号管理");
        assertTrue(phone.screen().toString(), phone.screen().contains("小号1") && phone.screen().contains("·当前登录"));
        // The page opening is expected as a server event in the form "username event".
        assertTrue(server.maiy.events.contains("ml100001 SmallAccountLoginPageAppear"));

        tap("添加小号");
        tap("添加");
        // Tapping 添加 with nothing typed must give the toast; the dialog is opened again before a
        // name is typed.
        assertEquals("小号名称不能为空", ShadowToast.getTextOfLatestToast());
        tap("添加小号");
        typeInDialog("战士号");
        tap("添加");
        assertTrue(phone.screen().contains("战士号"));

        tap("默认");
        tap("确定");
        // Confirming 默认 must leave the first alt on the server no longer marked default.
        assertFalse(server.maiy.user(Phone.ANDROID_ID).alts.get(0).isDefault);

        tap("改名");
        typeInDialog("主号");
        tap("保存");
        assertTrue(phone.screen().contains("主号"));

        tap("出售小号");
        assertTrue(phone.screen().contains("出售或回收小号需要前往交易平台，是否前往？"));
        tap("确定");
        // With no game box app installed on the test device, confirming the trade prompt ends in
        // this toast.
        assertEquals("请先安装游戏盒子", ShadowToast.getTextOfLatestToast());

        // Counts the scripts run so far, so that exactly one more script is run by the sdkLogin
        // after the switch.
        int scripts = PageShadow.SCRIPTS.size();
        tap("切换");
        tap("确定");
        // Switching must reload the game web view exactly once.
        assertEquals(1, org.robolectric.Shadows.shadowOf((android.webkit.WebView) phone.top().findViewById(com.orange.game.R.id.web_view)).getReloadInvocations());
        phone.js("sdkLogin", null);
        phone.waitMs(2000);
        assertEquals(scripts + 1, PageShadow.SCRIPTS.size());
        // The second alt on the server is ml100001_2, and the mine tab then shows that name with
        // the same 25 unread.
        assertEquals("ml100001_2", server.maiy.user(Phone.ANDROID_ID).alts.get(1).altUsername);
        tap("助手");
        tap("我的");
        assertTrue(phone.screen().toString(), phone.screen().contains("账号：ml100001_2  未读消息 25"));
    }
}
