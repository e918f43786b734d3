package com.valtero.sdk.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Saved sessions: what a login saves (SessionManager.saveRecordAsync into the SQLite session table) and
 * what the next start reads back (getAccountRecord). That the password does not read back (blank salt)
 * is shown in SdkApiImplTest.savedSessionHasNoPasswordSoSilentLoginStops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {

    private static AccountInfo account(String name, String password, String serverUid, String phone) {
        AccountInfo info = new AccountInfo();
        info.uid = name;
        info.token = password;
        info.username = serverUid;
        info.nickname = phone;
        info.level = 1;
        return info;
    }

    @Test
    public void loginSavesOneRowPerAccountNewestFirst() throws Exception {
        Field instance = AccountStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager sessions = SessionManager.getInstance();

        sessions.saveRecordAsync(activity, account("player01", "pass123", "9001", "13812345678"));
        waitForSaves(activity, 1, "player01");
        AccountInfo second = account("player02", "pass456", "9002", null);
        second.status = 1;
        sessions.saveRecordAsync(activity, second);
        waitForSaves(activity, 2, "player02");
        // the same login saved again updates its row
        sessions.saveRecordAsync(activity, account("player01", "pass123", "9001", "13812345678"));
        waitForSaves(activity, 2, "player01");

        AccountInfo[] all = AccountStore.getInstance(activity).getAllSessions();
        assertEquals(2, all.length);
        AccountInfo latest = sessions.getAccountRecord(activity);
        assertEquals("player01", latest.uid);
        assertEquals("9001", latest.username);
        assertEquals("13812345678", latest.nickname);
        assertEquals(1, latest.level);
        assertNotEquals("pass123", latest.extra); // the saved token column never holds the password in the clear
        assertEquals(1, AccountStore.getInstance(activity).findByUserName("player02").status);
        assertNull(AccountStore.getInstance(activity).findByUserName("player03"));
    }

    /** Waits until the last save is the newest of rows, and the clock has passed it so the next save sorts after it. */
    private static void waitForSaves(Activity activity, int rows, String newest) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            AccountInfo[] all = AccountStore.getInstance(activity).getAllSessions();
            if (all != null && all.length == rows && newest.equals(all[0].uid)
                    && System.currentTimeMillis() > all[0].lastLoginTime)
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("session not saved");
    }
}
