package cn.dalvotor.commonsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.control.api.ApiClient;
import com.valtero.sdk.account.ui.floatview.FlyingBallBinder;
import com.valtero.sdk.account.ui.floatview.FlyingBallService;
import com.valtero.sdk.YflSdkManger;
import stubserver.StubServer;

/** Test support: a fresh facade per test (its singletons outlive a Robolectric test), waiting, a recording callback. */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** A started, emptied stand-in server; forget the facade singletons so CommonSdkManger builds a new CommonSdkMangerImpl / CommonSdkImpl, as at app start. */
    static void freshSdk() throws Exception {
        StubServer.ensureStarted();
        StubServer.reset();
        setStatic(CommonSdkManger.class, "instance", null);
        setStatic(CommonSdkManger.class, "sdkManager", null);
        setStatic(SdkManagerFactory.class, "sdkManager", null);
        setStatic(CommonSdkClientConfigInfo.class, "instance", null);
        setStatic(ApiClient.class, "instance", null);
        setStatic(YflSdkManger.class, "instance", null);   // the platform SDK inits once per process
        setStatic(cn.dalvotor.control.CommonSdkImpl.class, "isBan", "");   // a ban the server told an earlier run
        // the platform's init binds the account SDK's float-ball service: let bindService hand back its binder, as Android does
        Application app = RuntimeEnvironment.getApplication();
        FlyingBallService ball = Robolectric.setupService(FlyingBallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class),
                new FlyingBallBinder(ball));
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the stand-in has seen no new request for half a second (the reporter uploads in the background). */
    static void awaitQuietServer() throws Exception {
        int seen = -1;
        while (seen != StubServer.requests().size()) {
            seen = StubServer.requests().size();
            for (int i = 0; i < 25; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
    }

    /** Runs the main looper until the condition holds (work happens on worker threads that post back). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** App start and initCommonSdk as the game does them; returns once the game got initOnFinish. */
    static GameCallBack initSdk(Activity activity) throws Exception {
        GameCallBack game = startSdk(activity);
        await(() -> game.initCode != null);
        return game;
    }

    /** initPluginInAppcation and initGamesApi (the game's Application), then initCommonSdk; does not wait. */
    static GameCallBack startSdk(Activity activity) {
        Application app = activity.getApplication();
        CommonSdkManger sdk = CommonSdkManger.getInstance();
        sdk.initPluginInAppcation(app);
        sdk.initGamesApi(app);
        GameCallBack game = new GameCallBack();
        sdk.initCommonSdk(activity, new CommonSdkInitInfo(), game);
        return game;
    }

    /** Records what the game is told. */
    static class GameCallBack implements CommonSdkCallBack {
        volatile Integer initCode;

        @Override public void initOnFinish(String msg, int code) { initCode = code; }
        @Override public void getAdultOnFinish(String msg, int code) { }
        @Override public void loginOnFinish(String msg, int code) { }
        @Override public void exitViewOnFinish(String msg, int code) { }
        @Override public void ReloginOnFinish(String msg, int code) { }
        @Override public void chargeOnFinish(String msg, int code) { }
        @Override public void logoutOnFinish(String msg, int code) { }
        @Override public void realNameOnFinish(int code) { }
    }
}
