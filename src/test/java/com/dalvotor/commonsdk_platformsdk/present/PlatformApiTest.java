package com.dalvotor.commonsdk_platformsdk.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import com.dalvotor.gameclient.AppDriver;
import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.YflSdkManger;
import com.valtero.sdk.account.dialog.BaseDialog;
import com.valtero.sdk.account.dialog.ExitDialog;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The channel bridge as CommonSdkImpl uses it: each call handed to YflSdkManger, each answer handed back. */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {
    private final List<String> results = new ArrayList<>();

    private final CommonSdkCallBack game = (CommonSdkCallBack) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{CommonSdkCallBack.class},
            (proxy, m, args) -> results.add(m.getName() + " " + args[0] + " " + args[1]) ? null : null);

    private final ImplCallback impl = (ImplCallback) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{ImplCallback.class}, (proxy, m, args) -> {
                results.add(m.getName() + " " + (args == null ? "" : args[0] + (args.length > 2 ? " " + args[2] : "")));
                return m.getReturnType() == ResultInfo.class ? new ResultInfo() : null;
            });

    @Test
    public void eachCallGoesToTheAccountSdkAndItsAnswerComesBack() throws Exception {
        AppDriver.restartProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        platformApi api = (platformApi) Class.forName("com.dalvotor.commonsdk_platformsdk.present.platformApi").newInstance();
        api.init(activity, new CommonSdkInitInfo(), game, impl);
        AppDriver.waitUntil(() -> !results.isEmpty(), 10000);
        assertEquals("initOnFinish 初始化成功 0", results.remove(0));

        api.login(activity, null);
        AppDriver.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppDriver.accountSdkAnswersLogin(0, "u-7", "1700000000", "sig", "ok");
        String login = results.remove(0);
        assertTrue(login, login.startsWith("onLoginSuccess u-7 {"));
        JSONObject sent = new JSONObject(login.substring(login.indexOf('{')));
        assertEquals("sig", sent.getString("sign"));
        assertEquals("1700000000", sent.getString("timestamp"));
        AppDriver.accountSdkAnswersLogin(2, null, null, null, "");
        assertEquals("ReloginOnFinish 退出登录 0", results.remove(0));
        AppDriver.accountSdkAnswersLogin(1, null, null, null, "");
        assertEquals("onLoginFail -1", results.remove(0));

        api.reLogin(activity, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        api.logout(activity);
        assertEquals("logoutOnFinish 注销成功 0", results.remove(0));

        // charge without an account session: the SDK's tip dialog, whose button reports a failed pay
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.setAmount(600);
        api.charge(activity, charge);
        BaseDialog tip = (BaseDialog) ShadowDialog.getLatestDialog();
        tip.actionView.performClick();
        assertEquals("onPayFinish -2", results.remove(0));

        // exit view: confirm -> 0, close -> 2
        api.showExitView(activity);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(ResourceUtil.getResId(activity, "id", "kkk_dialog_close")).performClick();
        api.showExitView(activity);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getResId(activity, "id", "exit")).performClick();
        AppDriver.idle();
        assertEquals("[exitViewOnFinish  2, exitViewOnFinish  0]", results.toString());

        api.onPause(activity);
        api.onResume(activity);
        api.DoRelease(activity);
        assertNull(YflSdkManger.getInstance().getUserInfo());
        assertNull(AppDriver.getField(YflSdkManger.getInstance(), "impl"));
    }
}
