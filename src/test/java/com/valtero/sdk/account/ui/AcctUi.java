package com.valtero.sdk.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.SdkManager;
import com.valtero.sdk.YflSdkManger;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.session.AccountStore;
import com.valtero.sdk.account.ui.floatview.FloatViewManager;
import com.valtero.sdk.account.ui.floatview.FlyingBallBinder;
import com.valtero.sdk.account.ui.floatview.FlyingBallService;
import com.valtero.sdk.common.storage.prefs.PrefsManager;
import com.valtero.sdk.common.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support for the account pages: the game's activity with the SDK started, as the game starts it. */
public final class AcctUi {
    public static Activity game;
    /** what the game's LoginCallBack received last: code, uid, name, token */
    public static String[] login;

    private AcctUi() {
    }

    /** Fresh SDK state, the stand-in server, a game activity and YflSdkManger.init done. */
    public static Activity start() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        return restart();
    }

    /** A new start of the game (SDK singletons dropped; the device's saved files and database stay). */
    public static Activity restart() throws Exception {
        resetSdk();
        login = null;
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the float ball's service, as bindService hands it to FloatViewManager
        Application app = RuntimeEnvironment.getApplication();
        FlyingBallService ball = Robolectric.setupService(FlyingBallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class),
                new FlyingBallBinder(ball));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        int[] code = {-1};
        YflSdkManger.getInstance().init(game, "app-key", (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        return game;
    }

    /** Drops the account SDK's process-wide singletons and YflService's state, which keep the previous test's context. */
    public static void resetSdk() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{YflSdkManger.class, SdkManager.class, UserApiClient.class, AccountStore.class,
                FloatViewManager.class, AccountManager.class, SessionManager.class, PrefsManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        YflService.initialized = false;
        YflService.sdkReady = false;
        YflService.accountService = null;
        YflService.initResponse = null;
        YflService.pushInfo = null;
        YflService.messageList = null;
    }

    /** The game asks for the login view; returns the LoginActivity it started. */
    public static LoginActivity openLogin() {
        YflSdkManger.getInstance().showLoginView(game, (code, uid, name, token, ts) -> login = new String[]{String.valueOf(code), uid, name, token});
        return startedLogin();
    }

    public static LoginActivity startedLogin() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static android.widget.PopupWindow latestPopup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Runs the main looper until done (requests answer on the SDK's thread pool). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static View v(Activity a, String id) {
        return a.getWindow().getDecorView().findViewById(ResourceUtil.getResourceId(a, "id", id));
    }

    public static View v(View root, String id) {
        return root.findViewById(ResourceUtil.getResourceId(root.getContext(), "id", id));
    }

    public static String text(Activity a, String id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    public static void type(Activity a, String id, String text) {
        ((TextView) v(a, id)).setText(text);
    }

    public static void click(Activity a, String id) {
        assertTrue(id, v(a, id).performClick());
    }

    /** Creates an account at the stand-in through the SDK's own register call. */
    public static void register(String name, String pwd) throws InterruptedException {
        String[] reg = {null};
        UserApiClient.getInstance(game).registerAccount(name, pwd, r -> reg[0] = r);
        await(() -> reg[0] != null);
        assertTrue(reg[0], reg[0].contains("\"type\":\"1\""));
        // the register call's digest comes out blank (Md5Utils' blank algorithm), so the stand-in
        // takes the password of the account's first login: log in once with it
        String[] first = {null};
        UserApiClient.getInstance(game).login(name, pwd, r -> first[0] = r);
        await(() -> first[0] != null);
    }

    /** Binds phone to the account at the stand-in through the SDK's own bind calls. */
    public static void bindPhone(String name, String phone) throws InterruptedException {
        String[] answer = {null, null};
        UserApiClient.getInstance(game).requestMobileCode(phone, name, r -> answer[0] = r);
        await(() -> answer[0] != null);
        UserApiClient.getInstance(game).verifyMobileCode(phone, name, StubServer.lastSmsCode(), r -> answer[1] = r);
        await(() -> answer[1] != null);
        assertTrue(answer[1], answer[1].contains("\"type\":\"1\""));
    }

    /** Opens the login page as the game does and submits name and pwd; returns the page. */
    public static LoginActivity submitLogin(String name, String pwd) {
        LoginActivity act = openLogin();
        type(act, "login_account_username", name);
        type(act, "login_account_password", pwd);
        click(act, "login_account_login");
        return act;
    }

    /** Logs name in on the login page; returns the activity (finished on success). */
    public static LoginActivity loginAs(String name, String pwd) throws InterruptedException {
        LoginActivity act = submitLogin(name, pwd);
        await(() -> login != null);
        return act;
    }
}
