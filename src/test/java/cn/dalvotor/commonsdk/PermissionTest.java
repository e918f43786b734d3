/*
 * A single Robolectric scenario for runtime permissions through CommonSdkManger. It asks for two
 * permissions while one is already granted, asks again once both are granted, and then opens the
 * app's settings page. The steps share one game Activity and run in order, each relying on the
 * permission state left by the step before, after initSdk has finished.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.dalvotor.commonsdk.fuctionactivity.PermissionGrantActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
    }

    /** the game asks for two permissions, one already granted: only the other is asked, the game hears both; all granted: answered at once; then goToSetting */
    @Test
    public void applyForPermissionAsksTheMissingOnesAndCallsBack() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.initSdk(game);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two slots filled by the callback: granted list first, denied list second. An array is
        // used because the lambda may only capture effectively final variables.
        String[][] result = new String[2][];
        CommonSdkManger.getInstance().dalvotorApiApplyforPermission(game,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (granted, denied) -> { result[0] = granted; result[1] = denied; });

        // Missing permissions are requested by a separate PermissionGrantActivity, which is built
        // here from the recorded Intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PermissionGrantActivity.class.getName(), started.getComponent().getClassName());
        PermissionGrantActivity grant = Robolectric.buildActivity(PermissionGrantActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(grant).getLastRequestedPermission();
        // Only the permission not yet granted is requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Answers as the system would, with the request denied. The callback still lists the
        // already-granted permission as granted.
        grant.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, result[0]);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, result[1]);
        assertTrue(grant.isFinishing());

        while (shadowOf(game).getNextStartedActivity() != null) { }   // the system's permission screen
        // With both permissions granted, the next request must not open any screen.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonSdkManger.getInstance().dalvotorApiApplyforPermission(game, asked.requestedPermissions,
                (granted, denied) -> { result[0] = granted; result[1] = denied; });
        assertArrayEquals(asked.requestedPermissions, result[0]);   // nothing missing: answered at once, no screen
        // When nothing is denied, the denied list is null rather than an empty array.
        assertNull(result[1]);
        assertNull(shadowOf(game).getNextStartedActivity());

        CommonSdkManger.getInstance().goToSetting(game);
        Intent settings = shadowOf(game).getNextStartedActivity();
        // goToSetting opens this app's details page in system settings, addressed by a package
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", game.getPackageName(), null), settings.getData());
    }
}
