/*
 * Robolectric tests that log a registered account in through AcctUi, with StubServer answering,
 * and then walk through the dialogs raised after login. StubServer.setExtra adds fields to the
 * named answers before the login. closeAndNext clicks the close icon of the dialog on screen,
 * idles the main looper, and takes ShadowDialog's latest dialog as the one now shown, which the
 * view helpers then read. The second test registers a non-default browser with the shadow
 * PackageManager and checks the intent that the notice link starts.
 */
package com.valtero.sdk.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.account.ui.AcctUi;
import com.valtero.sdk.common.storage.prefs.PrefsManager;
import com.valtero.sdk.common.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** After login: the game hears of it, then the notice dialogs follow one another as each is closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeDialogsTest {
    /**
     * The dialog the helpers look views up in; it is set from ShadowDialog.getLatestDialog and
     * moved forward by closeAndNext.
     */
    private Dialog shown;

    /**
     * Resolves the id name through ResourceUtil against the dialog's context, so the helpers work
     * by name whatever numeric id the resources assign.
     */
    private View v(String id) {
        return shown.findViewById(ResourceUtil.getResourceId(shown.getContext(), "id", id));
    }

    private String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Closes the dialog on screen; returns the one that follows it. */
    private Dialog closeAndNext() {
        Dialog before = shown;
        assertTrue(v("close_dialog_img").performClick());
        // Runs what the close posted to the main looper before the next dialog is looked up;
        // otherwise getLatestDialog could still return the closed one.
        ShadowLooper.idleMainLooper();
        assertFalse(before.isShowing());
        shown = ShadowDialog.getLatestDialog();
        return shown;
    }

    @Test
    public void dialogsChainAfterLogin() throws Exception {
        AcctUi.start();
        AcctUi.register("player01", "pass1234");
        StubServer.setExtra("fast", "ispn", "1");
        StubServer.setExtra("fast", "pntitle", "首充活动");
        StubServer.setExtra("fast", "pncontent", "首充双倍");
        // With verifyID set to 2, the first dialog is the real-name prompt, and the test expects
        // it to be closable.
        StubServer.setExtra("login", "verifyID", "2");
        StubServer.setExtra("login", "ispn", "1");
        StubServer.setExtra("login", "pntitle", "VIP福利");
        StubServer.setExtra("login", "pncontent", "专属客服");
        StubServer.setExtra("login", "pnqq", "12345");
        // msg_list and coupon_list are JSON arrays held in strings: one message with id 7 and one
        // coupon.
        StubServer.setExtra("login", "msg_list", "[{\"id\":7,\"msg_title\":\"公告\",\"msg_content\":\"今晚停服维护\",\"link_type\":\"1\",\"msg_link\":\"http://sdk.example/notice\"}]");
        StubServer.setExtra("login", "coupon_list", "[{\"coupon_type\":\"2\",\"coupon_right\":\"100,10\",\"coupon_desc\":\"新人券\",\"coupon_id\":\"c1\"}]");
        AcctUi.restart(); // the init answer now carries the activity notice
        AcctUi.loginAs("player01", "pass1234");
        // Code 0 in the game's login callback is checked before any dialog is inspected, so a
        // failed login stops here instead of at a missing view.
        assertEquals("0", AcctUi.login[0]);

        // Expected order from here: real-name prompt, login notice, message, the activity notice
        // from init, then coupons.
        shown = ShadowDialog.getLatestDialog();
        assertTrue(v("ld_login_account_verify_submit").isShown()); // real-name prompt, closable here
        Dialog first = shown;
        // assertNotSame proves that closing raised a new dialog instead of leaving the closed one
        // as the latest.
        assertNotSame(first, closeAndNext());
        assertEquals("VIP福利", text("announcement_title_tv"));
        assertEquals("12345", text("announcement_qq_tv"));
        closeAndNext();
        assertEquals("今晚停服维护", text("msg_tv"));
        // Showing the message stores its id, 7, in the user prefs under msgId; 0 is the default
        // read when nothing was stored.
        assertEquals(7, PrefsManager.getUserPrefs().getInt(shown.getContext(), "msgId", 0));
        closeAndNext();
        assertEquals("首充活动", text("announcement_title_tv"));
        closeAndNext();
        RecyclerView coupons = (RecyclerView) v("couponsView");
        // The single entry in coupon_list gives one adapter item.
        assertEquals(1, coupons.getAdapter().getItemCount());
        Dialog last = shown;
        assertTrue(v("close_dialog_img").performClick());
        ShadowLooper.idleMainLooper();
        assertFalse(last.isShowing());
        // Identity, not equality: no new dialog appeared after the last close, so the closed one
        // is still the latest.
        assertTrue(ShadowDialog.getLatestDialog() == last); // the chain ends
    }

    /** The VIP notice's link opens in the browser the device has (here not the stock one). */
    @Test
    public void vipNoticeLinkOpensInInstalledBrowser() throws Exception {
        AcctUi.start();
        AcctUi.register("player01", "pass1234");
        StubServer.setExtra("login", "ispn", "1");
        // pnlink gives the login notice a link; no real-name flag or activity notice is set here,
        // so the latest dialog after login is that notice.
        StubServer.setExtra("login", "pnlink", "http://sdk.example/vip");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // A non-default activity that handles ACTION_VIEW for http with the default category is
        // registered, so something on the device can resolve the link.
        shadowOf(pm).addActivityIfNotPresent(browser);
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(pm).addIntentFilterForActivity(browser, http);
        AcctUi.loginAs("player01", "pass1234");
        shown = ShadowDialog.getLatestDialog();
        assertTrue(v("announcement_link_tv").performClick());
        // The link is started through the game activity, so that activity's shadow records the
        // intent.
        Intent link = shadowOf(AcctUi.game).getNextStartedActivity();
        assertEquals("http://sdk.example/vip", link.getDataString());
        assertNotNull(pm.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)); // an app on this device takes it
    }
}
