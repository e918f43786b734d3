/*
 * Starts the common SDK inside a Robolectric app the way a game would, and records every callback
 * so tests can wait on them. create() starts and resets the StubServer and nulls the static
 * singletons and fields of the listed classes, so nothing built for an earlier test's context is
 * reused. The constructor then grants permissions, registers binders for the app's own services
 * and runs the two application-level SDK calls before building an activity. init() and login() act
 * on that activity; each callback is appended to calls as text, and await, awaitAfter and waitFor
 * poll that list while running the main looper. The static helpers filter the server's request log
 * and reach fields by reflection.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.SdkManagerFactory;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.control.api.ApiClient;
import cn.dalvotor.control.reporter.storage.ReportDbManager;
import cn.dalvotor.control.reporter.upload.ReportManager;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.ui.AcctUi;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Test code: starts the common SDK as the game does (its Application, then MainActivity's initCommonSdk)
 * against the stand-in server, after clearing the process-wide singletons that keep the previous test's context.
 */
public final class SdkDriver {
    /**
     * Field initializers run before the constructor body, so this instance is fetched after
     * create() has nulled the static singleton fields and before initPluginInAppcation is called
     * on it.
     */
    public final CommonSdkManger manger = CommonSdkManger.getInstance();
    public final Application app;
    public final Activity activity;
    /** what the game heard, "name state message" */
    final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Each callback writes its method name, then the status, then the message, so a prefix such as
     * "initOnFinish 0" selects status 0 with any message; realNameOnFinish carries only a status.
     */
    final CommonSdkCallBack callBack = new CommonSdkCallBack() {
        public void initOnFinish(String m, int s) { calls.add("initOnFinish " + s + " " + m); }
        public void getAdultOnFinish(String m, int s) { calls.add("getAdultOnFinish " + s + " " + m); }
        public void loginOnFinish(String m, int s) { calls.add("loginOnFinish " + s + " " + m); }
        public void exitViewOnFinish(String m, int s) { calls.add("exitViewOnFinish " + s + " " + m); }
        public void ReloginOnFinish(String m, int s) { calls.add("ReloginOnFinish " + s + " " + m); }
        public void chargeOnFinish(String m, int s) { calls.add("chargeOnFinish " + s + " " + m); }
        public void logoutOnFinish(String m, int s) { calls.add("logoutOnFinish " + s + " " + m); }
        public void realNameOnFinish(int s) { calls.add("realNameOnFinish " + s); }
    };

