/*
 * Covers the charge flow from showChargeView onward. The shared helper charge logs a player in,
 * submits a charge of amount 600 and returns the intent the SDK started, which each test then
 * inspects. The cases are: the platform pay page carrying the server's order id, the order id
 * cleaned of braces when DALVOTOR_AppID is 0, and the H5 page when the order answer sets cut_pay.
 * The last cases are the ad order kept in the advert preferences and polled until dropped, and an
 * order notice fed into the channel callback reached by reflection.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.util.DalvotorActivity;

import com.bytedance.applog.AppLog;
import com.dalvotor.gameclient.AppDriver;
import com.valtero.paysdk.charge.ChargeActivity;
import com.valtero.paysdk.charge.ChargeParams;
import com.valtero.paysdk.charge.ui.BaseHintDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;


/** showChargeView: server order -> the platform's pay page -> chargeOnFinish, or the H5 pay page; the ad order's status polling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeTest {

    /** A logged-in game charging 6 yuan; returns the pay page's intent. */
    static Intent charge(SdkDriver sdk) {
        // Charging needs a logged-in user; FaultsTest shows that a charge without login ends in a
        // timeout toast and no order.
        sdk.login("player01");
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setProductName("60元宝");
        info.setCallBackInfo("cp-1");
        info.setServerId("s1");
        info.setServerName("一服");
        info.setRoleId("r1");
        info.setRoleName("hero");
        sdk.manger.showChargeView(sdk.activity, info);
        // The pay page is started only after the order answer arrives, so the test polls. peek
        // leaves the intent in place, so the get below still returns it.
        SdkDriver.waitFor(() -> shadowOf(sdk.activity).peekNextStartedActivity() != null);
        return shadowOf(sdk.activity).getNextStartedActivity();
    }

    @Test
    public void orderFromServerOpensPlatformPayAndItsResultReachesGame() {
        SdkDriver sdk = SdkDriver.started();
        Intent pay = charge(sdk);
        assertEquals(ChargeActivity.class.getName(), pay.getComponent().getClassName());
        // Index 0 is the only make_order body this test causes. The message argument prints the
        // whole body if the check fails.
        String order = SdkDriver.requests("pay", "make_order").get(0);
        assertTrue(order, order.contains("\"callback_info\":\"cp-1\"") && order.contains("\"amount\":\"600\""));
        // The order id the manager keeps must be the one packed into the pay page's intent.
        assertEquals(sdk.manger.getOrderId(), ChargeParams.fromIntent(pay).orderId);

        // the pay page can't fetch its own order here and the player closes its error
        Robolectric.buildActivity(ChargeActivity.class, pay).setup();
        // The pay page's error arrives as a BaseHintDialog, and clicking its action view closes it
        // and ends the charge without payment.
        SdkDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog);
        ((BaseHintDialog) ShadowDialog.getLatestDialog()).tvActionView.performClick();
        // Status -2 with its desc is the JSON the game receives for an unfinished charge. The
        // text, spacing included, is matched exactly, so any change in how it is built breaks this
        // check.
        assertEquals("chargeOnFinish -2 {  \"statusCode\":  \"-2\", \"desc\":\"充值流程未完成\"}", sdk.await("chargeOnFinish"));
    }

    /** a DALVOTOR_AppID of int 0 names no third-party id: the server's order id still reaches the pay page without braces */
    @Test
    public void anAppIdOfZeroStillCleansTheOrderId() {
        SdkDriver sdk = SdkDriver.started();
        // Writes into the installed package's metadata after init and before charging, so the
        // value is read at charge time. putInt makes it an int, which is the case under test.
        shadowOf(sdk.app.getPackageManager()).getInternalMutablePackageInfo(sdk.app.getPackageName())
                .applicationInfo.metaData.putInt("DALVOTOR_AppID", 0);
        // The stub's make_order answer returns order_id o-{1}. The expected o-1 shows the braces
        // are stripped even when the app id is 0.
        StubServer.setExtra("pay/make_order", "order_id", "o-{1}");
        assertEquals("o-1", ChargeParams.fromIntent(charge(sdk)).orderId);
    }

    @Test
    public void cutPayOnPlatformChannelOpensH5PayPageThatClosesWithoutResult() {
        // create does not init, so the channel id can be placed in metadata before init reads it.
        SdkDriver sdk = SdkDriver.create();
        shadowOf(sdk.app.getPackageManager()).getInternalMutablePackageInfo(sdk.app.getPackageName())
                .applicationInfo.metaData.putInt("DALVOTOR_Platform_ChanleId", 7);
        sdk.init();
        sdk.await("initOnFinish 0");
        // cut_pay true in the order answer sends the charge to the H5 page instead of the platform
        // pay page.
        StubServer.setExtra("pay/make_order", "cut_pay", "true");
        Intent h5 = charge(sdk);
        // The static chanleId has taken the metadata value during init.
        assertEquals(7, CommonSdkImpl.chanleId);
        assertEquals(DalvotorActivity.class.getName(), h5.getComponent().getClassName());
        String url = h5.getStringExtra("url"); // the stand-in's answer to the order posted to UrlConfig.alternatePayUrl
        // The URL must carry the manager's order id and a numeric uid; the host is accepted with
        // or without the -test suffix.
        assertTrue(url, url.matches("http://pay\\.sdk(-test)?\\.example/pay\\.html\\?order=" + sdk.manger.getOrderId() + "&uid=\\d+"));

        DalvotorActivity page = Robolectric.buildActivity(DalvotorActivity.class, h5).setup().get();
        // The page loads exactly the intent's url into its WebView.
        assertEquals(url, shadowOf((WebView) SdkDriver.view(page, "dalvotor_webview")).getLastLoadedUrl());
        SdkDriver.view(page, "dalvotor_img_btn_close").performClick();
        assertTrue(page.isFinishing());
        // Closing sets result code 1 before the page finishes.
        assertEquals(1, shadowOf(page).getResultCode());
        // Runs anything already posted to the main looper, so a late chargeOnFinish would be
        // recorded before the check below.
        ShadowLooper.idleMainLooper();
        assertFalse(sdk.calls.toString(), sdk.calls.toString().contains("chargeOnFinish")); // the page hands nothing back
    }

    @Test
    public void adOrderIsCheckedTwiceAfter30sThenDroppedWhileUnpaid() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        charge(sdk);
        String kept = saved(sdk);
        assertTrue(kept.length() > 0 && !kept.contains(sdk.manger.getOrderId())); // kept encoded
        // Event count before polling, so the check at the end can show that no purchase event was
        // added.
        int events = AppLog.events.size();
        // Advances the main looper's clock by 30 s so the first status check fires.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        SdkDriver.waitFor(() -> SdkDriver.requests("ad", "order_recharge_status").size() == 1);
        // After one unpaid check, the saved order is kept unchanged.
        assertEquals(kept, saved(sdk));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The next 30 s bring the second check, after which the unpaid order is removed and the
        // preference reads back empty.
        SdkDriver.waitFor(() -> saved(sdk).isEmpty());
        assertEquals(2, SdkDriver.requests("ad", "order_recharge_status").size());
        assertEquals(events, AppLog.events.size()); // no purchase for the ad SDKs
        // Both the query and finish task threads must have ended rather than staying parked.
        SdkDriver.assertThreadsEnd("cn.dalvotor.control.util.OrderQueryTask", "cn.dalvotor.control.util.OrderFinishTask");
    }

    @Test
    public void anOrderNoticeWithNoAddressForItsChannelToastsAndEndsItsThread() throws Exception {
        SdkDriver.started(); // the channel hands the SDK an order to notify, as its pay result does
        // Reaches the channel's callback by reflection: the commonInterface field of
        // AppDriver.commonSdk(), then that object's implCallback.
        ImplCallback channelCallback = (ImplCallback) SdkDriver.field(SdkDriver.field(AppDriver.commonSdk(), "commonInterface"), "implCallback");
        channelCallback.noticeOrder(new JSONObject().put("order_id", "o1"));
        // A toast with empty text marks the path where no notice address exists for this channel.
        SdkDriver.waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        SdkDriver.assertThreadsEnd("cn.dalvotor.control.api.LooperTask");
    }

    /**
     * Reads the ad order kept under key valtero in the advert preferences. An empty string means
     * nothing is saved.
     */
    static String saved(SdkDriver sdk) {
        return sdk.app.getSharedPreferences("advert", Context.MODE_PRIVATE).getString("valtero", "");
    }
}
