/*
 * Drives the SDK's start-up on a Robolectric activity against StubServer and checks the two
 * outcomes of the server's init notice. Each test resets SDK state first, then sets the stub's
 * notice before starting the SDK. The two tests differ only in the last flag given to
 * setInitNotice. With it false, the notice dialog shows and initOnFinish still reports code 0.
 * With it true, the ban dialog stays up and no init code is ever recorded.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dalvotor.commonsdk.util.CommonDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        // Resets the SDK before each test, so one test's init does not carry into the next.
        SdkTestSupport.freshSdk();
    }

    /** app start as the game does it, then initCommonSdk: server init, its notice shown, platform init, initOnFinish */
    @Test
    public void startUpShowsTheInitNoticeAndFinishesInit() throws Exception {
        StubServer.setInitNotice("停服公告", "今晚维护", false, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.GameCallBack game = SdkTestSupport.initSdk(activity);   // initPluginInAppcation, initGamesApi, initCommonSdk
        // initCode is the Integer from the game's initOnFinish. The cast unboxes it and would
        // throw if init never called back. Zero is the success code.
        assertEquals(0, (int) game.initCode);
        // Checks that an init request reached the server by searching the JSON text of all
        // recorded requests for its ct field.
        assertTrue(StubServer.requests().toString().contains("\"ct\":\"init\""));
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice must be the SDK's own CommonDialog and still showing, because the title and
        // content fields below are read from that class directly.
        assertTrue(notice instanceof CommonDialog && notice.isShowing());
        assertEquals("停服公告", ((CommonDialog) notice).titleView.getText().toString());
        assertEquals("今晚维护", ((CommonDialog) notice).contentView.getText().toString());
    }

    /** a banned game: the server's ban notice is shown and init stops there (the game never hears initOnFinish) */
    @Test
    public void startUpStopsOnABan() throws Exception {
        StubServer.setInitNotice("封停公告", "该游戏已停止服务", false, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.GameCallBack game = SdkTestSupport.startSdk(activity);
        // Waits for the ban dialog and then for server traffic to stop, so the null check on
        // initCode below is not made while init could still be running.
        SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        SdkTestSupport.awaitQuietServer();
        Dialog ban = ShadowDialog.getLatestDialog();
        assertTrue(ban.isShowing());
        // The title is looked up by the resource name tv_title rather than by a field, so the
        // check holds whatever dialog class carries that view.
        assertEquals("封停公告", ((TextView) ban.findViewById(activity.getResources()
                .getIdentifier("tv_title", "id", activity.getPackageName()))).getText().toString());
        // Null, not a number: initOnFinish never reached the game.
        assertNull(game.initCode);
    }
}
