/*
 * Offers ten preset charge amounts and a free-form amount field, then confirms the amount through
 * a caller-supplied listener. Each preset TextView carries a 1-based tag that indexes the amount
 * table; clicking one highlights it alone and copies its amount into the EditText. The confirm
 * button reads only the EditText, so typed and preset amounts are handled the same way. The
 * context passed in must be a ChargeActivity, which is also used as the host for toast messages.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.paysdk.charge.ChargeActivity;
import com.valtero.sdk.common.util.ToastUitl;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeCustomMoneyView extends LinearLayout implements View.OnClickListener {
    public View mView;
    private Button agree;
    private TextView kkk_money_01;
    private TextView kkk_money_02;
    private TextView kkk_money_03;
    private TextView kkk_money_04;
    private TextView kkk_money_05;
    private TextView kkk_money_06;
    private TextView kkk_money_07;
    private TextView kkk_money_08;
    private TextView kkk_money_09;
    private TextView kkk_money_10;
    private LinearLayout fee_ll;
    private EditText feeEt;
    /**
     * Preset amounts as strings; entry tag-1 belongs to the TextView tagged tag.
     */
    private String[] count;
    ChargeActivity activity;
    private Drawable clickP;
    private Drawable clickN;
    /**
     * Holds the ten preset TextViews in the same order as count, which is the order that gives
     * them tags 1 to 10.
     */
    private List textViews;
    /**
     * Last preset amount picked; it is written to the EditText right after being set and is not
     * read elsewhere.
     */
    private String money;

    public ChargeCustomMoneyView(Context context) {
        super(context);
        count = new String[]{"10", "20", "30", "50", "100", "200", "500", "1000", "2000", "5000"};
        textViews = new ArrayList();
        initView(context, null);
    }

    public ChargeCustomMoneyView(Context context, OnClickListener onClick) {
        super(context);
        count = new String[]{"10", "20", "30", "50", "100", "200", "500", "1000", "2000", "5000"};
        textViews = new ArrayList();
        initView(context, onClick);
    }

    private void initView(Context context, final OnClickListener onClick) {
        // The cast throws ClassCastException for any context that is not a ChargeActivity.
        activity = (ChargeActivity) context;

        // Highlight and plain backgrounds are looked up by resource name, so renaming the
        // drawables breaks this view at runtime.
        clickP = context.getResources().getDrawable(ResourceUtil.getResourceId(context, "drawable", "ld_button_bg_yellow"));
        clickN = context.getResources().getDrawable(ResourceUtil.getResourceId(context, "drawable", "ld_button_bg_while"));
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, inflate attaches the layout to it and returns the root, so mView
        // refers to this view itself.
        mView = inflater.inflate(context.getResources().getIdentifier("ld_pay_center", "layout", context.getPackageName()), this);
        kkk_money_01 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_01", "id", context.getPackageName()));
        kkk_money_02 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_02", "id", context.getPackageName()));
        kkk_money_03 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_03", "id", context.getPackageName()));
        kkk_money_04 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_04", "id", context.getPackageName()));
        kkk_money_05 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_05", "id", context.getPackageName()));
        kkk_money_06 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_06", "id", context.getPackageName()));
        kkk_money_07 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_07", "id", context.getPackageName()));
        kkk_money_08 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_08", "id", context.getPackageName()));
        kkk_money_09 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_09", "id", context.getPackageName()));
        kkk_money_10 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_10", "id", context.getPackageName()));
        fee_ll = (LinearLayout) mView.findViewById(context.getResources().getIdentifier("kkk_fee_ll", "id", context.getPackageName()));
        feeEt = (EditText) mView.findViewById(context.getResources().getIdentifier("kkk_fee", "id", context.getPackageName()));
        agree = (Button) mView.findViewById(context.getResources().getIdentifier("kkk_agree", "id", context.getPackageName()));

        textViews.add(kkk_money_01);
        textViews.add(kkk_money_02);
        textViews.add(kkk_money_03);
        textViews.add(kkk_money_04);
        textViews.add(kkk_money_05);
        textViews.add(kkk_money_06);
        textViews.add(kkk_money_07);
        textViews.add(kkk_money_08);
        textViews.add(kkk_money_09);
        textViews.add(kkk_money_10);

        // Tag is i+1, for example the fifth view (i = 4) gets tag 5 and later maps to count[4],
        // which is "100".
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = (TextView) textViews.get(i);
            textView.setTag(i + 1);
            textView.setOnClickListener(this);
        }
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked: whitespace or non-numeric text still reaches the
                // caller's listener.
                if (TextUtils.isEmpty(getMoney())) {
                    ToastUitl.ToastMessage(activity, "请输入金额");
                } else {
                    onClick.onClick(v);
                }
            }
        });
    }

    /**
     * Gives the highlighted look to the view whose tag equals the argument and the plain look to
     * the rest; a tag outside 1 to 10 leaves every view plain.
     */
    public void changeTextState(int tag) {
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = (TextView) textViews.get(i);
            // Safe to unbox because every preset view was tagged with an Integer in initView.
            if ((Integer) textView.getTag() == tag) {
                textView.setBackgroundDrawable(clickP);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundDrawable(clickN);
                textView.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Returns the raw field text, whether typed or filled in by a preset click, without trimming
     * or parsing.
     */
    public String getMoney() {
        return feeEt.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed from the Integer set in initView; this listener is attached only to
        // the preset views, so the tag is always present.
        int tag = (int) view.getTag();

        changeTextState(tag);
        // Each case is count[tag - 1]; for example tag 8 selects count[7], which is "1000".
        switch (tag) {
            case 1:
                money = count[0];
                break;

            case 2:
                money = count[1];
                break;

            case 3:
                money = count[2];
                break;

            case 4:
                money = count[3];
                break;

            case 5:
                money = count[4];
                break;

            case 6:
                money = count[5];
                break;

            case 7:
                money = count[6];
                break;

            case 8:
                money = count[7];
                break;

            case 9:
                money = count[8];
                break;

            case 10:
                money = count[9];
                break;

        }
        // Replaces whatever the user had typed with the chosen preset amount, so getMoney then
        // returns it.
        feeEt.setText(money);
    }
}
