/*
 * Drives the game page's native bridge from the test side: each test launches the app afresh,
 * calls the bridge's methods the way page script would through AppDriver.callFromPage, and then
 * checks what reached the recorded server requests, which activities, dialogs or toasts appeared,
 * and which jsBridge reply the page got back. The first argument of commonNativeMethod is a method
 * id that picks the action, and the last argument is a token the reply must carry back. Replies
 * are read from the last script the WebView evaluated.
 */
package com.dalvotor.commonsdk_platformsdk.components;

import static com.dalvotor.gameclient.AppDriver.callFromPage;
import static com.dalvotor.gameclient.AppDriver.waitUntil;
import static com.dalvotor.gameclient.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.dalvotor.gameclient.AppDriver;
import com.dalvotor.gameclient.MainActivity;
import com.valtero.paysdk.charge.ChargeActivity;
import com.valtero.sdk.account.dialog.ExitDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The game page's calls on window.dalvotorWebview and the replies it gets (javascript:jsBridge({...})). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * loginPayAndLogoutAreAnsweredToThePage compares the pay reply's param with this exact text,
     * so the charge string must come back to the page unchanged.
     */
    private static final String CHARGE = "{\"amount\":600,\"cpProductId\":\"p6\",\"productName\":\"60元宝\",\"serverId\":\"s1\","
            + "\"serverName\":\"一服\",\"roleId\":\"r1\",\"roleName\":\"英雄\",\"roleLevel\":\"3\",\"orderId\":\"cp-1\"}";

    /**
     * Strips the "javascript:jsBridge(" prefix and the closing parenthesis from the last evaluated
     * script and parses what remains as one JSON object; with no script evaluated yet, the
     * substring call throws.
     */
    private static JSONObject lastReply(WebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject(js.substring("javascript:jsBridge(".length(), js.length() - 1));
    }

    @Test
    public void nativeMethodIdsReachTheSdk() throws Exception {
        MainActivity main = AppDriver.launch();
        WebView web = webView(main);
        AppDriver.login(main, "jsuser01");
        // "3" role data: create, enter, level up reach the server
        for (int type = 2; type <= 4; type++) {
            // Types 2, 3 and 4 each send roleLevel equal to the type, so the three calls differ in
            // more than dataType.
            callFromPage(web, "commonNativeMethod", "3", "{\"dataType\":" + type + ",\"roleId\":\"r1\",\"roleName\":\"英雄\","
                    + "\"serverId\":\"s1\",\"roleLevel\":\"" + type + "\",\"vipLevel\":\"1\"}", "");
        }
        // The role reports go out off the main thread, so the test polls the recorded requests for
        // up to ten seconds until all three markers appear, in any order.
        waitUntil(() -> {
            String sent = StubServer.requests().toString();   // create, enter (account SDK), level up
            return sent.contains("\"ac\":\"add\"") && sent.contains("GET-ROLE-INFO") && sent.contains("\"ac\":\"level\"");
        }, 10000);
        // "2" charge: an order is made and the pay screen opens
        callFromPage(web, "commonNativeMethod", "2", CHARGE, "pay-token");
        Intent pay;
        // Each waitForStarted call removes one started intent, so earlier starts are drained until
        // the charge screen's intent turns up; it fails after twenty seconds if none comes.
        do {    // (the ad adapter's permission request at register came first)
            pay = AppDriver.waitForStarted(main);
        } while (!pay.getComponent().getClassName().equals(ChargeActivity.class.getName()));
        assertEquals("600", pay.getStringExtra("amount"));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("\"ac\":\"make_order\"")
                && r.contains("\"cp_order_id\":\"cp-1\"")));   // the page's own order id
        // "5" immersive is taken (no toast), "6" is not
        int toasts = ShadowToast.shownToastCount();
        callFromPage(web, "commonNativeMethod", "5", "", "");
        assertEquals(toasts, ShadowToast.shownToastCount());
        callFromPage(web, "commonNativeMethod", "6", "", "");
        assertEquals("不支持的本地方法id:6", ShadowToast.getTextOfLatestToast());
        // "7" exit: the SDK's exit view, once
        callFromPage(web, "commonNativeMethod", "7", "", "");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // Counting every shown ExitDialog, not just the latest, proves id 7 opened the exit view
        // exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExitDialog).count());
        // "4" logout
        callFromPage(web, "commonNativeMethod", "4", "", "logout-token");
        // Logout clears the static uid to the same value restartProcess starts it at.
        assertEquals("", MainActivity.uid);
    }

    @Test
    public void toastAndPhoneParams() throws Exception {
        MainActivity main = AppDriver.launch();
        WebView web = webView(main);
        callFromPage(web, "toast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // getPhoneParam returns its answer straight to the caller as a JSON string rather than
        // through jsBridge, hence the cast of the call's result.
        JSONObject phone = new JSONObject((String) callFromPage(web, "getPhoneParam"));
        for (String key : new String[]{"imei", "mac", "deviceId", "utma", "screen", "os_version", "android_id"}) {
            assertTrue(key, phone.has(key));
        }
        assertEquals("1", phone.getString("os"));
        assertEquals(Build.BRAND, phone.getString("brand"));
        assertEquals(Build.MODEL, phone.getString("model"));
        assertFalse(phone.getString("utma").isEmpty());
    }

    @Test
    public void loginPayAndLogoutAreAnsweredToThePage() throws Exception {
        MainActivity main = AppDriver.launch();
        WebView web = webView(main);
        AppDriver.login(main, "jsuser02");
        // AppDriver.login returns once any script was evaluated, so the last reply is the login
        // answer: callback 1, the page's token echoed, and the user data as a JSON string in
        // param.
        JSONObject reply = lastReply(web);
        assertEquals("1", reply.getString("callback"));
        assertEquals("login-token", reply.getString("token"));
        JSONObject user = new JSONObject(reply.getString("param"));
        assertEquals(MainActivity.uid, user.getString("userId"));
        assertTrue(user.has("sign") && user.has("guid") && user.has("timestamp"));
        // pay success: the broadcast the pay screen sends on success
        callFromPage(web, "commonNativeMethod", "2", CHARGE, "pay-token");
        // The same action and chargeType extra the pay screen sends on success are broadcast here,
        // so no ChargeActivity has to run.
        main.sendBroadcast(new Intent("cn.dalvotor.charge.widget").putExtra("chargeType", "success"));
        // The pay reply arrives after the broadcast is handled, so the test waits for the charge's
        // token in the evaluated script before parsing it.
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("pay-token"), 5000);
        reply = lastReply(web);
        assertEquals("3", reply.getString("callback"));
        assertEquals(CHARGE, reply.getString("param"));
        // logout
        callFromPage(web, "commonNativeMethod", "4", "", "logout-token");
        // Waiting on the logout token makes sure the last reply read is the logout answer,
        // callback 2, and not the earlier pay reply.
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("logout-token"), 5000);
        assertEquals("2", lastReply(web).getString("callback"));
    }
}
