/*
 * Drives the screenshot listener and the account history through a launched Phone and checks what
 * each one records. The screenshot test turns on ScreenshotManager's static switch, starts
 * listening on the top activity, fires media-store change notifications and counts the file paths
 * passed to its callback. The account test writes through one AccountData and reads back through
 * new instances, so the history has to persist in shared preferences and not only in the object.
 */
package com.orange.core;

import android.content.ContentUris;
import android.provider.MediaStore;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.datasave.accounthistory.AccountBean;
import com.orange.core.datasave.accounthistory.AccountData;
import com.orange.core.screen.ScreenshotManager;
import com.orange.start.PageShadow;
import com.orange.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 20 and 22: a new screenshot is saved as PNG and reported; the account history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ScreenshotAndAccountsTest {

    /**
     * Collects the usernames in list order so that a whole history can be compared as one string.
     */
    private static List<String> names(LinkedList<AccountBean> list) {
        List<String> names = new ArrayList<>();
        for (AccountBean bean : list) {
            names.add(bean.getUsername());
        }
        return names;
    }

    @Test
    public void screenshotIsSavedAndReported() throws Exception {
        Phone phone = new Phone().launch();
        List<String> shots = new ArrayList<>();
        // The switch is static and is set before startListen is called.
        ScreenshotManager.screenshotSwitch = true;
        ScreenshotManager.getInstance().startListen(phone.top(), shots::add);
        // A change on the bare images collection URI is expected to produce exactly one saved path
        // in the callback.
        phone.app().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        phone.waitMs(100);
        assertEquals(1, shots.size());
        File png = new File(shots.get(0));
        byte[] magic = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            in.read(magic);
        }
        // A PNG header has the letters "PNG" at bytes 1 to 3, and byte 0 is not ASCII, so only
        // bytes 1 to 3 are decoded.
        assertEquals("PNG", new String(magic, 1, 3, "US-ASCII"));
        // The image must be written under the app's external files directory.
        assertTrue(png.getParentFile().getPath().startsWith(phone.app().getExternalFilesDir(null).getPath()));
        // A second change on the same bare URI must not add a path, so the count stays at 1.
        phone.app().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        phone.waitMs(100);
        assertEquals(1, shots.size());
        // Changes on two different item URIs, ids 7 and 8, each add a path, which takes the count
        // from 1 to 3.
        phone.app().getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), null);
        phone.waitMs(100);
        phone.app().getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 8), null);
        phone.waitMs(100);
        assertEquals(3, shots.size());
        ScreenshotManager.getInstance().stopListen();
    }

    @Test
    public void accountHistoryKeepsFiveNewestLast() {
        AccountData data = new AccountData();
        data.readAllAccount(AccountData.AccountType.USER_ACCOUNT);
        // Adds user1 to user6, re-adds user3 and adds an empty name. The expected list has user1
        // dropped as the oldest, user3 moved to the end, the empty name absent, and five names
        // left.
        for (int i = 1; i <= 6; i++) {
            data.addAccount(new AccountBean("user" + i));
        }
        data.addAccount(new AccountBean("user3"));
        data.addAccount(new AccountBean(""));
        assertEquals("[user2, user4, user5, user6, user3]", names(data.readAllAccount(AccountData.AccountType.USER_ACCOUNT)).toString());
        data.removeAccount("user5");
        // After user5 is removed and user4 is updated, a new instance reads [user2, user4, user6,
        // user3], with user4 still in its old place.
        data.updateAccount(new AccountBean("user4"));

        AccountData again = new AccountData();
        assertEquals("[user2, user4, user6, user3]", names(again.readAllAccount(AccountData.AccountType.USER_ACCOUNT)).toString());
        // The history is stored as JSON under the preference key userAccountData, with one
        // username field per account.
        assertTrue(SharedPreferencesUtils.getString("userAccountData").contains("\"username\":\"user6\""));
        // The phone-number history is kept separately and stays empty after user accounts are
        // written.
        assertTrue(new AccountData().readAllAccount(AccountData.AccountType.PHONE_NUMBER).isEmpty());
    }
}
