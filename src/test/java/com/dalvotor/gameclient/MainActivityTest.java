/*
 * Covers MainActivity as a launched app: each test that needs a running game builds a fresh
 * process with AppDriver.launch, then checks the page load and WebView settings, the launcher's
 * meta-data choice of main activity, the relogin overlay after a failed login, the cover shown
 * while the network is down and the back key's two exit paths. Network and login outcomes come
 * from the test itself, through Robolectric's connectivity shadow and by calling the account SDK's
 * login callback directly.
 */
package com.dalvotor.gameclient;

import static com.dalvotor.gameclient.AppDriver.callFromPage;
import static com.dalvotor.gameclient.AppDriver.waitUntil;
import static com.dalvotor.gameclient.AppDriver.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.util.SpUtils;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.account.dialog.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsTheGamePageAndShowsTheLoginViewOverIt() throws Exception {
        MainActivity main = AppDriver.launch();
        // The account SDK's init call must be among the recorded requests, showing the SDK start
        // reached the server.
        assertTrue(StubServer.requests().toString().contains("USER-LOADING"));   // SDK init reached the account SDK
        WebView web = webView(main);
        assertEquals("http://sdk.example/game.html?game_id=1001", shadowOf(web).getLastLoadedUrl());
        assertEquals("10", SpUtils.getStringValue(main, "key_channelid"));    // from_id kept
        assertNotNull(shadowOf(web).getJavascriptInterface("dalvotorWebview"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Mixed content is never allowed, so a secure page could not pull insecure resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Id 1 with a token must lead the main activity to start the SDK's LoginActivity.
        callFromPage(web, "commonNativeMethod", "1", "", "login-token");
        Intent login = AppDriver.waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theLauncherStartsTheMainActivityNamedInMetaData() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The package's meta-data is changed before the splash starts, so it reads
        // dalvotor_MainActivity as LoginActivity and must start that instead; there is no launch()
        // here, so the process Robolectric set up is used as it is.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("dalvotor_MainActivity", LoginActivity.class.getName());
        android.app.Activity splash = AppDriver.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(LoginActivity.class.getName(), AppDriver.waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedLoginShowsTheReloginOverlayWhoseTapOpensTheLoginView() throws Exception {
        MainActivity main = AppDriver.launch();
        callFromPage(webView(main), "commonNativeMethod", "1", "", "login-token");
        AppDriver.waitForStarted(main);
        // State 1 with no uid and the message cancel is a login that did not complete.
        AppDriver.accountSdkAnswersLogin(1, null, null, null, "cancel");   // login not completed
        View overlay = (View) AppDriver.getField(main, "reloginview");
        // The overlay becomes visible later, so the test polls; the click must then hide it at
        // once and start the login view.
        waitUntil(() -> overlay.getVisibility() == View.VISIBLE, 5000);
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(LoginActivity.class.getName(), AppDriver.waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void lostNetworkCoversThePageAndItsReturnReloadsIt() {
        MainActivity main = AppDriver.launch();
        WebView web = webView(main);
        String url = shadowOf(web).getLastLoadedUrl();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked down, so no other network keeps the app online.
        setNetwork(cm, false);
        ViewGroup content = main.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The broadcast must make the app add exactly one cover view to the content root and hide
        // the page.
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitUntil(() -> content.getChildCount() == views + 1, 5000);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals("网络连接发生异常，请检查网络", ShadowToast.getTextOfLatestToast());
        // Loading a blank page first makes the final check prove that the reconnect reloaded the
        // game URL.
        web.loadUrl("about:blank");
        setNetwork(cm, true);
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitUntil(() -> content.getChildCount() == views, 5000);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backKeyOpensTheSdkExitViewOrElseTheGamesOwnExitDialog() throws Exception {
        MainActivity main = AppDriver.launch();
        // With the SDK started, back opens the SDK's ExitDialog, and its exit button must finish
        // the activity once the looper idles.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertTrue(exit.findViewById(com.valtero.sdk.common.util.ResourceUtil.getResId(main, "id", "exit")).performClick());
        AppDriver.idle();
        assertTrue(main.isFinishing());                       // exitViewOnFinish(0) closes the game
        // when the SDK did not start, there is no SDK exit view: the game's own dialog asks
        MainActivity second = AppDriver.launch();
        // Clearing initSuccess makes the activity treat the SDK as not started, so back shows the
        // game's own AlertDialog instead.
        AppDriver.setField(AppDriver.commonSdk(), "initSuccess", false);
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog own = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出游戏?", shadowOf(own).getMessage());
        // The positive button must close the dialog and leave the game running.
        own.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 继续游戏
        AppDriver.idle();
        assertFalse(own.isShowing());
        assertFalse(second.isFinishing());
    }

    private static void setNetwork(ConnectivityManager cm, boolean up) {
        // Each network type gets a NetworkInfo that is available, and connected only when up, with
        // the detailed state to match.
        NetworkInfo.DetailedState state = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, up));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, up));
    }
}
