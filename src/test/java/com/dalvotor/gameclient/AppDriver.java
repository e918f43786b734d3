/*
 * Test-side helpers that bring the app up the way the system would and then act on it as the game
 * page and the account SDK would. launch clears the recorded server requests, drops the process
 * singletons by reflection, reruns MyApplication's attach and create, registers each declared
 * service's binder so bindService calls are answered, and then follows the launcher intent through
 * the splash to MainActivity. waitUntil is the shared polling loop: it keeps running the
 * Robolectric main looper between checks so posted work and callbacks from background threads can
 * finish. callFromPage calls the page-facing bridge on its own thread, and the reflective getters
 * and setters reach the private state the tests read or reset.
 */
package com.dalvotor.gameclient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as the system and the game page would (test code, used by Start and the tests). */
public final class AppDriver {
    /**
     * Group 1 is the called method's name and group 2 the raw argument text up to the first
     * closing parenthesis.
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile("dalvotorWebview\\.(\\w+)\\(([^)]*)\\)");

    private AppDriver() {
    }

    /** The launcher intent → SplashActivity → the activity it starts (MainActivity), as the system would. */
    public static MainActivity launch() {
        // ensureStarted comes first so that there is a server to reset; the reset leaves
        // requests() holding only this test's traffic.
        stubserver.StubServer.ensureStarted();
        stubserver.StubServer.reset();      // and a server that earlier tests have told nothing
        // Singletons left by an earlier test in this JVM are dropped here, so the launch below
        // starts the SDK from scratch.
        restartProcess();
        return launchFromLauncher();
    }

    /** As launch(), in the process Robolectric just started (MyApplication created once, as the system does). */
    public static MainActivity launchFromLauncher() {
        stubserver.StubServer.ensureStarted();
        // Binders are registered again because this method can be called without restartProcess,
        // and Robolectric needs them set before any component calls bindService.
        bindServices();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity splash = startActivity(launch);
        // Robolectric does not start activities from intents on its own, so this waits for the
        // splash's start request and then builds that activity itself.
        Intent next = waitForStarted(splash);
        MainActivity main = (MainActivity) startActivity(next);
        // Both the first page load and the SDK's initSuccess flag are required; the cast unboxes
        // the field, so it must hold a non-null Boolean.
        waitUntil(() -> shadowOf(webView(main)).getLastLoadedUrl() != null
                && (Boolean) getField(commonSdk(), "initSuccess"), 20000);     // page loaded, SDK started
        return main;
    }

