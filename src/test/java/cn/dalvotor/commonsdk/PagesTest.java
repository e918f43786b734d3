/*
 * Robolectric tests for three screens reached through CommonSdkManger: the GM web page, the
 * environment-switch dialog and the request-data popup. Before each test, setUp resets the SDK
 * singletons with SdkTestSupport.freshSdk, builds a bare Activity to play the game, and calls
 * initPluginInAppcation on its Application. Views are found by id names through the id helper at
 * the end of the class.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.ui.DataShowPopup;
import cn.dalvotor.commonsdk.ui.MySwitchEnvironmentDialog;
import cn.dalvotor.commonsdk.util.SpUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.freshSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // initCommonSdk is not run here; tests that need a finished init call
        // SdkTestSupport.initSdk themselves.
        CommonSdkManger.getInstance().initPluginInAppcation(game.getApplication());
    }

    /** openGmPage opens the in-app web page on the given address; its close button leaves it */
    @Test
    public void openGmPageLoadsTheAddress() {
        CommonSdkManger.getInstance().openGmPage(game, "http://sdk.example/gm.html");
        // openGmPage only starts an Intent, which Robolectric records instead of launching. The
        // page is then built from that Intent so it receives its extras.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GmPageActivity.class.getName(), started.getComponent().getClassName());

        GmPageActivity page = Robolectric.buildActivity(GmPageActivity.class, started).setup().get();
        WebView web = page.findViewById(id(page, "webview"));
        assertEquals("http://sdk.example/gm.html", shadowOf(web).getLastLoadedUrl());
        // The page must refuse http content loaded inside https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The close button must finish the page.
        page.findViewById(id(page, "zjwl_close")).performClick();
        assertTrue(page.isFinishing());
    }

    /** a tapped link whose hit result has no extra (e.g. a script-made anchor) is followed in the page */
    @Test
    public void gmPageFollowsALinkWithoutHitExtra() {
        // Builds the page directly, passing the address under the gm_url extra instead of going
        // through openGmPage.
        Intent intent = new Intent(game, GmPageActivity.class).putExtra("gm_url", "http://sdk.example/gm.html");
        GmPageActivity page = Robolectric.buildActivity(GmPageActivity.class, intent).setup().get();
        WebView web = page.findViewById(id(page, "webview"));
        // Fakes a back history and an anchor hit whose extra is null, as for a link created by
        // script.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        // Returning true means the client handled the URL itself; the next assertion shows it was
        // loaded in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sdk.example/faq.html"));
        assertEquals("http://sdk.example/faq.html", shadowOf(web).getLastLoadedUrl());
    }

    /** the switch dialog keeps appId/channel/game id and the test/official choice in SpUtils, where the config reads them */
    @Test
    public void switchEnvironmentKeepsTheChoice() throws Exception {
        SdkTestSupport.initSdk(game);
        CommonSdkManger.getInstance().go2SwitchEnvironment(game);
        // Runs posted main-thread work so the dialog fragment is attached and has a view before it
        // is looked up by tag.
        SdkTestSupport.idle();
        MySwitchEnvironmentDialog dialog = (MySwitchEnvironmentDialog) game.getFragmentManager().findFragmentByTag("switchEnvironment");
        View view = dialog.getView();
        ((EditText) view.findViewById(id(game, "dalvotor_editview_input_appId"))).setText("9001");
        ((EditText) view.findViewById(id(game, "dalvotor_editview_input_channelId"))).setText("77");
        ((EditText) view.findViewById(id(game, "dalvotor_editview_input_gameId"))).setText("55");
        ((RadioButton) view.findViewById(id(game, "dalvotor_rb_environment_test"))).setChecked(true);
        // Confirm stores the typed values; the assertions read them back through SpUtils and
        // CommonSdkClientConfigInfo.
        view.findViewById(id(game, "dalvotor_btn_confirm")).performClick();

        // The test-environment flag is stored as the text true, not as a boolean.
        assertEquals("true", SpUtils.getStringValue(game, "key_testenvironment"));
        CommonSdkClientConfigInfo config = CommonSdkClientConfigInfo.getInstance(game);
        assertTrue(config.isTestEnvironment());
        assertEquals("9001", config.getAppId());
        assertEquals("77", config.getChannelId());
        assertEquals("55", config.getGameId());
    }

    /** the request-data popup shows the last request's address and what was sent, and on the other tab what came back */
    @Test
    public void requestDataPopupShowsTheLastRequest() throws Exception {
        // Both paths get a tip field whose value contains a comma, which the last assertion uses
        // to check how the answer is laid out.
        StubServer.setExtra("init/", "tip", "a,b");
        StubServer.setExtra("monitor/error", "tip", "a,b");
        SdkTestSupport.initSdk(game);
        // Waits for background uploads to stop so the popup shows a settled last request.
        SdkTestSupport.awaitQuietServer();
        // An anchor attached to the content view gives the popup a window to be shown against.
        View anchor = new View(game);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(anchor);
        CommonSdkManger.getInstance().showRequestDataView(game, anchor);

        DataShowPopup popup = (DataShowPopup) shadowOf(game.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView url = popup.contentView.findViewById(id(game, "tv_dalvotor_common_show_url"));
        TextView data = popup.contentView.findViewById(id(game, "tv_dalvotor_common_show_data"));
        // The shown address must carry a ct query parameter.
        assertTrue(url.getText().toString(), url.getText().toString().contains("?ct="));
        String sent = data.getText().toString();
        ((RadioButton) popup.contentView.findViewById(id(game, "rb_dalvotor_common_resultdata_show"))).setChecked(true);
        String answer = data.getText().toString();
        // The sent data is longer than two characters and has no code field; only the response has
        // one.
        assertTrue(sent, sent.length() > 2 && !sent.contains("code"));
        assertTrue(answer, answer.contains("code"));
        assertTrue(answer, answer.contains("\",\n\"") && answer.contains("\"a,b\""));   // a line per field, a value's comma kept
    }

    /**
     * Returns 0 when no id of that name exists in the app package.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
