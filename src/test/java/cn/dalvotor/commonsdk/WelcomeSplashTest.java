/*
 * Checks the two launcher screens that come before the game: WelcomeAcitivity and SplashActivity.
 * With no logo configured, WelcomeAcitivity starts the main activity at once. SplashActivity shows
 * a drawable and moves on only after it has been visible and faded. Both tests expect the main
 * activity class that the manifest names, and expect each screen to finish itself after starting
 * it.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class WelcomeSplashTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
    }

    /** the channel welcome screen (no logo configured) hands on to the game's main screen named in the manifest */
    @Test
    public void welcomeGoesToTheMainActivity() {
        WelcomeAcitivity welcome = Robolectric.buildActivity(WelcomeAcitivity.class).setup().get();
        // setup() has run the whole create-to-resume sequence, so the forward start has already
        // been recorded when it is read here.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.dalvotor.gameclient.MainActivity", next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** the splash shows the manifest's drawable, fades for a second once on screen, then opens the main screen */
    @Test
    public void splashShowsItsImageThenGoesToTheMainActivity() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // The first child of the content frame is the splash's root view, and its background is
        // the drawable the manifest names.
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(content.getBackground());
        // Only create() has run, so nothing may have been started yet: the hand-off waits until
        // the screen is visible.
        assertNull(shadowOf(splash).getNextStartedActivity());

        long shown = SystemClock.uptimeMillis();
        // Making the activity visible starts the fade. The uptime taken just before lets the check
        // below confirm that the hand-off came no earlier than one second later.
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.dalvotor.gameclient.MainActivity", next.getComponent().getClassName());
        // For example, if shown was 5000 ms, the main activity must not have been opened before
        // 6000 ms of uptime.
        assertTrue(SystemClock.uptimeMillis() - shown >= 1000);
        assertTrue(splash.isFinishing());
    }
}
