package com.dalvotor.commonsdk_advertsdk.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

import com.bytedance.applog.AppLog;
import com.dalvotor.gameclient.AppDriver;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The four ad adapters as the app picks them (DALVOTOR_Advert_ChanleId = tt,td,ry,gdt), each event handed to its SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptersTest {

    @Test
    public void eventsReachEachAdSdk() throws Exception {
        GDTAction.actions.clear();
        Tracking.events.clear();
        TalkingDataAppCpa.events.clear();
        AppLog.events.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.ensureStarted();
        AppDriver.restartProcess();            // MyApplication: applicationInit of each adapter
        DalvotorAdvertInterface ads = (DalvotorAdvertInterface) AppDriver.getField(AppDriver.commonSdk(), "advertInterface");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.init(activity);
        ads.startAdvert(activity);
        CommonBackLoginInfo.getInstance().userId = "u9";
        JSONObject user = new JSONObject().put("user_id", "u9").put("is_register", "1");
        ads.setUserUniqueID("u9");
        ads.setSDKRegister(user);
        ads.setSDKLogin(user);
        CommonSdkExtendData role = new CommonSdkExtendData();
        role.setRoleId("r1");
        ads.onCreateRole(role);
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.setOrderId("o-1");
        charge.setAmount(600);
        ads.setChargeInfo(charge);
        ads.onPayFinish(new JSONObject().put("amount", 600).put("order_id", "o-1").put("body", "元宝"));
        ads.exitSDK();

        assertEquals("init dalvotor 10", GDTAction.actions.get(0));
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("START_APP"));
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("REGISTER {\"userId\":\"u9_1001\"}"));
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("PURCHASE {\"value\":\"600\",\"name\":\"元宝\",\"order_id\":\"o-1\"}"));
        assertEquals("[init reyun_app_key _default_, register u9, login u9, event event_1, order o-1 CNY 6.0,"
                + " payment o-1 phone CNY 6.0, exit]", Tracking.events.toString());
        assertEquals("[init td_app_id td_channel, register u9, login u9, createRole r1, pay u9 o-1 600 CNY mi]",
                TalkingDataAppCpa.events.toString());
        assertEquals("[init advert_key 10, user u9_1001, register wechat true, purchase  元宝  1 sdk CNY true 6]",
                AppLog.events.toString());
        AppDriver.waitUntil(() -> StubServer.requests().stream().filter(r -> r.contains("putin_log")).count() >= 3, 10000);
    }
}
