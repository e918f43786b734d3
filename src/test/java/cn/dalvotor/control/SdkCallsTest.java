package cn.dalvotor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.valtero.sdk.YflSdkManger;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rest of CommonSdkManger's calls: getters from the channel, lifecycle and startAdvert to the ad SDKs, DoRelease. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkCallsTest {

    @Test
    public void restOfTheCallsReachChannelAndAdSdks() throws Exception {
        SdkDriver sdk = SdkDriver.started();
        assertEquals("valtero", sdk.manger.getPlatformChannelName());
        assertEquals("1.2.6", sdk.manger.getCurrentVersionName());
        assertEquals(0, sdk.manger.getPlatformChanleId(sdk.activity));

        int actions = GDTAction.actions.size();
        sdk.manger.controlFlowView(sdk.activity, true); // resume: the ad SDK logs the app start
        sdk.manger.startAdvert(sdk.activity);
        List<String> logged = GDTAction.actions.subList(actions, GDTAction.actions.size());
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
        assertEquals("exit", Tracking.events.get(Tracking.events.size() - 1));
    }
}
