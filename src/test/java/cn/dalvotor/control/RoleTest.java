/*
 * Sends one role through each of CommonSdkManger's role report calls and checks what reaches the
 * stub server. An empty vip level is refused with only a toast. Once it is set, sendExtendData
 * makes a role/login request and the platform's own request carrying roleid, and role creation
 * adds role/add plus another role/login. The honor, task and message calls send nothing on this
 * channel, and a level update sends exactly one role/level request.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** sendExtendData and the Role* variants: the server's role calls and the platform's enterGame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoleTest {

    @Test
    public void roleDataReachesServerAndPlatform() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        sdk.login("player01");
        CommonSdkExtendData role = new CommonSdkExtendData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("5");
        role.setServceId("s1");
        role.setServceName("一服");
        role.setUserMoney("100");
        // Empty on purpose, so the first send is refused.
        role.setVipLevel("");

        sdk.manger.sendExtendData(sdk.activity, role); // no vip level: only a toast
        SdkDriver.waitFor(() -> "缺少必要参数，请参考运营统计接口文档".equals(ShadowToast.getTextOfLatestToast()));
        role.setVipLevel("2");
        sdk.manger.sendExtendData(sdk.activity, role);
        // The condition needs both the server's role/login and the platform's request with roleid
        // before it passes.
        SdkDriver.waitFor(() -> SdkDriver.requests("role", "login").size() == 1
                && StubServer.requests().toString().contains("\"roleid\":\"r1\"")); // the platform's enterGame
        String login = SdkDriver.requests("role", "login").get(0);
        // The body maps the role's fields to the server's names: roleId to role_id, userMoney to
        // balance, vipLevel to vip_level.
        assertTrue(login, login.contains("\"role_id\":\"r1\"") && login.contains("\"balance\":\"100\"")
                && login.contains("\"vip_level\":\"2\""));

        sdk.manger.sendExtendDataRoleCreate(sdk.activity, role);
        // Creating a role also reports a login, so role/login reaches two.
        SdkDriver.waitFor(() -> SdkDriver.requests("role", "login").size() == 2);
        assertEquals(1, SdkDriver.requests("role", "add").size());

        // honor, task and message go only to a channel that takes them: this one doesn't
        sdk.manger.sendExtendDataRoleHonor(sdk.activity, role);
        sdk.manger.sendExtendDataRoleTask(sdk.activity, role);
        sdk.manger.sendExtendDataRoleMsg(sdk.activity, role);
        // Counted after the three channel-only calls. The exact plus one below shows that they
        // added nothing and the level update added one request.
        int before = StubServer.requests().size();
        role.setRoleLevel("6");
        sdk.manger.sendExtendDataRoleLevelUpdate(sdk.activity, role);
        SdkDriver.waitFor(() -> SdkDriver.requests("role", "level").size() == 1);
        assertTrue(SdkDriver.requests("role", "level").get(0).contains("\"role_level\":\"6\""));
        assertEquals(before + 1, StubServer.requests().size());
        SdkDriver.assertThreadsEnd("cn.dalvotor.control.RoleLoginReportTask", // each report's thread ends
                "cn.dalvotor.control.RoleCreateReportTask", "cn.dalvotor.control.RoleLevelReportTask");
    }
}
