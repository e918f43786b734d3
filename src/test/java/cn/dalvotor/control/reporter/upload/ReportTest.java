/*
 * Checks the reporter's upload path against the StubServer. A charge attempt made while offline
 * must post an error event at once; when that upload cannot connect, the event must instead be
 * stored in the report database, and a run of the local loader must send it and empty the table.
 * decrypt undoes the request's p parameter using its ts parameter, so the test can read the event
 * fields the server receives.
 */
package cn.dalvotor.control.reporter.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.util.AesUtil;
import cn.dalvotor.control.SdkDriver;
import cn.dalvotor.control.reporter.http.HttpHelper;
import cn.dalvotor.control.reporter.storage.ReportDbManager;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** control.reporter: events uploaded at once (encrypted p/ts to the error-log address); failed ones kept in SQLite and sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTest {

    @Test
    public void eventIsUploadedAtOnceAndAFailedOneLaterFromTheDatabase() throws Exception {
        // create() switched reporting off, so this assert checks that init turned it back on.
        SdkDriver sdk = SdkDriver.started();
        assertTrue(ReportManager.enabled); // the server's init answered is_debug 1
        ConnectivityManager cm = (ConnectivityManager) sdk.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the SDK's connectivity check fails, which is the case under test.
        shadowOf(cm).setActiveNetworkInfo(null);
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(600);
        info.setCallBackInfo("cp-1");
        sdk.manger.showChargeView(sdk.activity, info); // offline: a toast and event 5001
        assertEquals("请检查您的网络配置，稍后重试！", ShadowToast.getTextOfLatestToast());
        // The upload is asynchronous, so the test waits until exactly one monitor/error request
        // has reached the server.
        SdkDriver.waitFor(() -> SdkDriver.requests("monitor", "error").size() == 1);
        JSONObject event = decrypt(SdkDriver.requests("monitor", "error").get(0));
        assertEquals("5001", event.getString("code"));
        assertEquals("客户端检测网络错误", event.getString("msg"));
        assertEquals("1001", event.getString("game_id"));

        // The old port is saved and written back in finally, so later code sees it even if the
        // wait below times out.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9"); // the upload can't reach anything
        try {
            // The network is still reported as absent, so this second attempt raises the same 5001
            // event.
            sdk.manger.showChargeView(sdk.activity, info);
            SdkDriver.waitFor(() -> stored() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // stored() is non-null after the wait above; its first row must be the event whose upload
        // failed.
        assertEquals(5001, stored().get(0).getCode());
        // what the local worker's schedule runs every 600 s
        new LocalDataLoader(new LocalUploadWorker(ReportManager.getInstance())).run();
        // The test treats an empty table as queryAll returning null, so this waits until the
        // resent event has left the database.
        SdkDriver.waitFor(() -> stored() == null);
        // At least two: the first upload plus the resend, with room for any further events.
        assertTrue(SdkDriver.requests("monitor", "error").size() >= 2);
        assertNull(stored());
    }

    static List<ReportInfo> stored() {
        return ReportDbManager.getInstance().queryAll();
    }

    /** p is AES over the JSON of the parameters, keyed from the MD5 of ts as the reporter's HttpHelper does. */
    static JSONObject decrypt(String requestLine) throws Exception {
        // The log line holds the form parameters as JSON starting at its first brace.
        JSONObject form = new JSONObject(requestLine.substring(requestLine.indexOf('{')));
        String sign = ReportTokenUtil.generateSign(form.getString("ts"));
        Method sampleKey = HttpHelper.class.getDeclaredMethod("sampleKey", String.class);
        sampleKey.setAccessible(true);
        // The private sampleKey function is called by reflection on the sign concatenated with
        // itself, and its result is the AES key for p.
        return new JSONObject(AesUtil.decrypt(form.getString("p"), (String) sampleKey.invoke(null, sign + sign)));
    }
}
