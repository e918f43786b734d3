package com.dalvotor.commonsdk_advertsdk.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.control.SdkDriver;

import com.bytedance.applog.AppLog;
import com.dalvotor.gameclient.AppDriver;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The four ad adapters as the app picks them (DALVOTOR_Advert_ChanleId = tt,td,ry,gdt), reached through the facade
 * the game uses: start, resume, login, role create, charge (the order stays unpaid), release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertAdaptersTest {

    @Test
    public void gameCallsReachEachAdSdk() throws Exception {
        GDTAction.actions.clear();
        Tracking.events.clear();
        TalkingDataAppCpa.events.clear();
        AppLog.events.clear();
        SdkDriver sdk = SdkDriver.started();                // applicationInit, then init of each adapter
        sdk.manger.controlFlowView(sdk.activity, true);     // MainActivity.onResume: GDT's START_APP
        String done = sdk.login("player01");                // a fresh account: register, then login
        String userId = new JSONObject(done.substring("loginOnFinish 0 ".length())).getString("user_id");
        CommonSdkExtendData role = new CommonSdkExtendData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("1");
        role.setServceId("s1");
        role.setServceName("一服");
        role.setUserMoney("0");
        role.setVipLevel("0");
        sdk.manger.sendExtendDataRoleCreate(sdk.activity, role);
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.setAmount(600);
        charge.setProductName("60元宝");
        charge.setCallBackInfo("cp-1");
        charge.setServerId("s1");
        charge.setServerName("一服");
        charge.setRoleId("r1");
        charge.setRoleName("hero");
        sdk.manger.showChargeView(sdk.activity, charge);
        SdkDriver.waitFor(() -> shadowOf(sdk.activity).peekNextStartedActivity() != null); // the pay page, left unpaid
        sdk.manger.DoRelease(sdk.activity);

        assertEquals("[init dalvotor 10, START_APP, REGISTER {\"userId\":\"" + userId + "_1001\"}]",
                GDTAction.actions.toString());
        // setChargeInfo comes before the server's order id, so ReYun's order has none; no payment, no onPayFinish
        assertEquals("[init reyun_app_key _default_, register " + userId + ", login " + userId + ", event event_1,"
                + " order null CNY 6.0, exit]", Tracking.events.toString());
        assertEquals("[init td_app_id td_channel, register " + userId + ", login " + userId + ", createRole r1]",
                TalkingDataAppCpa.events.toString());
        assertEquals("[init advert_key 10, user " + userId + "_1001, register wechat true]", AppLog.events.toString());
        SdkDriver.waitFor(() -> SdkDriver.requests("log", "putin_log").size() == 2); // GDT's and TouTiao's register
        assertTrue(SdkDriver.requests("log", "putin_log").toString(), SdkDriver.requests("log", "putin_log").stream()
                .allMatch(r -> r.contains("\"type\":\"register\"") && r.contains("\"game_id\":\"1001\""))); // DALVOTOR_AppID

        // a payment's end in the form OrderManager hands to the adapters (it marks each one successful), here marked
        // failed: TouTiao reports it failed,
        // and each adapter's report thread ends once its report is sent
        DalvotorAdvertInterface ads = (DalvotorAdvertInterface) AppDriver.getField(AppDriver.commonSdk(), "advertInterface");
        ads.onPayFinish(new JSONObject("{\"order_id\":\"o1\",\"amount\":600,\"body\":\"60元宝\",\"is_success\":false}"));
        assertTrue(AppLog.events.toString(), AppLog.events.toString().endsWith("60元宝  1 sdk CNY false 6]"));
        SdkDriver.waitFor(() -> SdkDriver.requests("log", "putin_log").size() == 4); // GDT's and TouTiao's purchase
        SdkDriver.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().matches(".*present\\.\\w+AdvertApi\\$.*")))); // their Runnables
    }
}
