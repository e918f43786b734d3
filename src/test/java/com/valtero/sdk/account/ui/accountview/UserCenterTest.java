/*
 * Robolectric tests that open the user center popup after a login and click through its pages,
 * checking titles, list rows, toasts and the account fields in YflService.accountService. setUp
 * registers and logs in through AcctUi and seeds StubServer with a usercenter gift list and a msg
 * message list. It then reaches into FloatViewManager by reflection to click the ball's view,
 * takes the latest popup as the center, and waits for AccountManager's data to load on the SDK
 * threads. The helpers find views inside that popup's content view: open and back click them, and
 * reload calls verifyAccount as the page's retry does.
 */
package com.valtero.sdk.account.ui.accountview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.api.AccountResultListener;
import com.valtero.sdk.account.ui.AcctUi;
import com.valtero.sdk.account.ui.floatview.FloatViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

/** The user center, opened by a tap on the float ball after login, and its pages clicked through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterTest {
    /**
     * The popup opened by the ball click; every helper searches its content view, so whichever
     * page is open inside it is what the helpers see.
     */
    private PopupWindow center;

    @Before
    public void setUp() throws Exception {
        AcctUi.start();
        AcctUi.register("player01", "pass1234");
        // Two gifts: one with a code to copy, and one with an empty code, which
        // giftBagsAndMessages expects to open the claim dialog instead.
        StubServer.setExtra("usercenter", "package_list", "[{\"package_name\":\"新手礼包\",\"package_code\":\"GIFT-2024\","
                + "\"package_content\":\"金币x100\"},{\"package_name\":\"VIP礼包\",\"package_code\":\"\",\"package_content\":\"钻石x10\"}]");
        StubServer.setExtra("msg", "msg_list", "[{\"id\":3,\"msg_title\":\"欢迎\",\"msg_content\":\"欢迎来到游戏\","
                + "\"link_type\":\"1\",\"msg_link\":\"http://sdk.example/welcome\"}]");
        AcctUi.loginAs("player01", "pass1234");
        ShadowLooper.idleMainLooper();
        // Two reflective hops, both made readable with setAccessible: FloatViewManager's ball
        // field holds an object whose own ball field is the View to click.
        Field f = FloatViewManager.class.getDeclaredField("ball");
        f.setAccessible(true);
        Object service = f.get(FloatViewManager.getInstance());
        Field b = service.getClass().getDeclaredField("ball");
        b.setAccessible(true);
        ((View) b.get(service)).performClick();
        // latestPopup reads the last PopupWindow recorded on the application's shadow, which is
        // the center the click just opened.
        center = AcctUi.latestPopup();
        // the account data (USER-GETCENTER, VIP info, messages) loads on the SDK's threads
        AcctUi.await(() -> AccountManager.getInstance().getAccountData() != null && AccountManager.getInstance().getUserInfo() != null);
    }

    /**
     * Looks the id up inside the popup's content view rather than the activity, because the center
     * is drawn in the popup window.
     */
    private View v(String id) {
        return AcctUi.v(center.getContentView(), id);
    }

    private String title() {
        return ((TextView) v("titleView")).getText().toString();
    }

    /**
     * Asserts that the click reached a listener; the id in the failure message names the view that
     * had none.
     */
    private void open(String id) {
        assertTrue(id, v(id).performClick());
    }

    private void type(String id, String text) {
        ((TextView) v(id)).setText(text);
    }

    private void back() {
        open("backView");
    }

    /** Loads the user center again at the stand-in (USER-GETCENTER), as the page's retry does; true if it loaded. */
    private boolean reload() throws Exception {
        // A boxed Boolean, so null means no answer yet; the listener sets it from the SDK's
        // thread, and await idles the main looper until then.
        Boolean[] ok = {null};
        AccountManager.getInstance().verifyAccount(AcctUi.game, new AccountResultListener() {
            public void onSuccess() { ok[0] = true; }
            public void onFailure() { ok[0] = false; }
        });
        AcctUi.await(() -> ok[0] != null);
        return ok[0];
    }

    /**
     * RecyclerView creates its child rows only on measure and layout, so getChildAt would return
     * null without this; measuring with spec 0 and a 1000 by 1000 layout fits the few rows used
     * here.
     */
    private RecyclerView laidOut(String id) {
        RecyclerView list = (RecyclerView) v(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void pagesAndLogOut() throws Exception {
        // The home page is titled with the user name.
        assertEquals("player01", title());
        open("msg_layout");
        assertEquals("消息", title());
        back();
        open("coupons_layout");
        assertEquals("优惠券", title());
        back();
        open("gift_layout");
        assertEquals("礼包", title());
        back();
        open("order_layout");
        assertEquals("充值记录", title());
        back();
        assertEquals("player01", title());
        open("account_layout");
        assertEquals("账号管理", title());
        // The account has no bound phone yet, so this entry offers binding rather than changing.
        assertEquals("绑定手机", ((TextView) v("bind_phone_tv")).getText().toString());
        open("quitAccount");
        ShadowLooper.idleMainLooper();
        // Logging out reports code 2 to the game's login callback, clears sdkReady and hides the
        // float ball.
        assertEquals("2", AcctUi.login[0]);
        assertFalse(YflService.sdkReady);
        assertFalse(FloatViewManager.getInstance().isBallShowing());
    }

    /** Gift rows copy their code or open the claim dialog; a message row opens its link; the new-message dot goes once read. */
    @Test
    public void giftBagsAndMessages() throws Exception {
        open("gift_layout");
        RecyclerView gifts = laidOut("recyclerView");
        // Both gifts from setUp are listed; row 0 has the code GIFT-2024, so its button copies
        // that code.
        assertEquals(2, gifts.getAdapter().getItemCount());
        assertEquals("复制兑换码", ((TextView) AcctUi.v(gifts.getChildAt(0), "copyView")).getText().toString());
        AcctUi.v(gifts.getChildAt(0), "copyView").performClick();
        ClipboardManager clipboard = (ClipboardManager) AcctUi.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AcctUi.v(gifts.getChildAt(1), "copyView").performClick(); // no code: claim in the partner app
        // The claim dialog's title is read from the latest dialog's decor view; the dialog is then
        // dismissed so it does not cover the next steps.
        assertEquals("领取礼包", ((TextView) AcctUi.v(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "install_app_title")).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        back();

        AcctUi.await(() -> v("new_msg_dot").getVisibility() == View.VISIBLE); // set on the main looper once the messages load
        open("msg_layout");
        RecyclerView msgs = laidOut("msg_recyclerView");
        assertEquals("欢迎来到游戏", ((TextView) AcctUi.v(msgs.getChildAt(0), "msg_tv")).getText().toString());
        // Clicking the row's content starts its link through the game activity, whose shadow
        // records the intent.
        AcctUi.v(msgs.getChildAt(0), "msg_content_layout").performClick();
        Intent link = shadowOf(AcctUi.game).getNextStartedActivity();
        assertEquals("http://sdk.example/welcome", link.getDataString());
        back();
        // Once the message page has been opened, the dot is hidden on return to the home page.
        assertEquals(View.GONE, v("new_msg_dot").getVisibility());
    }

    /** Md5Utils' blank algorithm sends empty digests, so the stand-in refuses the old password: the page stays. */
    @Test
    public void changePasswordStopsAtOldPasswordCheck() throws Exception {
        open("account_layout");
        open("update_password_layout");
        assertEquals("修改密码", title());
        type("old_password_et", "pass1234");
        type("new_password_et", "newpass9");
        type("confirm_new_password_et", "newpass8");
        open("submit_verify_btn");
        // The mismatch is caught before any request: the toast is checked right after the click,
        // with no wait.
        assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
        type("confirm_new_password_et", "newpass9");
        open("submit_verify_btn");
        // The server's answer arrives on the SDK threads, so the old-password toast has to be
        // awaited.
        AcctUi.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改密码", title());
        // The stored token still holds the old password, so nothing changed locally.
        assertEquals("pass1234", YflService.accountService.token);
    }

    /** On the bind-phone page: asks for the SMS code, enters the one the stand-in sent and submits it. */
    private void sendAndEnterCode() throws Exception {
        open("bind_phone_get_code");
        // The button text changes to the sent label only once the code request is answered;
        // waiting for it keeps the code read below from being an earlier one.
        AcctUi.await(() -> ((TextView) v("bind_phone_get_code")).getText().toString().startsWith("已发送"));
        // lastSmsCode returns the code StubServer issued for the latest request.
        type("bind_phone_code", StubServer.lastSmsCode());
        open("account_bind_phone");
    }

    @Test
    public void bindThenChangePhone() throws Exception {
        open("account_layout");
        open("bind_phone_code_layout");
        assertEquals("绑定手机", title());
        type("bind_phone_number", "13800000005");
        sendAndEnterCode();
        AcctUi.await(() -> "账号管理".equals(title()));
        // The bound phone is kept in accountService.nickname and shown on the account page.
        assertEquals("13800000005", YflService.accountService.nickname);
        assertEquals("13800000005", ((TextView) v("phone_number_tv")).getText().toString());
        assertEquals("换绑手机", ((TextView) v("bind_phone_tv")).getText().toString());

        // change: first the code to the bound phone, then the new phone
        open("bind_phone_code_layout");
        assertEquals("换绑手机", title());
        // In change mode the number field is prefilled with the bound phone, and the first code
        // goes to that phone.
        assertEquals("13800000005", ((TextView) v("bind_phone_number")).getText().toString());
        sendAndEnterCode();
        // Verifying the old phone turns the submit button's text into the finish label; only then
        // does the field take the new number.
        AcctUi.await(() -> "完成".equals(((TextView) v("account_bind_phone")).getText().toString()));
        type("bind_phone_number", "13800000006");
        sendAndEnterCode();
        AcctUi.await(() -> "账号管理".equals(title()));
        assertEquals("13800000006", ((TextView) v("phone_number_tv")).getText().toString());
    }

    @Test
    public void idCardCheck() throws Exception {
        open("account_layout");
        open("verify_id_card_layout");
        assertEquals("实名认证", title());
        type("verify_name", "张三丰");
        type("verify_id_card", "110101199003071234");
        open("submit_verify_btn");
        // The submit button is hidden once the server has accepted the check, which ends the wait.
        AcctUi.await(() -> v("submit_verify_btn").getVisibility() == View.GONE);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The name keeps its first character with one asterisk per hidden character; the id keeps
        // its first three and last four digits, so 18 characters show 11 asterisks.
        assertEquals("张**", ((TextView) v("verify_name")).getText().toString());
        assertEquals("110***********1234", ((TextView) v("verify_id_card")).getText().toString());
        ArrayList<View> submits = new ArrayList<>();
        // findViewsWithText looks for the submit label in every view of the popup; zero matches
        // means no form still offers a submit.
        center.getContentView().findViewsWithText(submits, "提交", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, submits.size()); // one form, masked, no button
        // The verified real name is kept in accountService.gameId.
        assertEquals("张三丰", YflService.accountService.gameId);
    }

    /** The server may leave out hasPhone and the lists: the user center still loads, and the gift page drops the old gifts. */
    @Test
    public void reloadWithoutOptionalFields() throws Exception {
        open("gift_layout");
        // Two rows are laid out from setUp's gift list before the reload.
        assertEquals(2, laidOut("recyclerView").getChildCount());
        back();
        for (String field : new String[]{"hasPhone", "coupon_list", "order_list", "package_list"}) {
            // Setting a field to null makes StubServer leave it out of the usercenter answer.
            StubServer.setExtra("usercenter", field, null);
        }
        assertTrue(reload());
        open("gift_layout");
        // No rows and the empty view shown: the gift page does not keep the old list when the new
        // answer has none.
        assertEquals(0, laidOut("recyclerView").getChildCount());
        assertEquals(View.VISIBLE, v("bkEmptyView").getVisibility());
    }

    /** Data loaded again while the pages are kept: the order and message pages show the new data, not the rows drawn before. */
    @Test
    public void pagesFollowNewData() throws Exception {
        // Each pass loads a different product, so a page that reused its earlier rows would still
        // show p1 on the second pass.
        for (String product : new String[]{"p1", "p2"}) {
            StubServer.setExtra("usercenter", "order_list", "[{\"gameCode\":\"g\",\"productID\":\"" + product
                    + "\",\"amount\":\"600\",\"order_date\":\"2024-01-01\",\"charge_type\":1}]");
            assertTrue(reload());
            open("order_layout");
            // The row name joins gameCode and productID with an underscore: g and p2 give g_p2.
            assertEquals("g_" + product, ((TextView) AcctUi.v(laidOut("recyclerView").getChildAt(0), "nameView")).getText().toString());
            back();
        }
        open("msg_layout");
        assertEquals(1, laidOut("msg_recyclerView").getChildCount());
        back();
        StubServer.setExtra("msg", "msg_list", "[]");
        // With msg_list now empty, refreshUserInfo with a null listener reloads the user info, and
        // the wait ends once its message list is empty.
        AccountManager.getInstance().refreshUserInfo(AcctUi.game, null); // as the game's resume does
        AcctUi.await(() -> AccountManager.getInstance().getUserInfo().messages.isEmpty());
        open("msg_layout");
        // The message page shows the new empty list, not the row drawn before the refresh.
        assertEquals(0, laidOut("msg_recyclerView").getChildCount());
    }
}
