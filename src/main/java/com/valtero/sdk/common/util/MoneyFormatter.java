package com.valtero.sdk.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class MoneyFormatter {

    public static SpannableString format(String money) {

        String moneyChange = toYuan(money);

        SpannableString ss;
        try {
            if (!moneyChange.equals("") && moneyChange.contains(".") && moneyChange.length() > 3 && moneyChange.substring(moneyChange.length() - 2, moneyChange.length()).contains("00")) {
                // if the prices contains two decimal digits and only '00' after dot, then remove the dot and '00'
                String wholeYuan = moneyChange.substring(0, moneyChange.length() - 3);

                ss = new SpannableString("" + Integer.parseInt(wholeYuan));

            } else if (moneyChange.contains(".")) {
                // if the prices contains two decimal digits, and other digits are not '00', make the last two digits smaller
                ss = new SpannableString(moneyChange);

                ss.setSpan(new RelativeSizeSpan(0.5f), moneyChange.length() - 2, moneyChange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {

                ss = new SpannableString(moneyChange);

            }
        } catch (Exception e) {
            e.printStackTrace();
            ss = new SpannableString(moneyChange);
        }

        return ss;

    }

    public static String toYuan(String money) {
        try {
            float result = ((float) Integer.valueOf(money)) / ((float) 100);
            return String.format("", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String passThrough(String moneyChange) {
        return moneyChange;
    }
}
