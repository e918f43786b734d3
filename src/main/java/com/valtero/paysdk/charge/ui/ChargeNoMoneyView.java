/*
 * Shows a preset-amount picker for a charge: ten tappable amount tiles, an amount input field and
 * a confirm button that forwards its click only when an amount is present. Tapping a tile
 * highlights it, clears the highlight from the other tiles and writes that tile's preset into the
 * input field. The field therefore holds the amount whether it was typed or picked, and getMoney
 * reads it back from there. Each tile carries its 1-based position as a tag, which links it to the
 * matching entry of the preset array. The hosting context must be a ChargeActivity.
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

/**
 * 充值无金个选择界面
 */

public class ChargeNoMoneyView extends LinearLayout implements View.OnClickListener {
    /**
     * Root returned by inflate with this view as parent, which is this view itself, so lookups on
     * it search the inflated layout.
     */
    public View mView;

    /**
     * Used only as the context for the empty-amount toast.
     */
    ChargeActivity activity;
    /*金额选择*/
    private TextView kkk_money_01, kkk_money_02, kkk_money_03, kkk_money_04, kkk_money_05, kkk_money_06, kkk_money_07, kkk_money_08, kkk_money_09, kkk_money_10;
    /*自定义充值*/
    private LinearLayout fee_ll;
    /*自定义金额输入框*/
    private EditText feeEt;
    /*同意按钮*/
    private Button agree;
    /**
     * Last preset picked from a tile; a typed amount goes straight into feeEt and never reaches
     * this field.
     */
    private String money;
    /**
     * clickP is the selected tile background (paired with white text) and clickN the unselected
     * one (paired with black text); all ten tiles share the same two instances.
     */
    private Drawable clickN, clickP;
    /*固定金额*/
    private String[] count = {"10", "20", "30", "50", "100", "200", "500", "1000", "2000", "5000"};

    /**
     * Tiles in position order; index i holds the tile tagged i + 1, which changeTextState and
     * onClick rely on.
     */
    private List textViews = new ArrayList();

    /**
     * Builds the view without a confirm callback, so initView receives a null onClickListener
     * here.
     */
    public ChargeNoMoneyView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * onClickListener receives the confirm-button click once the amount field is non-empty.
     */
    public ChargeNoMoneyView(Context context, View.OnClickListener onClickListener) {
        super(context);
        initView(context, onClickListener);
    }

    /**
     * The cast throws ClassCastException when the context is not a ChargeActivity. Resources are
     * looked up by name at run time, so the layout must define every id used below.
     */
    private void initView(Context context, final OnClickListener onClickListener) {
        activity = (ChargeActivity) context;
        clickP = context.getResources().getDrawable(ResourceUtil.getResId(context, "drawable", "ld_button_bg_yellow"));
        clickN = context.getResources().getDrawable(ResourceUtil.getResId(context, "drawable", "ld_button_bg_while"));
        mView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ld_pay_center", "layout",
                context.getPackageName()), this);
        kkk_money_01 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_01", "id",
                context.getPackageName()));
        kkk_money_02 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_02", "id",
                context.getPackageName()));
        kkk_money_03 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_03", "id",
                context.getPackageName()));
        kkk_money_04 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_04", "id",
                context.getPackageName()));
        kkk_money_05 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_05", "id",
                context.getPackageName()));
        kkk_money_06 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_06", "id",
                context.getPackageName()));
        kkk_money_07 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_07", "id",
                context.getPackageName()));
        kkk_money_08 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_08", "id",
                context.getPackageName()));
        kkk_money_09 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_09", "id",
                context.getPackageName()));
        kkk_money_10 = (TextView) mView.findViewById(context.getResources().getIdentifier("kkk_money_10", "id",
                context.getPackageName()));
        fee_ll = (LinearLayout) mView.findViewById(context.getResources().getIdentifier("kkk_fee_ll", "id",
                context.getPackageName()));
        feeEt = (EditText) mView.findViewById(context.getResources().getIdentifier("kkk_fee", "id",
                context.getPackageName()));
        agree = (Button) mView.findViewById(context.getResources().getIdentifier("kkk_agree", "id",
                context.getPackageName()));


        // The order here fixes the tag numbers: kkk_money_01 gets tag 1 and maps to count[0] "10",
        // and kkk_money_10 gets tag 10 and maps to count[9] "5000".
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

        // Tags are stored as boxed Integers 1 to 10; changeTextState and onClick both unbox them
        // with an int cast.
        for (int i = 0; i < textViews.size(); i++) {
            TextView view = (TextView) textViews.get(i);
            view.setTag(i + 1);
            view.setOnClickListener(this);
        }


        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the input field rather than money, so a typed amount also passes; an
                // empty field only shows a toast and the listener is not called.
                if (TextUtils.isEmpty(getMoney())) {
                    ToastUitl.ToastMessage(activity, "请输入金额");
                } else {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    //改变view状态
    public void changeTextState(int postion) {
        // Walks all ten tiles so only the tile whose tag equals postion is highlighted; a postion
        // outside 1 to 10 leaves every tile unselected.
        for (int i = 0; i < textViews.size(); i++) {
            TextView view1 = (TextView) textViews.get(i);
            if ((int) view1.getTag() == postion) {
                view1.setBackgroundDrawable(clickP);
                view1.setTextColor(Color.WHITE);
            } else {
                view1.setBackgroundDrawable(clickN);
                view1.setTextColor(Color.BLACK);
            }
        }
    }

    /***
     * 金额
     *
     * @return money
     */
    public String getMoney() {
        // Returns the field text as it stands, typed or filled in by a tile, with no trimming or
        // numeric check.
        return feeEt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only the tiles register this view as their listener, so each click arriving here comes
        // from a tile with an Integer tag.
        int id = (int) v.getTag();
        changeTextState(id);
        // Case n picks count[n - 1]; for example, tapping the sixth tile (tag 6) sets money to
        // "200".
        switch (id) {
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
        // Overwrites any typed amount with the preset, so getMoney then returns the tile's value.
        feeEt.setText(money);// 金额

    }
}
