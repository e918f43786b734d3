/*
 * Checks login and re-login through the platform's page and the server's user/login verify,
 * reading the JSON the game gets in loginOnFinish. It also checks that quitting the account in the
 * platform's user center reaches the game as ReloginOnFinish. Each login adds one user/login
 * request. That count is how the test tells a real second verify from a reused result.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvotor.commonsdk_platformsdk.model.DataConvert;
import com.valtero.sdk.UserCenterPopupWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** showLoginView / showReLogionView: the platform's login page -> server verify -> loginOnFinish with the JSON the game reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

    @Test
    public void loginIsVerifiedByServerAndHandedToGame() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        String done = sdk.login("player01");
        assertTrue(done, done.startsWith("loginOnFinish 0 "));
        // The JSON follows a fixed prefix, so cutting the prefix's length off the front leaves the
        // object text.
        JSONObject json = new JSONObject(done.substring("loginOnFinish 0 ".length()));
        String userId = json.getString("userId");
        // Both key spellings carry the same id, and that id must match getCurrentUserId below.
        assertEquals(userId, json.getString("user_id"));
        assertEquals(0, json.getInt("platformChanleId"));
        // The platform-side parser must accept the same JSON the game received.
        assertNotNull(DataConvert.loginData(json.toString()));
        assertEquals(userId, sdk.manger.getCurrentUserId(sdk.activity));
        assertEquals(1, SdkDriver.requests("user", "login").size());

        // re-login: the page logs the saved account in again, verified again, the same user for the game
        int before = sdk.calls.size();
        sdk.manger.showReLogionView(sdk.activity, null);
        // Drives the login page that the re-login call brought up, as the player would.
        sdk.openLoginPage();
        // awaitAfter looks only at calls recorded after index before, so the first login's
        // loginOnFinish cannot be matched again.
        String again = sdk.awaitAfter(before, "loginOnFinish");
        assertEquals(userId, new JSONObject(again.substring("loginOnFinish 0 ".length())).getString("userId"));
        assertEquals(2, SdkDriver.requests("user", "login").size());
    }

    @Test
    public void quittingTheAccountInThePlatformsCenterTellsGameToLogInAgain() {
        SdkDriver sdk = SdkDriver.started();
        sdk.login("player01");
        // the player taps the float ball, then account management, then quit
        UserCenterPopupWindow center = new UserCenterPopupWindow(sdk.activity, true);
        // Each tagged view appears only after the previous step, so it is waited for before it is
        // clicked.
        SdkDriver.waitFor(() -> center.getContentView().findViewWithTag(11000) != null);
        center.getContentView().findViewWithTag(11000).performClick();
        SdkDriver.waitFor(() -> center.getContentView().findViewWithTag(8000) != null);
        center.getContentView().findViewWithTag(8000).performClick();
        assertEquals("ReloginOnFinish 0 退出登录", sdk.await("ReloginOnFinish"));
    }
}
