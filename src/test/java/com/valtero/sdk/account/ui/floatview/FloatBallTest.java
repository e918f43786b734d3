/*
 * Runs one login session under Robolectric and follows the float ball through it: hidden before
 * login, attached after, detached on pause and back on resume, faded after idling, and swapped for
 * the user center on tap until that closes. Each action posts work to the main looper, so an idle
 * or a timed advance comes before every assertion.
 */
package com.valtero.sdk.account.ui.floatview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.PopupWindow;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflSdkManger;
import com.valtero.sdk.account.ui.AcctUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The float ball: shown after login, off the screen while the game is paused, a tap opens the user center. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatBallTest {

    /**
     * Reads the ball out of the service that FloatViewManager keeps, by reflection. If the field
     * named ball in FlyingBallService is renamed, this fails at run time with NoSuchFieldException
     * rather than at compile time.
     */
    static FlyingBall ball() throws Exception {
        Field f = FlyingBallService.class.getDeclaredField("ball");
        f.setAccessible(true);
        return (FlyingBall) f.get(FloatViewManager.getInstance().ball);
    }

    @Test
    public void shownAfterLoginHiddenOnPauseTapOpensUserCenter() throws Exception {
        AcctUi.start();
        // The same view object is checked through the whole test, so the test relies on the
        // service reusing one ball across each show and hide.
        FlyingBall ball = ball();
        assertFalse(ball.isBallShowing()); // no ball before login
        AcctUi.register("player01", "pass1234");
        AcctUi.loginAs("player01", "pass1234");
        ShadowLooper.idleMainLooper();
        assertTrue(ball.isBallShowing());
        assertTrue(ball.isAttachedToWindow());

        YflSdkManger.getInstance().onPause(AcctUi.game);
        ShadowLooper.idleMainLooper();
        assertFalse(ball.isAttachedToWindow());
        YflSdkManger.getInstance().onResume(AcctUi.game);
        ShadowLooper.idleMainLooper();
        assertTrue(ball.isAttachedToWindow());

        // left alone it goes to the screen edge, half transparent
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        AcctUi.await(() -> ball.layoutParams.alpha < 1f);

        assertTrue(ball.performClick());
        PopupWindow center = AcctUi.latestPopup();
        assertTrue(center instanceof UserCenterPopupWindow);
        assertTrue(center.isShowing());
        // While the user center shows, the ball is taken off the window.
        ShadowLooper.idleMainLooper();
        assertFalse(ball.isAttachedToWindow());
        // closing the user center brings the ball back
        AcctUi.v(center.getContentView(), "quitAccountPageView").performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(center.isShowing());
        assertTrue(ball.isAttachedToWindow());
    }
}
