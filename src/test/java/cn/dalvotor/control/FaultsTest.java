/*
 * Covers two failures. In the first, init cannot reach the server: all HTTP traffic is pointed at
 * port 9 through the http.proxyPort system property, which is restored afterwards. That init must
 * end in a toast and leave the SDK uninited. In the second, a charge starts before any login. It
 * must give up with a toast and end its timer thread, without making an order, starting a page or
 * repeating init.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Error paths the jobs rest on: an unreachable server, and a charge the server never gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaultsTest {

    @Test
    public void unreachableServerAtStartOnlyToastsAndKeepsSdkUninited() throws Exception {
        SdkDriver sdk = SdkDriver.create();
        // Saved so the finally block can restore it, since the property is JVM-wide and later
        // tests need the real proxy port.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9"); // nothing answers
        try {
            sdk.init();
            // The network-failure toast is the only visible sign of the failed init.
            SdkDriver.waitFor(() -> "网络出小差了，请开启或切换网络后重新打开游戏尝试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // No callback of any kind reached the game, not even a failing initOnFinish.
        assertTrue(sdk.calls.toString(), sdk.calls.isEmpty());
        assertFalse(sdk.manger.hasExitView(sdk.activity));
        SdkDriver.assertThreadsEnd("cn.dalvotor.control.SdkInitTask"); // once its toast is gone
    }

    @Test
    public void chargeBeforeLoginEndsInTheTimeoutToastWithoutAnOrder() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setCallBackInfo("cp-1");
        // Snapshot of the live threads, so only Timer threads started by this charge are checked
        // below.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        sdk.manger.showChargeView(sdk.activity, info);
        SdkDriver.waitFor(() -> "获取充值信息失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast())); // after 9 s
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N by default, which is how the charge's
            // timer thread is found.
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                t.join(2000);
                assertFalse("the charge's timer thread still runs", t.isAlive());
            }
        }
        // Without a login there is no make_order request and no pay page.
        assertTrue(SdkDriver.requests("pay", "make_order").isEmpty());
        assertNull(shadowOf(sdk.activity).getNextStartedActivity());
        assertEquals(1, SdkDriver.requests("init", null).size()); // the timeout does not init again
    }
}