    /** The common SDK's implementation (CommonSdkImpl) behind CommonSdkManger. */
    public static Object commonSdk() {
        try {
            // Two hops by reflection: the static sdkManager field of CommonSdkManger, read with a
            // null target, then that object's sdkImpl field.
            Field manager = cn.dalvotor.commonsdk.CommonSdkManger.class.getDeclaredField("sdkManager");
            manager.setAccessible(true);
            return getField(manager.get(null), "sdkImpl");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Singletons of the app's process (earlier tests of this JVM leave them set). */
    private static final String[][] PROCESS_STATE = {
            {"cn.dalvotor.commonsdk.CommonSdkManger", "sdkManager"}, {"cn.dalvotor.commonsdk.SdkManagerFactory", "sdkManager"},
            {"cn.dalvotor.control.CommonSdkMangerImpl", "instance"}, {"cn.dalvotor.control.CommonSdkImpl", "mActivity"},
            {"cn.dalvotor.control.api.ApiClient", "instance"}, {"cn.dalvotor.commonsdk.entry.CommonBackLoginInfo", "instance"},
            {"com.valtero.sdk.YflSdkManger", "instance"}, {"com.valtero.sdk.SdkManager", "instance"},
            {"com.valtero.sdk.account.api.UserApiClient", "instance"}, {"com.valtero.sdk.account.session.AccountStore", "instance"},
            {"com.valtero.sdk.account.ui.floatview.FloatViewManager", "instance"},
            {"com.valtero.sdk.account.api.AccountManager", "instance"}, {"com.valtero.sdk.account.api.SessionManager", "instance"},
            {"com.valtero.sdk.common.storage.prefs.PrefsManager", "instance"}, {"com.valtero.sdk.YflService", "accountService"},
            {"com.valtero.sdk.YflService", "initResponse"}, {"com.valtero.sdk.YflService", "pushInfo"},
            {"com.valtero.sdk.YflService", "messageList"}, {"com.valtero.sdk.YflService", "payCallback"},
            {"com.dalvotor.commonsdk_platformsdk.components.JsBridge", "mJsBridge"},
            {"com.dalvotor.commonsdk_platformsdk.util.PhoneInfo", "instance"}};

    /** A fresh start of the app's process: its singletons dropped, then MyApplication attached and created again. */
    public static void restartProcess() {
        try {
            // Each class and field pair is set to null; getDeclaredField sees only fields declared
            // on that class itself, so a name not found there ends in an AssertionError.
            for (String[] state : PROCESS_STATE) {
                setStatic(Class.forName(state[0]), state[1], null);
            }
            // These flags are reset to start values rather than null, and isBan goes back to an
            // empty string.
            setStatic(com.valtero.sdk.YflService.class, "initialized", false);
            setStatic(com.valtero.sdk.YflService.class, "sdkReady", false);
            setStatic(cn.dalvotor.control.CommonSdkImpl.class, "isBan", "");
            // uid is static, so a login from an earlier test would otherwise carry over into this
            // process.
            MainActivity.uid = "";
            Application app = RuntimeEnvironment.getApplication();
            android.content.Context base = app.getBaseContext();
            // ContextWrapper.attachBaseContext throws when a base is already set, so mBase is
            // cleared first and the same base context is passed in again.
            Field mBase = android.content.ContextWrapper.class.getDeclaredField("mBase");
            mBase.setAccessible(true);
            mBase.set(app, null);
            // MyApplication's own attachBaseContext is invoked, so whatever it does before
            // onCreate happens as it would at a real process start.
            Method attach = MyApplication.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
            // onCreate runs on the same Application object Robolectric made, so
            // RuntimeEnvironment.getApplication keeps returning it.
            app.onCreate();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        bindServices();
    }

    /** The app's bound services answer bindService with their own binder, as the system would. */
    static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // GET_SERVICES fills info.services with the services declared in the manifest.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo s : info.services) {
                ComponentName cn = new ComponentName(app, s.name);
                Intent intent = new Intent().setComponent(cn);
                // Each service is created through Robolectric with an intent naming it and asked
                // for its binder; only non-null binders are registered.
                Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class), intent).create().get();
                IBinder binder = service.onBind(intent);
                if (binder != null) {
                    // Robolectric then hands this binder to any bindService call for that
                    // component.
                    shadowOf(app).setComponentNameAndServiceForBindService(cn, binder);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity an intent names, the way the system would (create, start, resume, visible). */
    public static Activity startActivity(Intent intent) {
        try {
            // The intent must name an explicit component, whose class is loaded and must be an
            // Activity subclass.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible in order.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so repeated calls return later
     * starts in turn, which JsBridgeTest's charge loop relies on.
     */
    public static Intent waitForStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return shadowOf(from).getNextStartedActivity();
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is checked only after a failed check, so a timeout of 0 still runs one full
        // check, which idle relies on.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Running everything already posted to the main looper before the check lets the
            // condition see its effects.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Advancing the looper's clock by 100 ms lets delayed posts come due, and the 50 ms
            // real sleep gives background threads time to run.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A condition that always holds returns after a single idling of the main looper.
     */
    public static void idle() {
        waitUntil(() -> true, 0);
    }

    /** The account SDK's answer on the LoginCallBack it was handed by platformApi's login (state, uid, timestamp, sign, msg). */
    public static void accountSdkAnswersLogin(int state, String uid, String timestamp, String sign, String msg) {
        // The callback is read from the static loginResultListener, so platformApi's login must
        // have run first to set it.
        com.valtero.sdk.account.api.LoginCallBack callback = (com.valtero.sdk.account.api.LoginCallBack)
                getField(com.valtero.sdk.YflService.loginResultListener, "callback");
        callback.callback(state, uid, timestamp, sign, msg);
        idle();
    }

    /** The page asks for login (JS "1"); a new account logs in on the SDK's login view; waits for the game's login reply. */
    public static com.valtero.sdk.LoginActivity login(MainActivity main, String name) {
        // Id 1 asks for login with the page's token; the bridge then asks for the SDK's login
        // view, which is built here by hand.
        callFromPage(webView(main), "commonNativeMethod", "1", "", "login-token");
        com.valtero.sdk.LoginActivity login = (com.valtero.sdk.LoginActivity) startActivity(waitForStarted(main));
        // A one-element array lets the lambda hand back the result; the account is registered
        // before the form is filled, so the login that follows finds it.
        String[] reg = {null};
        com.valtero.sdk.account.api.UserApiClient.getInstance(login).registerAccount(name, "pass1234", r -> reg[0] = r);
        waitUntil(() -> reg[0] != null, 10000);
        android.content.res.Resources res = login.getResources();
        ((android.widget.TextView) login.findViewById(res.getIdentifier("login_account_username", "id", login.getPackageName()))).setText(name);
        ((android.widget.TextView) login.findViewById(res.getIdentifier("login_account_password", "id", login.getPackageName()))).setText("pass1234");
        // The form views are found by resource name because their ids belong to the SDK's
        // resources.
        login.findViewById(res.getIdentifier("login_account_login", "id", login.getPackageName())).performClick();
        // Any evaluated script counts as the game's login reply; its content is not checked here.
        waitUntil(() -> shadowOf(webView(main)).getLastEvaluatedJavascript() != null, 15000);
        return login;
    }

    public static WebView webView(MainActivity main) {
        return (WebView) getField(main, "webView");
    }

    /** A call of the page's script on window.dalvotorWebview: only @JavascriptInterface methods, on a bridge thread. */
    public static Object callFromPage(WebView webView, String name, String... args) {
        // Only the object registered under the name dalvotorWebview is searched.
        Object bridge = shadowOf(webView).getJavascriptInterface("dalvotorWebview");
        assertNotNull("no dalvotorWebview on the page", bridge);
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        // Methods are matched by name, argument count and the JavascriptInterface annotation, as a
        // WebView exposes only annotated public methods, and every argument is passed as a string.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                // The call runs on its own thread, as page calls do off the main thread; join
                // waits for it, and any throwable it raised is rethrown as an AssertionError.
                Thread t = new Thread(() -> {
                    try {
                        result[0] = m.invoke(bridge, (Object[]) args);
                    } catch (Throwable e) {
                        error[0] = e;
                    }
                }, "JavaBridge");
                t.start();
                try {
                    t.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                if (error[0] != null) {
                    throw new AssertionError(error[0]);
                }
                // Work the bridge posted back to the main thread runs before the result is
                // returned.
                ShadowLooper.idleMainLooper();
                return result[0];
            }
        }
        throw new AssertionError("the page can't call dalvotorWebview." + name);
    }

    /** The dalvotorWebview calls in the script of the page at url: {name, arg...}. */
    public static List<String[]> pageCalls(String url) throws Exception {
        String page;
        // The page source is fetched from url and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            page = out.toString(StandardCharsets.UTF_8);
        }
        List<String[]> calls = new ArrayList<>();
        Matcher m = BRIDGE_CALL.matcher(page);
        while (m.find()) {
            List<String> call = new ArrayList<>();
            call.add(m.group(1));
            // A limit of -1 keeps empty parts, so a call with no arguments yields one empty
            // argument; each argument is trimmed and one leading and one trailing quote removed.
            for (String arg : m.group(2).split(",", -1)) {
                call.add(arg.trim().replaceAll("^['\"]|['\"]$", ""));
            }
            calls.add(call.toArray(new String[0]));
        }
        return calls;
    }

    /**
     * Only fields declared on the target's own class are found; an inherited field raises an
     * AssertionError.
     */
    public static Object getField(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like getField, it sees only fields declared on the target's own class.
     */
    public static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets a static field, which is why the target passed to set is null.
     */
    static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
