/*
 * Opens LoginActivity the way a game does and clicks through its pages by resource-id name, with
 * AcctUi's helpers finding views, typing and clicking, and StubServer answering the requests.
 * Network answers arrive off the main thread, so each step that waits on one polls with await
 * until a view, toast or dialog appears. AcctUi.login stays null until the game receives a login
 * result, and the tests read its first element as the result code, "0" on success.
 * StubServer.setExtra adds or drops fields in a named answer, and tests that change the init
 * answer restart the SDK after setting it.
 */
package com.valtero.sdk.account.ui.stackview;

import static com.valtero.sdk.account.ui.AcctUi.await;
import static com.valtero.sdk.account.ui.AcctUi.click;
import static com.valtero.sdk.account.ui.AcctUi.openLogin;
import static com.valtero.sdk.account.ui.AcctUi.register;
import static com.valtero.sdk.account.ui.AcctUi.submitLogin;
import static com.valtero.sdk.account.ui.AcctUi.text;
import static com.valtero.sdk.account.ui.AcctUi.type;
import static com.valtero.sdk.account.ui.AcctUi.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.ui.AcctUi;
import com.valtero.sdk.common.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** LoginActivity's pages, opened as the game opens them (YflSdkManger.showLoginView) and clicked through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPagesTest {
    /**
     * Every test begins from AcctUi.start; tests that need a saved session or a changed init
     * answer restart on top of that.
     */
    @Before
    public void setUp() throws Exception {
        AcctUi.start();
    }

    /**
     * An id that v cannot resolve gives null and counts as not shown. isShown also needs every
     * ancestor visible, so a view on a page hidden behind another returns false even when its own
     * visibility is VISIBLE.
     */
    private static boolean shows(LoginActivity act, String id) {
        View view = v(act, id);
        return view != null && view.isShown();
    }

    /** Waits for the login's session save on the SDK's thread pool, whose last step writes the account file. */
    private static File awaitSavedSession() throws InterruptedException {
        File saved = new File(Environment.getExternalStorageDirectory(), "yflsdk/yfl_user_info.properties");
        await(saved::isFile); // made by SessionManager.saveUser, which holds the manager's lock until it has written
        // The file can exist before saveUser has finished writing it; taking the same lock blocks
        // until saveUser has left its synchronized section, so callers read the complete file.
        synchronized (SessionManager.getInstance()) {
            return saved;
        }
    }

    /** On the bind-phone page: phone, SMS code from the stand-in, bind. */
    private static void bindOnPage(LoginActivity act, String phone) throws InterruptedException {
        type(act, "bind_phone_number", phone);
        click(act, "bind_phone_get_code");
        // The get-code label changes only once the SMS request has been answered, and only then
        // does StubServer hold the code read on the next line.
        await(() -> text(act, "bind_phone_get_code").startsWith("已发送"));
        type(act, "bind_phone_code", StubServer.lastSmsCode());
        click(act, "account_bind_phone");
        // A successful bind ends the login, so the helper returns once the game has a result.
        await(() -> AcctUi.login != null);
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        register("player01", "pass1234");
        LoginActivity act = AcctUi.loginAs("player01", "pass1234");
        // The second element of the result is the username the account service now holds, and the
        // uid is the typed account name.
        assertEquals("0", AcctUi.login[0]);
        assertEquals(YflService.accountService.username, AcctUi.login[1]);
        assertEquals("player01", YflService.accountService.uid);
        // After a successful login the activity closes itself.
        assertTrue(act.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnLoginPage() throws Exception {
        register("player01", "pass1234");
        LoginActivity act = submitLogin("player01", "wrong999");
        // The failure arrives asynchronously as a toast; the page stays open and the game gets no
        // result.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AcctUi.login);
        assertFalse(act.isFinishing());
    }

    /** The list is saved, but SafeCrypto's blank salt leaves it empty: no arrow, no popup to pick or delete from. */
    @Test
    public void savedAccountListStaysEmpty() throws Exception {
        register("player01", "pass1234");
        AcctUi.loginAs("player01", "pass1234");
        // The saved session file must not hold the password as plain text.
        assertFalse(new String(Files.readAllBytes(awaitSavedSession().toPath()), "UTF-8").contains("pass1234"));
        assertNull(SessionManager.getInstance().getUserList());
        // With a saved session the login view opens on the auto-login page, not the form.
        LoginActivity act = openLogin();
        click(act, "login_change_account"); // the auto-login page first; "switch account" leads to the login page
        assertTrue(shows(act, "login_account_login"));
        // INVISIBLE rather than GONE: the arrow keeps its space in the layout but cannot be seen.
        assertEquals(View.INVISIBLE, v(act, "login_account_select").getVisibility());
        click(act, "login_account_select_chick");
        // Clicking the selector opens no popup.
        assertNull(AcctUi.latestPopup());
    }

    /** After a restart the saved session has no password (blank salt): auto-login fails and falls back to the login page. */
    @Test
    public void autoLoginPageFallsBackToLogin() throws Exception {
        register("player01", "pass1234");
        AcctUi.loginAs("player01", "pass1234");
        awaitSavedSession();
        // Restarting brings the account service back from the saved session before any login is
        // made.
        AcctUi.restart();
        assertEquals(1, YflService.accountService.level);
        LoginActivity act = openLogin();
        assertEquals("player01", text(act, "login_account_username"));
        assertTrue(shows(act, "login_change_account"));
        // The auto-login page starts its login after a delay, and advancing the main clock 1.6 s
        // lets it fire. The failure then switches to the form, keeping the name and leaving the
        // password field empty.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        await(() -> shows(act, "login_account_login"));
        assertEquals("登录失败，密码无法解密", ShadowToast.getTextOfLatestToast());
        assertEquals("player01", text(act, "login_account_username"));
        assertEquals("", text(act, "login_account_password"));
        assertNull(AcctUi.login);
    }

    @Test
    public void registerByAccountThenEnterGame() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_register");         // phone register page
        click(act, "register_account_by_username");   // account register page
        type(act, "register_account_username", "newuser1");
        type(act, "register_account_password", "pass1234");
        type(act, "register_confirm_account_password", "pass1234");
        // The agreement box starts ticked, so this click unticks it. Registering then only shows
        // the toast, and the next click ticks the box again.
        click(act, "register_accept_agreement_text"); // untick the agreement: no request goes out
        click(act, "register_account_register");
        assertEquals("请勾选<示例用户服务协议>", ShadowToast.getTextOfLatestToast());
        click(act, "register_accept_agreement_text");
        click(act, "register_account_register");
        // A successful register shows the account-complete prompt with the new name instead of
        // entering the game; start game sends the result.
        await(() -> shows(act, "account_start_game"));
        assertEquals("newuser1", text(act, "login_account_username"));
        click(act, "account_start_game");
        await(() -> AcctUi.login != null);
        assertEquals("0", AcctUi.login[0]);
        assertTrue(act.isFinishing());
    }

    @Test
    public void fastRegisterShowsGeneratedAccount() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_fast_register");
        await(() -> shows(act, "account_start_game"));
        String name = text(act, "login_account_username");
        // Fast register makes up a name of yk plus six digits and shows the session token in the
        // password field. The non-empty check stops the equality from passing on two empty values.
        assertTrue(name, name.matches("yk\\d{6}"));
        assertEquals(YflService.accountService.token, text(act, "login_account_password"));
        assertFalse(text(act, "login_account_password").isEmpty());
        click(act, "account_start_game");
        await(() -> AcctUi.login != null);
        assertEquals(name, YflService.accountService.uid);
    }

    /** The account-complete prompt: "don't remind" ticked, bind phone opened and left again, then enter game. */
    @Test
    public void accountCompletePrompt() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_fast_register");
        await(() -> shows(act, "account_start_game"));
        // Clicking the label toggles the checkbox. The bind page is then opened and left with
        // back, which returns to the prompt.
        click(act, "account_no_toast_chick");
        assertTrue(((CheckBox) v(act, "account_no_toast")).isChecked());
        click(act, "account_bind_phone");
        assertTrue(shows(act, "bind_phone_get_code"));
        click(act, "account_back");
        assertTrue(shows(act, "account_start_game"));
        click(act, "account_start_game");
        await(() -> AcctUi.login != null);
        // The test expects status 1 after entering the game with the box ticked.
        assertEquals(1, YflService.accountService.status);
    }

    @Test
    public void bindPhoneFromCompletePrompt() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_fast_register");
        await(() -> shows(act, "account_start_game"));
        click(act, "account_bind_phone");
        // Binding straight from the prompt logs in, and the phone becomes the account's nickname.
        bindOnPage(act, "13800000001");
        assertEquals("0", AcctUi.login[0]);
        assertEquals("13800000001", YflService.accountService.nickname);
        assertTrue(act.isFinishing());
    }

    @Test
    public void registerByPhone() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_register");
        // Phone register takes the number, the code from StubServer and a password; success logs
        // in with the phone as uid.
        type(act, "register_phone_number", "13900000002");
        click(act, "register_phone_get_code");
        await(() -> text(act, "register_phone_get_code").startsWith("已发送"));
        type(act, "register_phone_code", StubServer.lastSmsCode());
        type(act, "register_account_password", "pass1234");
        click(act, "register_phone_register");
        await(() -> AcctUi.login != null);
        assertEquals("0", AcctUi.login[0]);
        assertEquals("13900000002", YflService.accountService.uid);
    }

    /** Forgot password on a device that never logged in: new password by phone code, back on the login page with the phone as account. */
    @Test
    public void forgotPassword() throws Exception {
        register("player01", "pass1234");
        // The phone is bound to the account first, and the reset below goes by that number.
        AcctUi.bindPhone("player01", "13800000003");
        LoginActivity act = openLogin();
        click(act, "login_account_forget_password");
        type(act, "register_phone_number", "13800000003");
        click(act, "find_account_password_get_code");
        await(() -> text(act, "find_account_password_get_code").startsWith("已发送"));
        type(act, "register_phone_code", StubServer.lastSmsCode());
        type(act, "forget_phone_password", "newpass1");
        click(act, "submit_verify_btn");
        // After the reset the view returns to the login form, filled with the phone and the new
        // password, and those values log in.
        await(() -> shows(act, "login_account_login"));
        assertEquals("13800000003", text(act, "login_account_username"));
        assertEquals("newpass1", text(act, "login_account_password"));
        click(act, "login_account_login");
        await(() -> AcctUi.login != null);
        assertEquals("0", AcctUi.login[0]);
    }

    @Test
    public void agreementPageAndBack() throws Exception {
        LoginActivity act = openLogin();
        click(act, "login_account_register");
        click(act, "register_phone_show_agreement");
        // Each agreement page hides its register page, and back brings the same register page
        // back, the phone page first and then the account page.
        assertFalse(shows(act, "register_phone_register"));
        click(act, "account_back");
        assertTrue(shows(act, "register_phone_register"));
        click(act, "register_account_by_username");
        click(act, "register_user_show_agreement");
        assertFalse(shows(act, "register_account_register"));
        click(act, "account_back");
        assertTrue(shows(act, "register_account_register"));
    }

    /** Human check: the init answer asks for it; the captcha must be dragged to the end before login goes on. */
    @Test
    public void imageCheckAtLogin() throws Exception {
        register("player01", "pass1234");
        // The init answer now asks for the image check and gives a captcha URL; the restart makes
        // the SDK init again with these fields.
        StubServer.setExtra("fast", "verifyimg", "1");
        StubServer.setExtra("fast", "verifyimgurl", "http://sdk.example/img/captcha.png");
        AcctUi.restart();
        LoginActivity act = submitLogin("player01", "pass1234");
        // Ids are looked up by name at run time through ResourceUtil, and the dialog's views are
        // found by that id.
        int barId = ResourceUtil.getResourceId(act, "id", "dragBar");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(barId) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(barId);
        bar.setProgress(bar.getMax() / 2);
        // setProgress does not end a drag, so the listener's stop callback is called by hand. A
        // release short of the end resets the bar to 0 and the login keeps waiting.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0, bar.getProgress());
        assertNull(AcctUi.login);
        // Releasing at getMax passes the check: the dialog closes and the login completes.
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        await(() -> AcctUi.login != null);
        assertFalse(dialog.isShowing());
        assertNotNull(YflService.accountService.username);
    }

    /** The server asks for an SMS check (verifyPhone 1): the code goes to the bound phone, then login goes on. */
    @Test
    public void smsCheckAtLogin() throws Exception {
        register("player01", "pass1234");
        AcctUi.bindPhone("player01", "13800000008");
        // The login answer now asks for an SMS check; unlike the init extras, this one is set
        // without a restart.
        StubServer.setExtra("login", "verifyPhone", "1");
        LoginActivity act = submitLogin("player01", "pass1234");
        await(() -> shows(act, "account_verify_phone"));
        assertEquals("13800000008", text(act, "verify_phone_number"));
        // The check page hides back, so the login cannot leave it.
        assertFalse(shows(act, "account_back"));
        // A five-digit code is refused with a format toast.
        type(act, "verify_phone_code", "12345");
        click(act, "account_verify_phone");
        assertEquals("验证码格式错误！", ShadowToast.getTextOfLatestToast());
        click(act, "verify_phone_get_code");
        await(() -> text(act, "verify_phone_get_code").startsWith("已发送"));
        StubServer.setExtra("login", "verifyPhone", "0"); // checked now: the next answer asks no more
        type(act, "verify_phone_code", StubServer.lastSmsCode());
        click(act, "account_verify_phone");
        await(() -> AcctUi.login != null);
        assertEquals("0", AcctUi.login[0]);
        // At least one logged request carried phoneflag "1".
        assertTrue(StubServer.requests().toString().contains("\"phoneflag\":\"1\""));
    }

    /** The server asks for a phone (verifyPhone 1) and the account has none: the bind page opens, and the bind ends the login. */
    @Test
    public void bindPhoneAtLogin() throws Exception {
        register("player01", "pass1234");
        StubServer.setExtra("login", "verifyPhone", "1");
        LoginActivity act = submitLogin("player01", "pass1234");
        // With no phone to check, the bind page comes up in a second LoginActivity. The test waits
        // for that start intent, then builds the activity from it and runs it itself, because
        // Robolectric does not launch started activities.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        LoginActivity bind = Robolectric.buildActivity(LoginActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        bindOnPage(bind, "13800000009");
        assertEquals("0", AcctUi.login[0]);
        // Binding on that page ends the login and leaves the SDK marked ready.
        assertTrue(YflService.sdkReady);
        assertTrue(bind.isFinishing());
    }

    /** The server asks for a real-name check (verifyID 1, no card): the prompt's answer logs in again. */
    @Test
    public void idCardPromptAtLogin() throws Exception {
        register("player01", "pass1234");
        StubServer.setExtra("login", "verifyID", "1");
        LoginActivity act = submitLogin("player01", "pass1234");
        int nameId = ResourceUtil.getResourceId(act, "id", "ld_login_account_verify_name");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(nameId) != null);
        // The real-name prompt is the dialog that holds the name field. Its submit click has a
        // listener, and the answer logs in again and closes the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) prompt.findViewById(nameId)).setText("张三丰");
        ((android.widget.EditText) prompt.findViewById(ResourceUtil.getResourceId(act, "id", "ld_login_account_verify_id_card")))
                .setText("110101199003071234");
        assertTrue(prompt.findViewById(ResourceUtil.getResourceId(act, "id", "ld_login_account_verify_submit")).performClick());
        await(() -> AcctUi.login != null);
        assertFalse(prompt.isShowing());
        assertEquals("0", AcctUi.login[0]);
        // The test expects the submitted card number in the account service's channel field.
        assertEquals("110101199003071234", YflService.accountService.channel);
    }

    /** An init answer without the pay flag (ldbitPay) and a login answer without hasPhone: init and login still go through. */
    @Test
    public void optionalFlagsLeftOut() throws Exception {
        register("player01", "pass1234");
        // A null value drops the field from the answer, and the restart makes the SDK init again
        // with the changed answer.
        StubServer.setExtra("fast", "ldbitPay", null);
        StubServer.setExtra("login", "hasPhone", null);
        AcctUi.restart();
        AcctUi.loginAs("player01", "pass1234");
        // Even with both fields dropped, the login ends with code "0".
        assertEquals("0", AcctUi.login[0]);
    }
}
