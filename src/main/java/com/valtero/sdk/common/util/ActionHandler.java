/*
 * Static helpers covering several small tasks: regex checks for usernames, passwords, phone
 * numbers and ID cards, birthday extraction from an 18-character ID, random 10-character account
 * strings, opening links in a browser, and reading system properties by reflection. Only
 * checkIdentity shows its failure to the user, through ToastUitl.ToastMessage; the other methods
 * signal failure by their return value alone.
 */
package com.valtero.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * 输入校验、链接跳转与系统属性读取的公共方法。
 */
public class ActionHandler {

    /** 链接类型 1：用浏览器打开 */
    public static final String LINK_BROWSER = "1";

    /**
     * randomString draws its first character from LETTERS and the other nine from LETTERS_DIGITS,
     * so a result never starts with a digit.
     */
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String LETTERS_DIGITS = LETTERS + "0123456789";

    /** 从18位身份证号中取出生日期 yyyy-MM-dd，无法解析时返回 "" */
    public static String toBirthday(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "";
        }
        // Characters 6 to 13 hold the birth date; for example, digits 20000101 there give
        // 2000-01-01. Only digits are checked.
        String date = idCard.substring(6, 14);
        if (!TextUtils.isDigitsOnly(date)) {
            return "";
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /** 用户名：5-20位字母、数字（可含下划线） */
    public static boolean isValidUsername(String username) {
        // matches needs the whole string to fit, so 4 or 21 characters, or any symbol other than
        // underscore, fail.
        return username != null && username.matches("[A-Za-z0-9_]{5,20}");
    }

    /** 密码：6-20位字母或数字 */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** 11位手机号 */
    public static boolean isValidPhone(String phone) {
        // A leading 1 plus ten digits; spaces, dashes or a country prefix make it fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 快速注册用的随机账号/密码：字母开头的10位小写字母与数字 */
    public static String randomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        for (int i = 1; i < 10; i++) {
            sb.append(LETTERS_DIGITS.charAt(random.nextInt(LETTERS_DIGITS.length())));
        }
        return sb.toString();
    }

    /** mode 为 "1" 时用浏览器打开链接 */
    public static void openLink(Context context, String mode, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any mode other than LINK_BROWSER, including null, does nothing.
        if (LINK_BROWSER.equals(mode)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 消息/公告点击：按链接类型处理链接 */
    public static void handleAction(Context context, String type, String param) {
        openLink(context, type, param);
    }

    /** 实名认证输入校验，不通过时提示并返回 false */
    public static boolean checkIdentity(Context context, String card, String name) {
        String errorMsg;
        // Checks run in order: empty name, empty card, card format. Only the first failure is
        // shown.
        if (TextUtils.isEmpty(name)) {
            errorMsg = "姓名不能为空";
        } else if (TextUtils.isEmpty(card)) {
            errorMsg = "身份证号不能为空";
        } else if (!card.matches("\\d{17}[0-9Xx]")) {
            errorMsg = "身份证号格式错误";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /** 通过反射读取系统属性，不存在时返回 "" */
    public static String getSystemProperty(Context context, String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is loaded and called by
            // reflection. Any failure, including a null context, lands in the catch and gives an
            // empty string.
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
