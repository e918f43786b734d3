/*
 * Checks the launch screen: SplashActivity is built through its whole setup, its content view's
 * first child must show the bz_splash drawable, and it must then start MainActivity.
 */
package com.dalvotor.commonsdk_platformsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.dalvotor.gameclient.AppDriver;
import com.dalvotor.gameclient.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashActivityTest {

    @Test
    public void showsTheSplashNamedInMetaDataThenTheNamedMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The drawable is looked up by name at run time so that it can be compared with the
        // resource id the background was created from.
        int splashId = splash.getResources().getIdentifier("bz_splash", "drawable", splash.getPackageName());
        assertEquals(splashId, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
        // The next start does not happen during setup, so this polls the main looper for up to
        // 20000 ms; peek leaves the intent queued for the read below.
        AppDriver.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
