/*
 * Drives the account SDK through YflSdkManger against StubServer. The server is started if needed
 * and reset before each test, along with AcctUi.resetSdk. init and login block through await,
 * which spins the main looper until a callback has fired. Other tests set static YflService fields
 * directly, such as accountService, initResponse, messageList and sdkReady, to put the SDK in a
 * given state before calling it.
 */
package com.valtero.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.account.dialog.BaseDialog;
import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.api.AccountResultListener;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.FastConfig;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.account.session.AccountStore;
import com.valtero.sdk.account.ui.AcctUi;
import com.valtero.sdk.account.ui.floatview.FlyingBallService;
import com.valtero.sdk.common.util.DesCipher;
import com.valtero.sdk.common.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The account SDK's facade as the game drives it (YflSdkManger -> SdkApiImpl) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkApiImplTest {
    private Activity activity;
    /** what the game's LoginCallBack received: code, uid, timestamp, sign */
    private String[] login;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        AcctUi.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the system's part of bindService: hand FloatViewManager the float-ball service's binder
        FlyingBallService ballService = Robolectric.setupService(FlyingBallService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FlyingBallService.class), ballService.onBind(null));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Real-time deadline of 15 s; on timeout the failure lists StubServer's recorded requests.
        // The condition is checked before any sleep, so one already met returns at once. Each
        // round idles the main looper so callbacks posted by worker threads can run.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer " + StubServer.requests(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private int init() throws InterruptedException {
        // -1 means no answer yet; in these tests the callback gives 0 on success and 1 on failure.
        int[] code = {-1};
        YflSdkManger.getInstance().init(activity, "app-key", (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        return code[0];
    }

    /** Registers player01 at the stand-in, then logs in again with the account the SDK holds in memory. */
    private void login() throws InterruptedException {
        String[] reg = {null};
        // Registration runs asynchronously, and any non-null result counts as done.
        UserApiClient.getInstance(activity).registerAccount("player01", "pass123", r -> reg[0] = r);
        await(() -> reg[0] != null);
        // The held account carries the password in token, and the login below sends it.
        AccountInfo held = new AccountInfo();
        held.uid = "player01";
        held.token = "pass123";
        YflService.accountService = held;
        YflSdkManger.getInstance().showLoginView(activity, true,
                (code, uid, name, token, ts) -> login = new String[]{String.valueOf(code), uid, name, token});
        await(() -> login != null);
    }

    @Test
    public void initReadsManifestAndLoadsServerConfig() throws Exception {
        assertEquals(0, init());
        assertTrue(YflService.initialized);
        assertEquals(1, YflService.initResponse.type);
        assertEquals("dalvotor-local-desede-24", DesCipher.key);
        assertTrue(StubServer.requests().toString().contains("\"gameid\":\"1001\""));
        Intent service;
        boolean yflStarted = false;
        // Drains every started service; |= keeps a match found earlier.
        while ((service = shadowOf(activity).getNextStartedService()) != null) {
            yflStarted |= service.getComponent().getClassName().equals(YflService.class.getName());
        }
        assertTrue(yflStarted);
        // LD_APP_ID/LD_APP_KEY switch the analytics agent on
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream().anyMatch(l -> l.msg.startsWith("init aid=123456")));
    }

    @Test
    public void initWithoutAppKeyFails() {
        int[] code = {-1};
        // An empty key fails at once, before any request, so no await is needed.
        YflSdkManger.getInstance().init(activity, "", (c, msg) -> code[0] = c);
        assertEquals(1, code[0]);
        assertFalse(YflService.initialized);
    }

    @Test
    public void reloginHandsGameTheSessionAndUserInfo() throws Exception {
        assertNull(YflSdkManger.getInstance().getUserInfo());
        assertEquals(0, init());
        login();
        AccountInfo account = YflService.accountService;
        // The callback's uid, name and token arguments carry the account's username, email and
        // avatarUrl.
        assertEquals(Arrays.asList("0", account.username, account.email, account.avatarUrl), Arrays.asList(login));
        assertNotNull(account.avatarUrl);
        assertFalse(account.avatarUrl.equals("pass123"));
        YflUserInfo user = YflSdkManger.getInstance().getUserInfo();
        assertEquals("player01", user.username);
        // getUserInfo also puts the username in uid.
        assertEquals(account.username, user.uid);
        assertFalse(user.isAuthenticated);
    }

    @Test
    public void savedSessionHasNoPasswordSoSilentLoginStops() throws Exception {
        assertEquals(0, init());
        login();
        // Sessions are saved on the thread pool, so the test waits before reading the record back.
        await(() -> AccountStore.getInstance(activity).getAllSessions() != null); // saved on the thread pool
        AccountInfo saved = SessionManager.getInstance().getAccountRecord(activity);
        assertNull(saved.token);
        // a new start re-reads it; the silent login then has no password and the game hears it failed
        YflService.accountService = saved;
        // Mimics a new start of the SDK.
        YflService.sdkReady = false;
        String[][] second = {null};
        YflSdkManger.getInstance().showLoginView(activity, true, (code, uid, n, t, ts) -> second[0] = new String[]{String.valueOf(code), uid});
        ShadowLooper.idleMainLooper(); // no password: no request, the answer is posted at once to the SDK's handler
        assertArrayEquals(new String[]{"1", null}, second[0]);
        assertNull(YflSdkManger.getInstance().getUserInfo());
    }

    @Test
    public void withoutAccountTheGameAndUserCenterHearFailure() throws Exception {
        assertEquals(0, init());
        YflService.accountService = null; // nothing saved: the silent login has no account
        int[] code = {-1};
        YflSdkManger.getInstance().showLoginView(activity, true, (c, uid, n, t, ts) -> code[0] = c);
        ShadowLooper.idleMainLooper();
        assertEquals(1, code[0]);
        boolean[] failed = {false};
        // verifyAccount answers synchronously: failed is checked without idling the looper.
        AccountManager.getInstance().verifyAccount(activity, new AccountResultListener() {
            public void onSuccess() {}
            public void onFailure() { failed[0] = true; }
        });
        assertTrue(failed[0]);
    }

    @Test
    public void loginPageForResultSaysItOpened() {
        // Returns true and queues LoginActivity on the host.
        assertTrue(LoginActivity.startForResult(activity, 41));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enterGameReportsRole() throws Exception {
        int[] code = {-1};
        YflGameInfo role = new YflGameInfo();
        role.uid = "r1";
        role.roleId = "r1";
        role.serverId = "s1";
        assertEquals(0, init());
        YflSdkManger.getInstance().enterGame(activity, role, (c, m) -> code[0] = c);
        // Before login, the answer comes synchronously.
        assertEquals(1, code[0]); // not logged in yet
        login();
        code[0] = -1;
        YflSdkManger.getInstance().enterGame(activity, role, (c, m) -> code[0] = c);
        // After login, the answer arrives only once the server replies.
        await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        assertTrue(StubServer.requests().toString().contains("\"roleid\":\"r1\""));
    }

    @Test
    public void chargeWithoutLoginOrWithBadOrderAnswersGameOnce() throws Exception {
        List<Integer> codes = new ArrayList<>();
        YflPayInfo pay = new YflPayInfo();
        assertEquals(0, init());
        // An empty YflPayInfo without login opens exactly one dialog, and its action reports -1.
        YflSdkManger.getInstance().showChargeView(activity, pay, (c, o, a, p, e) -> codes.add(c));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((BaseDialog) ShadowDialog.getLatestDialog()).actionView.performClick();
        assertEquals(Arrays.asList(-1), codes);

        login();
        codes.clear();
        YflSdkManger.getInstance().showChargeView(activity, pay, (c, o, a, p, e) -> codes.add(c));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // one more, not two
        ((BaseDialog) ShadowDialog.getLatestDialog()).actionView.performClick();
        assertEquals(Arrays.asList(-1), codes);
        // The bad order never opens the charge screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Closes the top notice dialog and says which it was (its message, else its title). */
    private String closeNotice() {
        // Reports the message text if it is visible, otherwise the title. Idling after closing
        // lets the next queued notice appear.
        Dialog top = ShadowDialog.getLatestDialog();
        assertTrue(top.isShowing());
        TextView title = top.findViewById(ResourceUtil.getId(activity, "id", "announcement_title_tv"));
        TextView msg = top.findViewById(ResourceUtil.getId(activity, "id", "msg_tv"));
        String which = msg != null && msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : title.getText().toString();
        top.findViewById(ResourceUtil.getId(activity, "id", "close_dialog_img")).performClick();
        ShadowLooper.idleMainLooper();
        return which;
    }

    @Test
    public void noticesAfterLoginOpenOneAfterAnotherAndAnnouncementOnce() throws Exception {
        // what the login and init answers carried (parsed by the SDK's own parsers)
        YflService.accountService = new AccountInfo();
        // A message with content news and, because ispn is '1', an announcement titled AD.
        YflService.messageList = MessageList.parse("[{id:7,msg_title:'t',msg_content:'news'}]", false);
        YflService.initResponse = FastConfig.parse("{fast:{type:'1',email:'',tel:'',qq:'',wechat:'',bbsUrl:'',"
                + "quickReg:'1',ldbitPay:'0',ispn:'1',pntitle:'AD',pncontent:'ad text',pnlink:'http://ad.example/'}}");
        new SdkApiImpl().showStartupDialog(activity);
        // The message opens first, the announcement after it.
        assertEquals("news", closeNotice());
        assertEquals("AD", closeNotice());

        // the next login skips the announcement already seen
        new SdkApiImpl().showStartupDialog(activity);
        // On the second call only AD appears; the news message is not shown again.
        assertEquals("AD", closeNotice());
    }
}