    /**
     * The order matters: permissions and service binders are in place before the SDK's application
     * calls run, and the activity is built last with setup(), which takes it through create, start
     * and resume.
     */
    private SdkDriver() {
        app = RuntimeEnvironment.getApplication();
        // a device where the player has allowed what the ad SDKs ask for
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bindServices(app);
        manger.initPluginInAppcation(app);   // MyApplication.attachBaseContext
        manger.initGamesApi(app);            // MyApplication.onCreate
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A fresh SDK in a fresh activity, not yet inited. */
    public static SdkDriver create() {
        // The server is started on first use and reset before each driver is built.
        StubServer.ensureStarted();
        StubServer.reset();
        try {
            // Both field names are tried on every listed class; a class that lacks one throws
            // NoSuchFieldException, which is ignored, so a class may hold either, both or neither.
            // Any other reflective failure, such as being unable to set a final field, reaches the
            // outer catch and fails the test.
            for (Class<?> c : new Class<?>[]{CommonSdkManger.class, SdkManagerFactory.class, CommonSdkMangerImpl.class,
                    ApiClient.class, CommonBackLoginInfo.class, CommonSdkClientConfigInfo.class, ReportManager.class,
                    ReportDbManager.class}) {
                for (String name : new String[]{"instance", "sdkManager"}) {
                    try {
                        setStatic(c, name, null);
                    } catch (NoSuchFieldException ignored) {
                    }
                }
            }
            // Unlike the loop above, this field must exist: a missing field fails the test as an
            // AssertionError.
            setStatic(cn.dalvotor.control.reporter.http.HttpHelper.class, "appContext", null);
            AcctUi.resetSdk();   // the account SDK's singletons and YflService
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Plain static fields are put back to starting values by hand; reporting is switched off
        // here, so a later true value of ReportManager.enabled can only come from the SDK's own
        // init.
        CommonSdkImpl.mActivity = null;
        CommonSdkImpl.isBan = "";
        CommonSdkImpl.chanleId = -1;
        CommonSdkImpl.chandID = "";
        CommonSdkImpl.VersionName = "0.0";
        CommonSdkImpl.isBan = "";
        ReportManager.enabled = false;
        return new SdkDriver();
    }

    /** create(), then MainActivity.initNativeSdk's call, until the game hears initOnFinish. */
    public static SdkDriver started() {
        SdkDriver sdk = create();
        sdk.init();
        // await scans from the first recorded call, so the init result is found even if it arrived
        // before this line ran.
        sdk.await("initOnFinish 0");
        return sdk;
    }

    /**
     * The result of this call is asynchronous and reaches the game only through callBack.
     */
    public void init() {
        CommonSdkInitInfo info = new CommonSdkInitInfo();
        info.setProductName("元宝");
        info.setRate(10);
        manger.initCommonSdk(activity, info, callBack);
    }

    /** Registers an account at the stand-in and logs in with it on the account SDK's login page; returns loginOnFinish. */
    public String login(String user) {
        // A one-element array holds the registration result because the lambda may only capture
        // effectively final locals; the test waits until the callback has set it.
        String[] reg = {null};
        UserApiClient.getInstance(activity).registerAccount(user, "pass123", r -> reg[0] = "done");
        waitFor(() -> reg[0] != null);
        // Counting the calls first means a loginOnFinish from an earlier login on the same driver
        // is not mistaken for this one.
        int before = calls.size();
        manger.showLoginView(activity, null);
        typeLogin(user);
        return awaitAfter(before, "loginOnFinish");
    }

    /** The user on the login page that the platform started: name, password, the login button. */
    void typeLogin(String user) {
        // Fields are found by resource name and view() asserts each exists; the password must
        // match the one used to register in login().
        LoginActivity page = openLoginPage();
        ((TextView) view(page, "login_account_username")).setText(user);
        ((TextView) view(page, "login_account_password")).setText("pass123");
        view(page, "login_account_login").performClick();
    }

    /** The account SDK's login page that the platform started, as the system starts it. */
    LoginActivity openLoginPage() {
        // peek leaves the intent in place, then getNextStartedActivity consumes it, so a second
        // call waits for the next activity the page starts rather than returning the same one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The app's bound services answer bindService with their own binder, as the system would. */
    private static void bindServices(Application app) {
        // Services are read from the app's own manifest. Each is created through Robolectric and
        // asked for its binder with an intent naming it; only non-null binders are registered, so
        // bindService for a service that returns null gets no binder. A service class that cannot
        // be loaded fails the test.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo s : info.services) {
                ComponentName cn = new ComponentName(app, s.name);
                Intent intent = new Intent().setComponent(cn);
                IBinder binder = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class), intent)
                        .create().get().onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindService(cn, binder);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View view(Activity page, String id) {
        // getIdentifier gives 0 for an unknown name and findViewById(0) finds nothing, so a wrong
        // id fails at the assert with the id as its message.
        View v = page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    static View view(android.app.Dialog dialog, String id) {
        // The same lookup as for an activity, but the resources and package come from the dialog's
        // context.
        View v = dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    /** Waits for a call starting with prefix; returns it. */
    public String await(String prefix) {
        return awaitAfter(0, prefix);
    }

    /**
     * Each poll rescans from the index from, and the first matching entry wins. found is an array
     * so the lambda can hand the entry out; a timeout makes waitFor fail, so this never returns
     * null.
     */
    String awaitAfter(int from, String prefix) {
        String[] found = {null};
        waitFor(() -> {
            for (int i = from; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) {
                    found[0] = calls.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time: with at least a 20 ms sleep per round there are at most
        // about 1000 rounds, and at 50 ms per round the looper clock can move on up to roughly 50
        // s before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs main-looper tasks already due before the condition is checked, so results
            // posted back to the main thread are seen at once.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The failure message carries the latest toast and the server's request log.
                fail("timed out waiting; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + "; requests " + StubServer.requests());
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the main looper's clock moves on with the waiting
            try {
                // Real sleep gives background threads time to run; the looper clock alone does not
                // move them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The threads now running a run() of these classes end (their loopers quit) while the clock moves on 10 s. */
    static void assertThreadsEnd(String... classNames) throws InterruptedException {
        // Works on a snapshot of all live threads; threads started afterwards are not checked. The
        // break stops at the first matching frame, so each thread is checked once.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (java.util.Arrays.asList(classNames).contains(frame.getClassName())) {
                    // Up to 100 rounds of 100 ms on the looper clock, which is the 10 s of the
                    // description, each with a 20 ms join, so at most about 2 s of real waiting
                    // per thread.
                    for (int i = 0; i < 100 && e.getKey().isAlive(); i++) {
                        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                        e.getKey().join(20);
                    }
                    org.junit.Assert.assertFalse(frame.getClassName() + " still runs", e.getKey().isAlive());
                    break;
                }
            }
        }
    }

    /** The stand-in's request log lines (params as JSON) of the common SDK's ?ct=..&ac=.. call. */
    public static List<String> requests(String ct, String ac) {
        List<String> out = new java.util.ArrayList<>();
        for (String line : StubServer.requests()) {
            // The match is on raw text, so it depends on the log writing "key":"value" without
            // spaces. Example: requests("monitor", "error") keeps only lines holding both
            // "ct":"monitor" and "ac":"error"; a null ac keeps every action of that ct.
            if (line.contains("\"ct\":\"" + ct + "\"") && (ac == null || line.contains("\"ac\":\"" + ac + "\""))) {
                out.add(line);
            }
        }
        return out;
    }

    static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * The null target is what makes set() write a static field.
     */
    static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
