/*
 * Covers CommonSdkManger's remaining calls and several pieces that run on their own. The first
 * test checks the channel getters and that resume and startAdvert each log one START_APP action.
 * It also checks that the calls this channel ignores leave at most one recorded game call, and
 * that DoRelease clears the platform instance and sends exit to tracking. The other tests set
 * channel 203 in metadata, drive the float icon with raw touch events and load two notice images
 * in turn. They also click the ad view's close id, walk the install-permission page through its
 * settings detour, and check the network code in the init request for wifi and UMTS.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.dalvotor.control.api.NoticeImageLoader;
import cn.dalvotor.control.reco.AdListener;
import cn.dalvotor.control.reco.DalvotorReView;
import cn.dalvotor.control.reco.Go_OPermissionActivity;
import cn.dalvotor.control.reco.PermissionCallback;

import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.valtero.sdk.YflSdkManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rest of CommonSdkManger's calls: getters from the channel, lifecycle and startAdvert to the ad SDKs, DoRelease;
 * the network type the server is told; the float icon, the ad view and the install-permission page, which nothing starts yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkCallsTest {

    @Test
    public void restOfTheCallsReachChannelAndAdSdks() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        assertEquals("valtero", sdk.manger.getPlatformChannelName());
        assertEquals("1.2.6", sdk.manger.getCurrentVersionName());
        assertEquals(0, sdk.manger.getPlatformChanleId(sdk.activity));
        SdkDriver.assertThreadsEnd("cn.dalvotor.control.SdkInitTask"); // the init's thread

        // Size before the two calls, so the sublist below holds only what they logged.
        int actions = GDTAction.actions.size();
        sdk.manger.controlFlowView(sdk.activity, true); // resume: the ad SDK logs the app start
        sdk.manger.startAdvert(sdk.activity);
        List<String> logged = GDTAction.actions.subList(actions, GDTAction.actions.size());
        // One action comes from resume and one from startAdvert.
        assertEquals(2, logged.size());
        assertTrue(logged.toString(), logged.stream().allMatch(a -> a.startsWith("START_APP")));

        // what this channel doesn't take does nothing and fails nothing
        sdk.manger.controlFlowView(sdk.activity, false);
        sdk.manger.onStart(sdk.activity);
        sdk.manger.onStop(sdk.activity);
        sdk.manger.onRestart(sdk.activity);
        sdk.manger.onNewIntent(new Intent());
        sdk.manger.onActivityResult(1, 0, null);
        sdk.manger.onConfigurationChanged(new Configuration());
        sdk.manger.getVipGrade(null);
        sdk.manger.postGiftCode("gift");
        sdk.manger.share("title", "{}");
        sdk.manger.openImmersive();
        sdk.manger.updateApk(sdk.app, false, null);
        assertFalse(sdk.calls.toString(), sdk.calls.size() > 1);

        sdk.manger.DoRelease(sdk.activity); // the platform lets its session go, the ad SDKs exit
        assertNull(SdkDriver.field(YflSdkManger.getInstance(), "impl"));
        // The last Tracking event must be exit, so DoRelease's exit came after everything else.
        assertEquals("exit", Tracking.events.get(Tracking.events.size() - 1));
    }

    @Test
    public void aConfigurationChangeOnChannel203IsHandledOnce() {
        SdkDriver sdk = SdkDriver.create();
        // Channel 203 is placed in metadata without init, and onConfigurationChanged still acts on
        // it.
        shadowOf(sdk.app.getPackageManager()).getInternalMutablePackageInfo(sdk.app.getPackageName())
                .applicationInfo.metaData.putInt("DALVOTOR_Platform_ChanleId", 203);
        sdk.manger.onConfigurationChanged(new Configuration());
        // Exactly one ERROR entry with that message; a second log for the same change would fail
        // the count.
        assertEquals(1, ShadowLog.getLogsForTag("dalvotor_common").stream() // CommonSdkImpl's log of it
                .filter(l -> l.type == Log.ERROR && "onConfigurationChanged".equals(l.msg)).count());
    }

    @Test
    public void aTapWithATinyMoveOnTheFloatIconOpensTheAccountView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass is enough to drive its touch handling, given layout params
        // to move.
        FloatWindow icon = new FloatWindow(activity) {};
        icon.setParams(new WindowManager.LayoutParams());
        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move goes from (100,100) to (102,100), 2 px in x and none in y, and the test expects
        // this to still count as a tap.
        icon.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 102, 100, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 102, 100, 0));
        // Opening the account view logs once under the UmipaySDKManager tag, which is how the tap
        // is detected.
        assertEquals(1, ShadowLog.getLogsForTag("UmipaySDKManager").size());
    }

    @Test
    public void imagesLoadedOneAfterAnotherShowAndFreeThePoolThreads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each image is awaited before the next load starts, so the two downloads run one after
        // another.
        for (String name : new String[]{"a", "b"}) {
            ImageView view = new ImageView(activity);
            NoticeImageLoader.loadImage(activity, "http://sdk.example/" + name + ".png", view);
            SdkDriver.waitFor(() -> ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        }
        // Afterwards no live thread may have a BitmapDownloader frame on its stack, so pool
        // threads are not left busy in it.
        SdkDriver.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(frame -> frame.getClassName().equals("cn.dalvotor.control.api.BitmapDownloader")));
    }

    @Test
    public void theAdViewsCloseButtonTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new java.util.ArrayList<>();
        // An empty anonymous subclass; the click is routed by view id alone.
        DalvotorReView ad = new DalvotorReView(activity) {};
        ad.setAdListener(new AdListener() {
            public void onAdClose() { heard.add("close"); }
            public void onAdClick() { heard.add("click"); }
        });
        View close = new View(activity);
        // onClick decides by the view's id, so a bare view with id 2 reaches the close branch.
        close.setId(2);
        ad.onClick(close);
        // Only the close callback fires, and only once.
        assertEquals(List.of("close"), heard);
    }

    @Test
    public void unknownSourcesAllowedInSettingsCountsAsGranted() {
        List<String> heard = new java.util.ArrayList<>();
        // The static listener is set before the page starts, because the page reports its outcome
        // through it.
        Go_OPermissionActivity.listener = new PermissionCallback() {
            public void onGranted() { heard.add("granted"); }
            public void onDenied() { heard.add("denied"); }
        };
        Go_OPermissionActivity page = Robolectric.buildActivity(Go_OPermissionActivity.class).setup().get();
        // A denied install permission makes the page offer its settings dialog.
        page.onRequestPermissionsResult(1, new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 设置
        ShadowLooper.idleMainLooper();
        // The shadow package manager now allows installs, as if the player had enabled it in
        // settings.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true); // the player allows it there
        // Settings returns RESULT_CANCELED, yet granted is expected, because the page's answer
        // follows the package manager's new state.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("granted"), heard);
    }

    @Test
    public void networkTypeReachesServer() {
        SdkDriver sdk = SdkDriver.create();
        // ShadowNetworkInfo.newInstance takes detailed state, type, subtype, availability and
        // state. Wifi has subtype 0.
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) sdk.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a wifi-only tablet
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        cm.setActiveNetworkInfo(wifi);
        sdk.init();
        sdk.await("initOnFinish 0");
        assertTrue(SdkDriver.requests("init", null).get(0), SdkDriver.requests("init", null).get(0).contains("\"net\":\"3\""));

        sdk = SdkDriver.create(); // a phone on 3G (UMTS)
        // Subtype 3 is TelephonyManager.NETWORK_TYPE_UMTS, which must reach the server as net 1.
        NetworkInfo umts = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 3, true, State.CONNECTED);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, umts);
        cm.setActiveNetworkInfo(umts);
        sdk.init();
        sdk.await("initOnFinish 0");
        // get(0) again, so the new SDK's init is expected to be the first recorded init request.
        assertTrue(SdkDriver.requests("init", null).get(0), SdkDriver.requests("init", null).get(0).contains("\"net\":\"1\""));
    }
}
