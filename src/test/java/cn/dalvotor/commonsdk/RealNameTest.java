/*
 * Robolectric tests for the real-name form. The first drives the form from a logged-in game
 * through a refused and then an accepted ID number, ending at the game's callback and the posted
 * request. The second opens the form with no callback, as after the system restores it. freshSdk
 * runs before each test, and tearDown clears the login ids on CommonBackLoginInfo, a singleton
 * that freshSdk does not reset.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.fuctionactivity.DalvotorRealNameActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @org.junit.After
    public void tearDown() {
        CommonBackLoginInfo.getInstance().userId = null;
        CommonBackLoginInfo.getInstance().guid = null;
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
    }

    /** a logged-in user without real name: the form opens, a bad ID is refused on the spot, a good one is posted and reported */
    @Test
    public void realNameFormPostsAndReportsToTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonSdkManger sdk = CommonSdkManger.getInstance();
        // Init runs on the Application only; initCommonSdk is not called in this test.
        sdk.initPluginInAppcation(app);
        sdk.initGamesApi(app);
        // Before any real-name data is submitted, the SDK reports age 18.
        assertEquals(18, sdk.getUserAge());
        CommonBackLoginInfo.getInstance().userId = "u-real-1";   // as left by the server login
        CommonBackLoginInfo.getInstance().guid = "g-real-1";

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final JSONObject[] result = new JSONObject[1];
        sdk.showRealNameActivity(game, info -> result[0] = info);
        // The form is started asynchronously, so the looper runs until an Intent appears; peek
        // leaves it in place for getNextStartedActivity.
        SdkTestSupport.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(DalvotorRealNameActivity.class.getName(), started.getComponent().getClassName());

        DalvotorRealNameActivity form = Robolectric.buildActivity(DalvotorRealNameActivity.class, started).setup().get();
        EditText name = form.findViewById(id(form, "dalvotor_real_name_add_name"));
        EditText idNumber = form.findViewById(id(form, "dalvotor_real_name_add_id_number"));
        Button commit = form.findViewById(id(form, "dalvotor_real_name_add_commit"));
        name.setText("张三");
        idNumber.setText("110105194912310021");
        // This 18-digit number fits the checkIdentity pattern, yet the form refuses it on the spot
        // with a toast and no callback.
        commit.performClick();
        // The condition is true at once, so await returns without running the looper; the toast is
        // already recorded.
        SdkTestSupport.await(() -> true);
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);

        idNumber.setText("11010519491231002X");
        commit.performClick();
        SdkTestSupport.await(() -> result[0] != null);
        // The accepted submission reports code 1 to the game's callback and closes the form.
        assertEquals(1, result[0].getInt("code"));
        assertTrue(form.isFinishing());
        // The stub server's request log shows the accepted number was posted.
        assertTrue(StubServer.requests().toString().contains("11010519491231002X"));
    }

    /** the form brought back by the system after the process died (no callback set): back just leaves it */
    @Test
    public void restoredFormLeavesOnBack() throws Exception {
        // Clearing the static callback mimics a form recreated by the system without the game's
        // setup; the form is built without an Intent.
        SdkTestSupport.setStatic(DalvotorRealNameActivity.class, "callback", null);
        DalvotorRealNameActivity form = Robolectric.buildActivity(DalvotorRealNameActivity.class).setup().get();
        // Back must finish the form even with no callback to call.
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    /**
     * Returns 0 when no id of that name exists in the app package.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
