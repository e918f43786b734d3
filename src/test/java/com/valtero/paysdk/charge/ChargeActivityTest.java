/*
 * Drives the charge screen as SdkApiImpl.startCharge opens it, under Robolectric with no server
 * answering. The order fetch therefore fails first. openList dismisses that failure dialog, hands
 * the activity an OrderResult directly, and lays the list out so its grids have cells to tap.
 * Server answers for single pay paths are made by parsing sample XML and passing it to the classes
 * the result handlers use. Every code the game's callback gets collects in codes. The helpers spin
 * the main looper with short real sleeps because requests run on other threads.
 */
package com.valtero.paysdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.paysdk.charge.impl.AlipayChargeStarter;
import com.valtero.paysdk.charge.impl.AlipayPayer;
import com.valtero.paysdk.charge.impl.ChargeStarter;
import com.valtero.paysdk.charge.impl.WeiXinPayImpl;
import com.valtero.paysdk.charge.response.BillResponse;
import com.valtero.paysdk.charge.response.PayOrderResponse;
import com.valtero.paysdk.charge.ui.BaseHintDialog;
import com.valtero.paysdk.charge.ui.ChargeCouponsView;
import com.valtero.paysdk.charge.ui.ChargeCustomMoneyView;
import com.valtero.paysdk.charge.ui.ChargeNoMoneyView;
import com.valtero.paysdk.charge.ui.ChargeScannerView;
import com.valtero.paysdk.charge.ui.ProgressWebView;
import com.valtero.sdk.SdkApiImpl;
import com.valtero.sdk.YflPayInfo;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.FastConfig;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    /**
     * Text expected after each tap that sends a request; seeing it shows the request was made and
     * ended in failure.
     */
    static final String NO_NET = "网络连接失败，请检查网络设置";
    /**
     * Each code the game's pay callback received, in order, so a test can check that the game
     * heard exactly once.
     */
    final List<Integer> codes = new ArrayList<Integer>();
    Activity game;

    @Before
    public void setUp() {
        // initResponse is static and outlives a test. Clearing it keeps an earlier test's
        // ldCoinEnabled from adding pay type 5 to the list.
        YflService.initResponse = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- helpers ----

    /** The screen as SdkApiImpl.startCharge opens it for the game. */
    ChargeActivity open(String amount, Map reserved) {
        YflPayInfo info = new YflPayInfo();
        info.orderId = "G100";
        info.productId = "P1";
        info.productName = "60钻石";
        info.productDesc = "钻石";
        info.amount = amount;
        info.roleId = "r1";
        info.roleName = "role";
        info.serverId = "s1";
        info.serverName = "一服";
        info.reserved = reserved;
        // The amount is in hundredths: "600" later shows as "6.00". The callback records only the
        // code and ignores its other values.
        SdkApiImpl.startCharge(game, "1001", "10", "20", "secret", "player", "token", info,
                (code, order, amt, pro, extra) -> codes.add(code));
        // getNextStartedActivity takes the intent off the queue. The class check proves
        // startCharge targeted ChargeActivity before that same intent is built through create,
        // start and resume.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }

    /**
     * code is always "L" plus the id, so an applied coupon appears in payParams.extra as id,
     * underscore, code: c1 gives "c1_Lc1". minAmount "10" is what the coupon list shows as its
     * condition. The tests use types 2 and 1 as ordinary coupons and type 4 as one covering the
     * whole price.
     */
    static Coupon coupon(String id, int type, String faceValue, boolean available) {
        Coupon c = new Coupon();
        c.id = id;
        c.code = "L" + id;
        c.type = type;
        c.name = "5";
        c.minAmount = "10";
        c.description = "券" + id;
        c.faceValue = faceValue;
        c.available = available;
        return c;
    }

    /** Opens the screen, lets the (failing) order fetch end, then hands it an order as OrderFetchTask does on success. */
    ChargeActivity openList(String balance, Coupon... coupons) {
        ChargeActivity a = open("600", null);
        // The fetch gets no network answer, so its failure dialog has to be dismissed before the
        // list is used.
        waitDialog("支付失败").dismiss();
        OrderResult r = new OrderResult();
        r.orderNo = "B2024";
        // The balance travels in errorMsg: "1000" later reads as "现余:1000福豆" in the type 5 cell.
        r.errorMsg = balance;
        r.payData = "600";
        r.coupons = new ArrayList<Object>(java.util.Arrays.asList(coupons));
        a.payParams.result = r;
        // showView alone leaves the RecyclerViews without children; layout must follow before
        // getChildAt returns cells.
        a.showView(a.getListView());
        layout(a);
        return a;
    }

    /**
     * Measures and lays the window out at exactly 1080 by 1920, then runs what layout posted, so
     * RecyclerViews bind their visible rows.
     */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    static <T extends View> T find(View root, String name) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), "id", name));
    }

    static <T extends View> T find(ChargeActivity a, String name) {
        // Searches only the view currently shown; views in the title bar need find(a.toolbar,
        // ...).
        return find(a.currentView, name);
    }

    static String title(ChargeActivity a) {
        return ((TextView) find(a.toolbar, "center_title")).getText().toString();
    }

    static boolean polling(ChargeActivity a) {
        // Waits until queryHandler holds no message with what 1, then answers whether one with
        // what 0 is queued. The answer is therefore taken only after any what 1 message has been
        // handled.
        waitFor(() -> !a.queryScheduler.queryHandler.hasMessages(1));
        return a.queryScheduler.queryHandler.hasMessages(0);
    }

    static void waitFor(Callable<Boolean> done) {
        try {
            // Runs up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20
            // seconds plus work time. Idling each round runs what background threads posted. An
            // exception from the check fails the test as an AssertionError.
            for (int i = 0; i < 2000; i++) {
                ShadowLooper.idleMainLooper();
                if (done.call())
                    return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    static BaseHintDialog waitDialog(String title) {
        // Matches only the latest dialog, and only while it is showing with that title; an older
        // dialog with the same title does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((BaseHintDialog) ShadowDialog.getLatestDialog()).tvTitleView.getText().toString()));
        return (BaseHintDialog) ShadowDialog.getLatestDialog();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match means a later wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    /** Taps the pay-type cell of the list's grid. */
    static void tapPayType(ChargeActivity a, int type) {
        RecyclerView grid = find(a.listView, "recyclerView");
        // Cell positions follow chargeList: with [3, 1, 4, 2], type 1 is cell 1. A type missing
        // from the list gives -1 and no cell.
        int pos = a.payParams.chargeList.indexOf(type);
        find(grid.getChildAt(pos), "payItemLayout").performClick();
    }

    /** The thread of that name started since the snapshot. */
    static Thread started(java.util.Set<Thread> before, String name) {
        // The snapshot must be taken before the code that starts the thread. The first new thread
        // with that name is returned.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && name.equals(t.getName()))
                return t;
        throw new AssertionError("no " + name);
    }

    static void idleSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // Advances looper time one second per step, with a 5 ms real sleep so background
            // threads keep pace. idleSeconds(3) moves three seconds ahead, and the final idle runs
            // whatever became due.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    // ---- jobs ----

    @Test
    public void opensAndShowsTheErrorWhenTheOrderFetchFails() {
        ChargeActivity a = open("600", null);
        assertEquals("1001", a.payParams.gameId);
        assertEquals("G100", a.payParams.orderId);
        // Without ldCoinEnabled the list holds four pay types in this order.
        assertEquals(java.util.Arrays.asList(3, 1, 4, 2), a.payParams.chargeList);

        BaseHintDialog err = waitDialog("支付失败");
        assertEquals(NO_NET, err.tvContentView.getText().toString());
        // No order arrived, so the list view was never built.
        assertNull(a.listView);
        // The failure dialog's action tells the game 1 and closes the screen.
        err.tvActionView.performClick();
        assertEquals(Collections.singletonList(1), codes);
        assertTrue(a.isFinishing());
    }

    @Test
    public void payListShowsOrderProductAmountCouponsAndPayTypes() {
        YflService.initResponse = new FastConfig();
        YflService.initResponse.ldCoinEnabled = true;
        ChargeActivity a = openList("1000", coupon("c1", 2, "500", true), coupon("c2", 2, "400", false));

        // ldCoinEnabled puts type 5 ahead of the other four.
        assertEquals(java.util.Arrays.asList(5, 3, 1, 4, 2), a.payParams.chargeList);
        assertEquals("B2024", ((TextView) find(a, "orderView")).getText().toString());
        assertEquals("60钻石", ((TextView) find(a, "productNameView")).getText().toString());
        assertEquals("6.00", ((TextView) find(a, "oldAmountView")).getText().toString());
        // the cheapest available coupon is applied by default and sent with the order
        assertEquals("券c1", ((TextView) find(a, "couponsView")).getText().toString());
        assertEquals("c1_Lc1", a.payParams.extra);
        assertEquals("游戏支付", title(a));

        RecyclerView grid = find(a, "recyclerView");
        // After layout there is one cell per chargeList entry, in the same order as the names
        // below.
        assertEquals(5, grid.getChildCount());
        String[] names = {"福豆支付", "支付宝支付", "微信支付", "支付宝扫码支付", "微信扫码支付"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) find(grid.getChildAt(i), "payNameView")).getText().toString());
        assertEquals("现余:1000福豆", ((TextView) find(grid.getChildAt(0), "payDesView")).getText().toString());
        assertTrue(find(grid.getChildAt(0), "payItemLayout").isEnabled());
    }

    @Test
    public void weChatH5PaysThroughThePageAndTheSuccessReachesTheGame() throws Exception {
        ChargeActivity a = openList("0");
        tapPayType(a, 1);
        // Without the package installed, type 1 only toasts and sends nothing. Installing the
        // package lets the next tap send the order.
        assertEquals("您目前没有安装微信，请使用扫码支付！", ShadowToast.getTextOfLatestToast());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wx);
        tapPayType(a, 1);
        waitToast(NO_NET); // the order request stops at its blank address

        // as PayResultHandler does with an MWEB order
        PayOrderResponse order = PayOrderResponse.parseFull("<ldmnq><state value=\"0\" "
                + "orderString=\"https://pay.example/h5?id=1\" referer=\"https://shop.example\"/></ldmnq>");
        // pay() returns true and makes a ProgressWebView the currentView, loading orderString as
        // the URL and referer as the Referer header.
        assertTrue(new WeiXinPayImpl(a, order, a).pay());
        ShadowLooper.idleMainLooper();
        ProgressWebView web = (ProgressWebView) a.currentView;
        assertEquals("https://pay.example/h5?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://shop.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // a link tapped after the page has moved on: the client loads it, so the WebView must not load it again
        String next = "https://pay.example/h5?id=2";
        // canGoBack plus a SRC_ANCHOR hit test make the next URL look like a link tapped on the
        // page.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, next));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // The latest dialog is the prompt shown with the page. Its complete button closes it,
        // brings back the list and starts polling.
        Dialog h5 = ShadowDialog.getLatestDialog();
        assertTrue(h5.isShowing());
        ((View) h5.findViewById(ResourceUtil.getId(a, "id", "complete_pay_btn"))).performClick();
        assertFalse(h5.isShowing());
        assertEquals(a.listView, a.currentView);
        assertTrue(polling(a));

        List<String> widget = new ArrayList<String>();
        // Registered unexported on the application context to catch the broadcast the screen sends
        // after a result.
        a.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                widget.add(intent.getStringExtra("chargeType"));
            }
        }, new IntentFilter("cn.dalvotor.charge.widget"), Context.RECEIVER_NOT_EXPORTED);
        // A result broadcast with code 0 becomes exactly one "success" broadcast and then the
        // success dialog, whose action reports 0 and finishes.
        a.sendBroadcast(new Intent("com.wx.charge.result").putExtra("code", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("success"), widget);
        BaseHintDialog ok = waitDialog("支付成功");
        ok.tvActionView.performClick();
        assertEquals(Collections.singletonList(0), codes);
        assertTrue(a.isFinishing());
    }

    @Test
    public void qrCodePayShowsTheCodePollsAndExpires() throws Exception {
        ChargeActivity a = openList("0");
        tapPayType(a, 2);
        waitToast(NO_NET);

        // onFailed with a URL and a pay type switches to the scanner view titled for that type.
        a.onFailed("weixin://wxpay/bizpayurl?pr=abc", 2); // as PayResultHandler does with a NATIVE order
        ChargeScannerView scanner = (ChargeScannerView) a.currentView;
        assertEquals("微信扫码支付", title(a));
        Bitmap qr = ((BitmapDrawable) ((ImageView) find(a, "imageView")).getDrawable()).getBitmap();
        assertEquals(240, qr.getWidth());
        // Pixel (0, 0) is white margin. Walking the diagonal to the first black pixel finds the
        // dark corner square; a 16 px margin would stop at d = 16, which must be under 40.
        assertEquals(0xffffffff, qr.getPixel(0, 0));
        int d = 0;
        while (d < 120 && qr.getPixel(d, d) != 0xff000000)
            d++;
        assertTrue("finder pattern in the corner", d < 40);
        assertTrue(polling(a));

        // Two minutes of looper time expire the code: the time-out text and overlay appear, and
        // polling stops.
        idleSeconds(120);
        assertEquals("支付二维码过期", ((TextView) find(scanner, "timeOutView")).getText().toString());
        assertEquals(View.VISIBLE, find(scanner, "qrCodeBeOverdue").getVisibility());
        assertFalse(polling(a));

        // Refresh sends a new order for the same type, which ends in the same toast.
        find(scanner, "refreshView").performClick(); // a new order for the same type
        waitToast(NO_NET);
    }

    @Test
    public void alipayAppPaymentLeftUnpaidKeepsTheScreen() throws Exception {
        ChargeActivity a = openList("0");
        tapPayType(a, 3);
        waitToast(NO_NET);

        // Kept to prove that the unpaid result opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        PayOrderResponse order = PayOrderResponse.parseState(
                "<ldmnq><state value=\"0\" orderString=\"app_id=1&amp;biz_content=x\"/></ldmnq>");
        // Every thread new since this snapshot is joined for up to 20 s, so the pay answer is
        // posted before the looper is idled.
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        new AlipayPayer(a, order, a).startPay();
        for (Thread pay : Thread.getAllStackTraces().keySet())
            if (!running.contains(pay))
                pay.join(20000); // the pay thread hands its answer to the main looper, then ends
        ShadowLooper.idleMainLooper();
        // An unpaid result tells the game nothing and leaves the list showing.
        assertTrue(codes.isEmpty());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(a.listView, a.currentView);
        assertFalse(a.isFinishing());
    }

    @Test
    public void coinBalancePayAsksFirstThenPollsTheCharge() throws Exception {
        YflService.initResponse = new FastConfig();
        YflService.initResponse.ldCoinEnabled = true;
        ChargeActivity a = openList("1000");
        tapPayType(a, 5);
        // Type 5 asks for confirmation first. The left button closes the dialog without a request;
        // the right one closes it and sends the request.
        BaseHintDialog confirm = (BaseHintDialog) ShadowDialog.getLatestDialog();
        assertEquals("福豆支付", confirm.tvTitleView.getText().toString());
        confirm.bottomLeftView.performClick();
        assertFalse(confirm.isShowing());

        tapPayType(a, 5);
        confirm = (BaseHintDialog) ShadowDialog.getLatestDialog();
        confirm.bottomRightView.performClick();
        assertFalse(confirm.isShowing());
        waitToast(NO_NET);

        // as PayResultHandler does with a bill: the charge is polled until the tries run out
        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Built from a parsed bill, ChargeStarter shows a loading dialog and starts the
        // ld_charge_query thread.
        new ChargeStarter(a, a.payParams.gameId,
                BillResponse.parse("<ldmnq><status>1</status><billno>B9</billno></ldmnq>"), a);
        Thread query = started(running, "ld_charge_query");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // At most 15 steps of 3 seconds, 45 s of looper time, while the loading dialog shows; the
        // loop ends as soon as the dialog closes.
        for (int i = 0; i < 15 && loading.isShowing(); i++)
            idleSeconds(3);
        assertFalse(loading.isShowing());
        // Once the tries run out, the failure dialog appears and its action tells the game 1.
        waitDialog("支付失败").tvActionView.performClick();
        assertEquals(Collections.singletonList(1), codes);
        query.join(5000);
        assertFalse(query.isAlive()); // the query's thread ends with its result
    }

    @Test
    public void cardCouponCoveringAllPaysWithTheCoupon() throws Exception {
        // A type 4 coupon with face value 0 is applied at once and replaces the pay-type grid with
        // a single cashcoupon_pay button.
        ChargeActivity a = openList("0", coupon("k1", 4, "0", true));
        assertEquals("k1_Lk1", a.payParams.extra);
        assertEquals(View.VISIBLE, find(a, "cashcoupon_pay").getVisibility());
        assertEquals(View.GONE, find(a, "recyclerView").getVisibility());
        find(a, "cashcoupon_pay").performClick();
        waitToast(NO_NET);

        java.util.Set<Thread> running = Thread.getAllStackTraces().keySet();
        // Same polling as ChargeStarter; a bill with out_order_id also ends in the failure dialog
        // after the tries.
        new AlipayChargeStarter(a, a.payParams.gameId,
                BillResponse.parse("<ldmnq><status>1</status><billno>B9</billno><out_order_id>O1</out_order_id></ldmnq>"), a);
        Thread query = started(running, "ld_charge_query");
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 15 && loading.isShowing(); i++)
            idleSeconds(3);
        assertFalse(loading.isShowing());
        waitDialog("支付失败");
        query.join(5000);
        assertFalse(query.isAlive());
    }

    @Test
    public void couponsCanBeChosenAndDropped() {
        // c2, face value 450, is the one applied by default over c1 at 500.
        ChargeActivity a = openList("0", coupon("c1", 2, "500", true), coupon("c2", 1, "450", true));
        find(a, "couponsClickView").performClick();
        ChargeCouponsView coupons = (ChargeCouponsView) a.currentView;
        assertEquals("优惠券", title(a));
        // The coupon list is a new view and needs layout before its rows exist.
        layout(a);
        RecyclerView list = find(coupons, "recyclerView");
        assertEquals(2, list.getChildCount());
        assertEquals("满 10 元可用", ((TextView) find(list.getChildAt(0), "conditionView")).getText().toString());
        // The second row is c2, and its type 1 shows as 折.
        assertEquals("折", ((TextView) find(list.getChildAt(1), "typeView")).getText().toString());

        // Tapping the applied coupon drops it: extra is cleared and the summary counts the
        // available coupons instead.
        list.getChildAt(1).performClick(); // the default (cheaper) one: dropped
        assertEquals(a.listView, a.currentView);
        assertNull(a.payParams.extra);
        assertEquals("2张优惠券可用", ((TextView) find(a, "couponsView")).getText().toString());

        find(a, "couponsClickView").performClick();
        layout(a);
        list = find(a.currentView, "recyclerView");
        list.getChildAt(0).performClick();
        assertEquals("c1_Lc1", a.payParams.extra);
        assertEquals("券c1", ((TextView) find(a, "couponsView")).getText().toString());
        assertEquals(View.VISIBLE, find(a, "oldAmountView").getVisibility());
    }

    @Test
    public void withoutAnAmountTheMoneyViewsChooseItFirst() {
        // With no amount, the screen opens ChargeNoMoneyView first.
        ChargeActivity a = open(null, null);
        assertTrue(a.currentView instanceof ChargeNoMoneyView);
        find(a, "kkk_agree").performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        TextView hundred = find(a, "kkk_money_05");
        hundred.performClick(); // its label is the amount it fills
        assertEquals(hundred.getText().toString(), ((EditText) find(a, "kkk_fee")).getText().toString());
        find(a, "kkk_agree").performClick();
        // The cell labelled 100 becomes 10000, in the same hundredths as elsewhere.
        assertEquals("10000", a.payParams.amount);
        assertEquals(NO_NET, waitDialog("支付失败").tvContentView.getText().toString());

        // An LdCoinRecharge entry with an empty amount opens ChargeCustomMoneyView instead; typing
        // 30 gives 3000.
        Map<String, String> reserved = new HashMap<String, String>();
        reserved.put("LdCoinRecharge", "1");
        ChargeActivity coins = open("", reserved);
        assertTrue(coins.currentView instanceof ChargeCustomMoneyView);
        ((EditText) find(coins, "kkk_fee")).setText("30");
        find(coins, "kkk_agree").performClick();
        assertEquals("3000", coins.payParams.amount);
        waitDialog("支付失败");
    }

    @Test
    public void backGoesToTheListThenCancelsToTheGame() {
        ChargeActivity a = openList("0", coupon("c1", 2, "500", true));
        a.onFailed("https://qr.example/1", 4);
        assertEquals("支付宝扫码支付", title(a));
        // Title bar back returns to the list, restores its title and stops polling.
        find(a.toolbar, "nav_left_text").performClick(); // title bar back
        assertEquals(a.listView, a.currentView);
        assertEquals("游戏支付", title(a));
        assertFalse(polling(a));

        // Back on the list opens a cancel dialog, whose action reports 2 and finishes.
        a.onBackPressed();
        BaseHintDialog cancel = waitDialog("支付取消");
        cancel.tvActionView.performClick();
        assertEquals(Collections.singletonList(2), codes);
        assertTrue(a.isFinishing());
    }

    // ---- faults ----

    @Test
    public void aPayTypeWithoutNetworkOnlyToasts() {
        ChargeActivity a = openList("0");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only toasts and never leaves the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapPayType(a, 4);
        waitToast(NO_NET);
        assertEquals(a.listView, a.currentView);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void couponsCanBePickedOnHighDensityScreens() {
        ChargeActivity a = openList("0", coupon("c1", 2, "500", true), coupon("c2", 2, "450", true));
        find(a, "couponsClickView").performClick();
        layout(a);
        RecyclerView list = find(a.currentView, "recyclerView");
        // On an xxhdpi screen, tapping c1 still swaps it in for the default c2.
        list.getChildAt(0).performClick();
        assertEquals(a.listView, a.currentView);
        assertEquals("c1_Lc1", a.payParams.extra);
    }
}
