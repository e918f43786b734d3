/*
 * Checks, by name, the resources that the app's code looks up at run time. The first test inflates
 * each layout in LAYOUTS under a Material theme and asserts that each listed id is present and is
 * an instance of the named class, then checks a few parent types and animated drawables. The
 * second resolves the listed drawables, three dialog styles and the drawable named by the
 * splashScreen meta-data. The third compares the static ints of two R classes with the ids the
 * resource table gives for the same names, all looked up in the app's own package.
 */
package com.brilalix.dalvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources the code looks up by name: each layout with the views the code finds in it, as the class it casts them to. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** layout: id=Class ... (as the code casts them; V = View, RV = RecyclerView) */
    private static final String[] LAYOUTS = {
        "activity_main:",
        "zjwl_common_webview_page: zjwl_webview_back=Button zjwl_webview_title=TextView zjwl_close=ImageView webview=WebView",
        "dalvotor_commonsdk_realname: dalvotor_real_name_add_commit=Button dalvotor_real_name_add_id_number=EditText dalvotor_real_name_add_name=EditText",
        "dalvotor_common_data_show_popwindow: tv_dalvotor_common_show_url=TextView tv_dalvotor_common_show_data=TextView rg_dalvotor_common=RadioGroup rb_dalvotor_common_uploaddata_show=RadioButton rb_dalvotor_common_resultdata_show=RadioButton",
        "dalvotor_dialog_switch_environment: dalvotor_editview_input_appId=EditText dalvotor_editview_input_channelId=EditText dalvotor_editview_input_gameId=EditText dalvotor_rb_environment_test=RadioButton dalvotor_rb_environment_official=RadioButton dalvotor_btn_confirm=Button dalvotor_btn_cancel=Button",
        "dalvotor_commonsdk_dialog: dalvotor_commonsdk_tv_title=TextView dalvotor_commonsdk_tv_content=TextView dalvotor_commonsdk_tv_action=TextView dalvotor_commonsdk_iv_close=ImageView dalvotor_commonsdk_ll_action=LinearLayout dalvotor_commonsdk_tv_left=TextView dalvotor_commonsdk_tv_right=TextView",
        "dalvotor_commonsdk_cut: dalvotor_webview=WebView dalvotor_img_btn_close=ImageView",
        "dalvotor_commonsdk_notice_ad: dalvotor_commonsdk_notice_ad_close=ImageView dalvotor_commonsdk_notice_ad_img=ImageView",
        "dalvotor_commonsdk_notice_ad_land: dalvotor_commonsdk_notice_ad_close=ImageView dalvotor_commonsdk_notice_ad_img=ImageView",
        "dalvotor_ban_dialog: tv_title=TextView tv_msg=TextView confi=TextView rl_confrim=RelativeLayout",
        "ld_charge_base_dialog: tv_title=TextView tv_content=TextView tv_action=TextView ll_action=LinearLayout tv_left=TextView tv_right=TextView",
        "ld_charge_card: tv_pay_type=TextView et_money=EditText et_card_number=EditText et_pwd=EditText confirm=Button cancel=Button",
        "ld_charge_list: recyclerView=RV orderView=TextView productNameView=TextView amountView=TextView couponsView=TextView oldAmountView=TextView cashcoupon_pay=Button productContentView=TextView couponsClickView=V downloadApp=TextView",
        "ld_charge_list_item: payItemLayout=V payNameView=TextView payDesView=TextView",
        "ld_charge_scan: imageView=ImageView timeOutView=TextView refreshView=Button actionDesView=TextView qrCodeBeOverdue=LinearLayout",
        "ld_pay_center: kkk_money_01=TextView kkk_money_02=TextView kkk_money_03=TextView kkk_money_04=TextView kkk_money_05=TextView kkk_money_06=TextView kkk_money_07=TextView kkk_money_08=TextView kkk_money_09=TextView kkk_money_10=TextView kkk_fee_ll=LinearLayout kkk_fee=EditText kkk_agree=Button",
        "ld_my_toolbar: nav_left_text=ImageView center_title=TextView nav_right_text_button=TextView",
        "ld_wechat_h5_dialog_layout: complete_pay_btn=Button cancel_pay_btn=Button",
        "ld_account_coupons: recyclerView=RV bkEmptyView=ImageView",
        "ld_account_coupons_item: backgroundView=V nameView=TextView typeView=TextView deadlineView=TextView descView=TextView conditionView=TextView old_amount=TextView selectView=ImageView account_coupons_layout=RelativeLayout",
        "ld_base_dialog: tv_title=TextView tv_content=TextView tv_action=TextView iv_close=ImageView ll_action=LinearLayout tv_left=TextView tv_right=TextView",
        "ld_dialog_account_couponsnotice_layout: close_dialog_img=V couponsView=RV",
        "ld_dialog_sdk_announcement_layout: close_dialog_img=V announcement_title_tv=TextView msg_tv=TextView announcement_ad_img=ImageView text_content_layout=LinearLayout announcement_http=TextView announcement_content_tv=TextView",
        "ld_dialog_sdk_vipnotice_layout: close_dialog_img=V announcement_link_tv=TextView announcement_title_tv=TextView announcement_content_tv=TextView announcement_qq_tv=TextView announcement_wechat_tv=TextView",
        "ld_dialog_tips: kkk_dialog_close=ImageView image_ad=ImageView exit=Button download_app=Button",
        "ld_dialog_install_app_layout: install_app_title=TextView close_dialog_img=ImageView install_app_clear_btn=Button install_app_confirm_btn=Button install_app_desc=TextView",
        "ld_login_verify_id_card: ld_login_account_verify_name=EditText ld_login_account_verify_id_card=EditText ld_login_account_verify_submit=Button close_dialog_img=ImageView",
        "ld_account_manager_layout: verify_id_card_layout=V bind_phone_code_layout=V update_password_layout=V quitAccount=V bind_phone_tv=TextView phone_number_tv=TextView",
        "ld_account_msg_layout: bkEmptyView=ImageView msg_recyclerView=RV",
        "ld_account_msg_item_layout: msg_logo=ImageView msg_img=ImageView msg_tv=TextView msg_time_tv=TextView msg_content_layout=LinearLayout",
        "ld_account_page: qq=TextView msg_layout=V account_layout=V gift_layout=V coupons_layout=V order_layout=V quitAccountPageView=V coupons_number_tv=TextView gift_number_tv=TextView new_msg_dot=TextView",
        "ld_account_giftbag: bkEmptyView=ImageView recyclerView=RV",
        "ld_account_giftbag_item: iconView=ImageView nameView=TextView numberView=TextView copyView=Button contentView=TextView giftbag_line=V gift_receive_desc=TextView",
        "ld_load_fail_layout: reload_btn=LinearLayout",
        "ld_account_modify_password_layout: old_password_et=EditText new_password_et=EditText confirm_new_password_et=EditText submit_verify_btn=Button",
        "ld_account_order: bkEmptyView=ImageView recyclerView=RV",
        "ld_account_order_item: nameView=TextView pay_source=TextView timeView=TextView amountView=TextView orders_line=V",
        "ld_unbind_phone: bind_phone_number=EditText bind_phone_code=EditText account_bind_phone=Button step_desc=TextView bind_phone_get_code=TextView",
        "ld_account_verify_id_card: verify_name=EditText verify_id_card=EditText submit_verify_btn=Button",
        "ld_account_agreement: account_back=LinearLayout",
        "ld_bind_phone: bind_phone_number=EditText bind_phone_code=EditText account_bind_phone=Button bind_phone_get_code=TextView account_back=LinearLayout",
        "ld_fast_register_account: register_account_username=EditText register_account_password=EditText register_account_agreement=TextView register_account_register=Button account_back=LinearLayout",
        "ld_login_complete: login_account_username=TextView loading_img=ImageView login_change_account=TextView",
        "ld_login_account: login_account_username_layout=RelativeLayout login_account_password=EditText login_account_username=EditText login_account_forget_password=TextView login_account_login=Button login_account_register=Button login_account_select_chick=RelativeLayout login_account_select=ImageView login_account_fast_register=Button ld_login_account_version_tv=TextView",
        "ld_login_select: login_select_list_view=ListView",
        "ld_login_select_item: login_select_account_clear=ImageView login_select_account_username=TextView",
        "ld_verify_phone: verify_phone_number=TextView verify_phone_code=EditText account_verify_phone=Button verify_phone_get_code=TextView account_back=LinearLayout",
        "ld_register_account: register_account_username=EditText register_account_password=EditText register_confirm_account_password=EditText register_accept_agreement=CheckBox register_accept_agreement_text=TextView register_user_show_agreement=TextView register_account_by_phone=TextView register_account_register=Button account_back=LinearLayout",
        "ld_user_center_loading: kkk_loading_img=ImageView",
        "ld_user_center_dialog_layout: user_center_dialog_layout=FrameLayout tv_content=LinearLayout centerLayout=RelativeLayout titleView=TextView backView=ImageView vipImageView=ImageView profile_image=CircleImageView",
        "ld_vip_level_info_layout: vip_level_info_tv=TextView",
        "ld_account_complete: account_username_success_tip=TextView login_account_username=TextView login_account_password=TextView account_no_toast=CheckBox account_no_toast_chick=TextView account_start_game=Button account_bind_phone=Button",
        "ld_forget_password: register_phone_number=EditText register_phone_code=EditText forget_phone_password=EditText find_account_password_get_code=TextView submit_verify_btn=Button account_back=LinearLayout",
        "ld_register_phone: register_phone_number=EditText register_phone_code=EditText register_account_password=EditText register_accept_agreement=CheckBox register_accept_agreement_text=TextView register_phone_get_code=TextView register_phone_show_agreement=TextView register_phone_register=Button register_account_by_username=TextView account_back=LinearLayout",
        "ld_login_image_verify: swipeCaptchaView=ImageView login_image_verify_desc=TextView dragBar=SeekBar",
    };

    /** drawables the code sets by name (ld_vip1..10 are built by String.format) */
    private static final String[] DRAWABLES = ("bz_splash dalvotor_login_register_org_line dalvotor_nodata_cat dalvotor_suspend_n"
            + " dalvotor_welecome dalvotor_welecome_land ld_button_bg_while ld_button_bg_yellow ld_coupon_discount"
            + " ld_coupon_no_discount ld_coupon_discount_land ld_coupon_no_discount_land ld_coupon_select ld_coupon_unselect"
            + " ld_ic_weixin ld_ic_weixin_code ld_ic_zhifubao ld_ic_zifubao_code ld_ic_fudou ld_login_register_arrow_down"
            + " ld_login_register_arrow_up ld_login_select_item_bg ld_org_btn_selector ld_yellow_stroke_corners_shape ld_dot_red"
            + " ld_float_view_icon_default ld_float_view_icon_touch ld_float_view_icon_hide_left ld_float_view_icon_hide_right"
            + " ld_vip1 ld_vip2 ld_vip3 ld_vip4 ld_vip5 ld_vip6 ld_vip7 ld_vip8 ld_vip9 ld_vip10").split(" ");

    /**
     * JUnit builds a new instance for each test, so these fields hold the application Robolectric
     * set up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Returns 0 when the name is not in the table; callers either assert it is non-zero or pass it
     * to findViewById, which then finds nothing.
     */
    private int id(String name, String type) {
        return res.getIdentifier(name, type, app.getPackageName());
    }

    /**
     * Maps the short class codes in LAYOUTS to classes. V maps to View, which every view passes,
     * and RV to the support RecyclerView. WebView and CircleImageView are loaded by full name, and
     * any other code is taken from android.widget, e.g. "EditText" becomes
     * android.widget.EditText. A class that cannot be loaded throws ClassNotFoundException and
     * fails the test.
     */
    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        switch (name) {
            case "V": return View.class;
            case "RV": return Class.forName("android.support.v7.widget.RecyclerView");
            case "WebView": return Class.forName("android.webkit.WebView");
            case "CircleImageView": return Class.forName("com.valtero.sdk.account.ui.stackview.weight.CircleImageView");
            default: return Class.forName("android.widget." + name);
        }
    }

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeCasts() throws Exception {
        // Inflation goes through a themed context so theme attribute references in the layouts
        // resolve against Material Light.
        Context ctx = new ContextThemeWrapper(app, android.R.style.Theme_Material_Light);
        for (String line : LAYOUTS) {
            // The layout name is the text before the first colon, e.g. "ld_load_fail_layout" from
            // "ld_load_fail_layout: reload_btn=LinearLayout".
            String layout = line.substring(0, line.indexOf(':'));
            int layoutId = id(layout, "layout");
            // A missing layout fails here with its name, before inflation can throw.
            assertTrue("layout " + layout, layoutId != 0);
            // Passing a FrameLayout parent with attachToRoot false gives the root layout params
            // from that parent while the root stays detached and is itself returned.
            View root = LayoutInflater.from(ctx).inflate(layoutId, new FrameLayout(ctx), false);
            // For "activity_main:" the trimmed rest is empty and splitting it yields one empty
            // string, which the next line skips, so that layout is only inflated.
            for (String pair : line.substring(line.indexOf(':') + 1).trim().split("\\s+")) {
                if (pair.isEmpty()) continue;
                // Each pair splits at '=', e.g. "zjwl_close=ImageView" gives id zjwl_close and the
                // code ImageView.
                String[] p = pair.split("=");
                // findViewById searches the root and all its descendants; an unknown id gives 0
                // and so a null view.
                View v = root.findViewById(id(p[0], "id"));
                assertNotNull(layout + "/" + p[0], v);
                // isInstance accepts subclasses, so an EditText passes a TextView entry; the
                // message names the class actually inflated.
                assertTrue(layout + "/" + p[0] + " is " + v.getClass(), viewClass(p[1]).isInstance(v));
            }
            // structure the code relies on
            if (layout.equals("ld_user_center_dialog_layout")) {
                assertTrue(root.findViewById(id("titleView", "id")).getParent() instanceof RelativeLayout);
            } else if (layout.equals("ld_account_coupons_item")) {
                assertTrue(root.findViewById(id("account_coupons_layout", "id")).getParent() instanceof LinearLayout);
                assertTrue(root.findViewById(id("backgroundView", "id")).getParent() instanceof RelativeLayout);
            } else if (layout.equals("ld_account_coupons")) {
                assertTrue(root.findViewById(id("recyclerView", "id")).getParent() instanceof FrameLayout);
            } else if (layout.equals("ld_login_complete") || layout.equals("ld_user_center_loading")) {
                // Both loading layouts are checked the same way, only the image id differs.
                String img = layout.equals("ld_login_complete") ? "loading_img" : "kkk_loading_img";
                // The image's drawable must be an AnimationDrawable, which is what an
                // animation-list source inflates to.
                assertTrue(((ImageView) root.findViewById(id(img, "id"))).getDrawable() instanceof AnimationDrawable);
            }
        }
    }

    @Test
    public void drawablesAndDialogStylesResolveByName() {
        for (String name : DRAWABLES) {
            // An unknown name gives id 0, for which getDrawable throws
            // Resources.NotFoundException, so a missing drawable fails with an exception rather
            // than at the assert.
            assertNotNull(name, app.getDrawable(id(name, "drawable")));
        }
        for (String style : new String[] {"kkk_gift_dialog", "package_code_dialog_shadow", "KKKDialog"}) {
            // Styles are only checked to exist in the table; their contents are not inspected.
            assertTrue(style, id(style, "style") != 0);
        }
        String splash = null;
        try {
            // 128 is the value of PackageManager.GET_META_DATA, without which metaData is not
            // filled in; any exception here, such as an unknown package, becomes an
            // AssertionError.
            splash = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128).metaData.getString("splashScreen");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The meta-data value is used as a drawable name and must resolve to a non-zero id.
        assertTrue("splashScreen names a drawable", id(splash, "drawable") != 0);
    }

    /** Every name of the first commit's R that the resource table holds has R's number (R.layout.activity_main is compiled in as a constant). */
    @Test
    public void rClassesCarryTheTableIds() throws Exception {
        // id() looks names up in this package, so the package name is pinned first.
        assertEquals("com.brilalix.dalvotor", app.getPackageName());
        // The compiled constant from R must match what the table gives at run time for the same
        // name.
        assertEquals(R.layout.activity_main, id("activity_main", "layout"));
        int found = 0;
        // Names from both R classes are looked up in the app's own package, so an entry of the
        // second R counts only if the same name and type exist in this package's table.
        for (String rName : new String[] {"com.brilalix.dalvotor.R", "com.prilalor.demo.R"}) {
            // The simple name of each public nested class is used directly as the resource type,
            // e.g. a field ld_vip1 in R.drawable is looked up as id("ld_vip1", "drawable").
            for (Class<?> type : Class.forName(rName).getClasses()) {
                // styleable is skipped because its fields are int arrays and attribute indexes,
                // not resource ids.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getFields()) {
                    int inTable = id(f.getName(), type.getSimpleName());
                    // Names the table does not hold give 0 and are skipped without counting.
                    if (inTable != 0) {
                        // getInt(null) reads the static int; the message names the R class, type
                        // and field that differ.
                        assertEquals(rName + "." + type.getSimpleName() + "." + f.getName(), f.getInt(null), inTable);
                        found++;
                    }
                }
            }
        }
        // Requiring more than 400 matches keeps the test from passing when almost nothing was
        // compared, for instance if the lookups all returned 0.
        assertTrue("pinned entries found: " + found, found > 400);
    }
}
