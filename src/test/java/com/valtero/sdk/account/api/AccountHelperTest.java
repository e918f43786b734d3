/*
 * Robolectric tests that run AccountHelper's and ActionHandler's input checks against a real
 * Activity and read each rejection back as the latest toast. They also check DeviceInfo's fallback
 * ids when phone-state and Wi-Fi permissions are denied. The last test checks that ThreadManager's
 * queue runs tasks in the order they were added. Each rejection case pairs the boolean result with
 * the toast text, so a case passes only if the expected rule raised the message.
 */
package com.valtero.sdk.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.valtero.sdk.common.util.ActionHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The input rules that the login, register, password and real-name pages check before sending; the device id and task queue the requests use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHelperTest {
    /**
     * A fresh activity for each test, created and resumed by setup(); it is the Context for the
     * checks and for the system services shadowed below.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Checks both halves of a rejection: the method returned false, and the last toast raised
     * carries the expected message; an earlier toast does not count, since only the latest one is
     * read.
     */
    private void assertRejected(boolean accepted, String toast) {
        assertFalse(accepted);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountAndPhoneInputsAreCheckedInOrder() {
        // Each rejected pair breaks one rule while the others hold, so the toast shows which check
        // fired; 'pl01' has four characters, below the 5-20 in the message, and 'pass 123' fails
        // on its space.
        assertRejected(AccountHelper.validateCredentials(activity, "player01", ""), "用户名密码不能为空");
        assertRejected(AccountHelper.validateCredentials(activity, "_player01", "pass123"), "用户名不能以_开头");
        assertRejected(AccountHelper.validateCredentials(activity, "pl01", "pass123"), "用户名需为5-20位字母与数字组合");
        assertRejected(AccountHelper.validateCredentials(activity, "player01", "pass 123"), "登录密码需为6-20位字母或数字");
        assertTrue(AccountHelper.validateCredentials(activity, "player01", "pass123"));

        // validatePhoneCode takes the phone, the password and the SMS code; '1381234567' has ten
        // digits and is refused, and '12345' is a five-character password, below the six the
        // message asks for.
        assertRejected(AccountHelper.validatePhoneCode(activity, "13812345678", "pass123", ""), "验证码不能为空");
        assertRejected(AccountHelper.validatePhoneCode(activity, "1381234567", "pass123", "1234"), "手机号格式错误");
        assertRejected(AccountHelper.validatePhoneCode(activity, "13812345678", "12345", "1234"), "登录密码需为6-20位字母或数字");
        assertTrue(AccountHelper.validatePhoneCode(activity, "13812345678", "pass123", "1234"));
        // An eleven-digit number starting with 2 is refused as well, so the format check looks at
        // the leading digit, not only the length.
        assertRejected(AccountHelper.validatePhone(activity, "23812345678"), "手机号格式错误");

        // fast register fills in random credentials that must pass the same rules
        assertTrue(AccountHelper.validateCredentials(activity, ActionHandler.randomString(), ActionHandler.randomString()));
    }

    @Test
    public void idCardCheckAndBirthday() {
        assertRejected(ActionHandler.checkIdentity(activity, "11010119900307123X", ""), "姓名不能为空");
        assertRejected(ActionHandler.checkIdentity(activity, "1101011990030712", "张三"), "身份证号格式错误");
        assertEquals("1990-03-07", ActionHandler.toBirthday("11010119900307123X"));
        assertEquals("", ActionHandler.toBirthday("110101900307123"));
    }

    @Test
    public void deviceIdsFallBackWhenPermissionsAreDenied() throws Exception {
        // DeviceInfo keeps both ids in static fields; clearing them makes the getters below read
        // again under the denied permissions instead of returning a value cached by an earlier
        // test.
        for (String read : new String[]{"s_imei", "s_macAddress"}) { // not read yet in this start
            Field id = DeviceInfo.class.getDeclaredField(read);
            id.setAccessible(true);
            id.set(null, null);
        }
        // Denying READ_PHONE_STATE and ACCESS_WIFI_STATE on the shadows makes the platform lookups
        // fail, which is the path under test.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setAccessWifiStatePermission(false);
        // With the phone id unreadable, getImeiCode must return the same value as getIMEINew, and
        // a MAC address must still be returned.
        assertEquals(DeviceInfo.getIMEINew(), DeviceInfo.getImeiCode(activity));
        assertNotNull(DeviceInfo.getMacAddress(activity));
    }

    @Test
    public void queuedTasksRunOnceEachInOrder() throws Exception {
        // Synchronized because the tasks append from the queue's worker thread while the test
        // thread reads the size.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // The first task sleeps 300 ms, so if the queue ran tasks in parallel, 'b' would be added
        // first and the order check would fail.
        ThreadManager.getInstance().queueTask(() -> {
            try { Thread.sleep(300); } catch (InterruptedException e) { }
            ran.add("a");
        });
        ThreadManager.getInstance().queueTask(() -> ran.add("b"));
        // Polls for up to 5 s in 20 ms steps; the list is compared even after a timeout, so a
        // missing or repeated run fails as a wrong list.
        long end = System.currentTimeMillis() + 5000;
        while (ran.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("a", "b"), ran);
    }
}
