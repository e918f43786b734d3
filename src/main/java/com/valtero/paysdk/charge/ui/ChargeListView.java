/*
 * Builds the payment screen for one order. The main constructor inflates a layout into this view
 * and fills the order, product and amount text from ChargeParams. It then picks a default coupon
 * and fills a three-column RecyclerView of charge options through ChargeTypeAdapter. Amounts
 * arrive as strings in cents and are shown in yuan with two decimals. The game id chooses between
 * a coupon mode and a mode that hides coupons and may show a reduced or bonus price. resetView is
 * the shared path for changing the selected coupon, and the click listeners receive this view and
 * the callback.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtero.paysdk.charge.ChargeParams;
import com.valtero.paysdk.charge.Coupon;
import com.valtero.paysdk.charge.callback.ChargeCallback;
import com.valtero.sdk.common.util.MoneyFormatter;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.List;

public class ChargeListView extends BaseChargeView {
    /**
     * setChargeView and getTitle compare gameId with this value to hide the coupon row and pick
     * the other title.
     */
    public static final String LDQ_GAME_ID = "10086";
    Context mContext;
    TextView oldAmountView, amountView;

    /**
     * 可用的优惠卷数量
     */
    int availableCount = 0;
    //选中的优惠卷对象
    public Coupon currentCouponsItem;
    TextView couponsView;
    TextView orderView;
    TextView productNameView;
    TextView productContentView;
    View couponsClickView;
    TextView downloadApp;
    Button cashcoupon_pay;//用卡卷支付
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Starts empty so getTitle can compare it even when init returns early on null arguments.
     */
    String gameId = "";
    /**
     * The order amount in yuan with two decimals, for example "1999" cents becomes "19.99";
     * resetView shows it again when a coupon is cleared, or as the struck-through old price.
     */
    String amount;
    float amountMoney;

    public ChargeListView(Context context) {
        super(context);
    }


    /**
     * Only this constructor builds the screen; the one-argument constructor leaves every view
     * field null.
     */
    public ChargeListView(Context context, ChargeParams orderDetailData, ChargeCallback onItemClick, boolean isJinBi) {
        super(context);
        init(context, orderDetailData, onItemClick);
    }

    /**
     * 获取默认选择的优惠卷
     *
     * @param amount-需要充值的金额（元）
     * @param coupons-优惠卷
     */
    private static Coupon getDefaultCoupons(float amount, List coupons) {
        Coupon selectCoupons = null;
        if (coupons != null) {
            int flag = -1;
            int price = Integer.MAX_VALUE;
            for (int i = 0; i < coupons.size(); i++) {
                try {
                    Coupon tempC = (Coupon) coupons.get(i);
                    if (tempC != null && tempC.available) {
                        if (price > Integer.valueOf(tempC.faceValue)) {
                            flag = i;
                            price = Integer.valueOf(tempC.faceValue);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (flag != -1 && flag < coupons.size()) {
                selectCoupons = (Coupon) coupons.get(flag);
                if (selectCoupons != null) selectCoupons.selected = true;
            }
        }
        return selectCoupons;
    }

    /**
     * 初始化界面
     */
    private void init(Context context, ChargeParams orderDetailData, ChargeCallback onItemClick) {
        // With a missing order or callback, nothing is inflated and the view stays empty.
        if (orderDetailData == null || onItemClick == null) return;
        this.mContext = context;
        this.gameId = orderDetailData.gameId;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // The layout and view ids are resolved by name in the host application's package at run
        // time.
        View view = mLayoutInflater.inflate(getResources().getIdentifier("ld_charge_list", "layout", context.getPackageName()), this);
        mRecyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));
        mRecyclerView.setHasFixedSize(true);
        // This runs before mAdapter is created, so a default coupon applied through resetView here
        // skips notifyDataSetChanged.
        setChargeView(context, view, orderDetailData, onItemClick);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Both stay 0 on empty strings or a parse failure, and a failure on the first parse also
        // leaves payCoins at 0 because the second parse is skipped.
        int totalCoins = 0;
        int payCoins = 0;
        try {
            // totalCoins is taken from result.errorMsg parsed as an integer.
            if (orderDetailData.result.errorMsg != null && !orderDetailData.result.errorMsg.equals("")) {
                totalCoins = Integer.valueOf(orderDetailData.result.errorMsg);
            }
            if (orderDetailData.amount != null && !orderDetailData.amount.equals("")) {
                payCoins = Integer.valueOf(MoneyFormatter.passThrough(orderDetailData.amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter = new ChargeTypeAdapter(this, orderDetailData.chargeList, totalCoins, payCoins, onItemClick);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 是否安装了指定应用
     */
    public static boolean isAppInstall(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equals(pinfo.get(i).packageName)) return true;
            }
        }
        return false;
    }

    /**
     * 设置界面
     */
    private void setChargeView(Context context, View cView, ChargeParams orderDetailData, final ChargeCallback onItemClick) {
        // Every view id here is looked up by name through ResourceUtil, not through a generated R
        // class.
        orderView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "orderView")));
        productNameView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "productNameView")));
        amountView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "amountView")));
        couponsView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "couponsView")));
        oldAmountView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "oldAmountView")));
        cashcoupon_pay = ((Button) cView.findViewById(ResourceUtil.getId(context, "id", "cashcoupon_pay")));
        productContentView = ((TextView) cView.findViewById(ResourceUtil.getId(context, "id", "productContentView")));
        couponsClickView = cView.findViewById(ResourceUtil.getId(context, "id", "couponsClickView"));
        downloadApp = (TextView) cView.findViewById(ResourceUtil.getId(context, "id", "downloadApp"));
        downloadApp.setOnClickListener(new DownloadAppClickListener(this));


        // Adds the strike-through flag to the existing paint flags, so the old price reads as
        // crossed out whenever it is shown.
        oldAmountView.setPaintFlags(oldAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (orderView != null && orderDetailData.result != null) {
            orderView.setText(orderDetailData.result.orderNo);
        }

        if (productNameView != null) {
            productNameView.setText(orderDetailData.productName);
        }

        // Converts cents to yuan; "1999" gives 19.99.
        amountMoney = Float.valueOf(orderDetailData.amount) * 0.01f;
        if (amountView != null) {
            amount = String.format("%.2f", amountMoney);
            amountView.setText(amount);
        }
        if (gameId.equals(LDQ_GAME_ID)) {
            couponsClickView.setVisibility(View.GONE);
            // A payData of null, "0" or empty keeps the default price display.
            if (orderDetailData.result.payData != null && !orderDetailData.result.payData.equals("0") && !orderDetailData.result.payData.equals("")) {
                int jbAmount = Integer.parseInt(orderDetailData.result.payData);
                int realAmount = Integer.parseInt(orderDetailData.amount);
                // With payData "800" and amount "1000", oldAmountView shows "10.00" struck through
                // and amountView shows "8.00". With payData "1200", the product name becomes
                // "1200福豆" and the content line reads "(满1000送200)". Equal values change nothing.
                if (jbAmount < realAmount) {
                    String oldAmount = String.format("%.2f", Float.valueOf(orderDetailData.result.payData) * 0.01f);
                    oldAmountView.setText(amount);
                    amountView.setText(oldAmount);
                    oldAmountView.setVisibility(VISIBLE);
                } else if (jbAmount > realAmount) {
                    productContentView.setVisibility(VISIBLE);
                    productNameView.setText(jbAmount + "福豆");
                    productContentView.setText("(满" + realAmount + "送" + (jbAmount - realAmount) + ")");
                }
            }
        }
        if (couponsClickView != null) {
            couponsClickView.setOnClickListener(new CouponsClickListener(this, onItemClick));
        }

        // A value of 1 makes the coupon row unclickable and skips counting; a non-numeric value is
        // caught and treated as not 1.
        boolean isJinBi = false;
        try {
            if (Integer.valueOf(orderDetailData.ldCoinRecharge).intValue() == 1) {
                isJinBi = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isJinBi) {
            if (orderDetailData.result != null && orderDetailData.result.coupons != null && !orderDetailData.result.coupons.isEmpty()) {
                for (int i = 0; i < orderDetailData.result.coupons.size(); i++) {
                    if (((Coupon) orderDetailData.result.coupons.get(i)).available) {
                        availableCount++;
                    }
                }
            }
        } else {
            couponsClickView.setClickable(false);
        }
        // Shows the available count in red, or "无" in grey when there are none.
        if (availableCount > 0) {
            couponsView.setText(String.valueOf(availableCount) + "张优惠券可用");
            couponsView.setTextColor(Color.parseColor("#ff1e1e"));
        } else {
            couponsView.setTextColor(Color.parseColor("#8a8a8a"));
            couponsView.setText("无");
        }
        // A default coupon is applied only outside the special game id. Its id and code are joined
        // with an underscore into orderDetailData.extra, changing the passed params; for example
        // id 7 and code "AB" give "7_AB".
        if (!gameId.equals(LDQ_GAME_ID)) {
            //设置默认优惠券
            if (orderDetailData.result != null && orderDetailData.result.coupons != null && !orderDetailData.result.coupons.isEmpty()) {
                Coupon defaultC = getDefaultCoupons(amountMoney, orderDetailData.result.coupons);
                if (defaultC != null) {
                    orderDetailData.extra = defaultC.id + "_" + defaultC.code;
                    resetView(defaultC);
                }
            }
        }
        // Registered last, after the default coupon has already set the button's visibility
        // through resetView.
        cashcoupon_pay.setOnClickListener(new CashCouponPayClickListener(this, onItemClick));
    }


    @Override
    public String getTitle() {
        // The title depends only on gameId, so it is fixed once init has run.
        return gameId.equals(LDQ_GAME_ID) ? "雷币充值" : "游戏支付";
    }

    /**
     * 重新设置优惠券数据
     */
    public void resetView(Coupon selectCoupons) {
        if (selectCoupons != null) {
            currentCouponsItem = selectCoupons;
            couponsView.setText(selectCoupons.description);
            couponsView.setTextColor(Color.parseColor("#8a8a8a"));
            String faceValue = selectCoupons.faceValue;
            // A face value of "0" is shown as is; any other value is converted to yuan through
            // MoneyFormatter.toYuan.
            if (!selectCoupons.faceValue.equals("0")) {
                faceValue = MoneyFormatter.toYuan(selectCoupons.faceValue);
            }
            amountView.setText(faceValue);
            oldAmountView.setText(amount);
            oldAmountView.setVisibility(VISIBLE);
            // A type 4 coupon with face value "0" swaps the option grid for the card-coupon pay
            // button; any other coupon shows the grid.
            if (selectCoupons.type == 4 && selectCoupons.faceValue != null && selectCoupons.faceValue.equals("0")) {
                //卡券支付
                cashcoupon_pay.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                cashcoupon_pay.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            cashcoupon_pay.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            oldAmountView.setVisibility(GONE);
            amountView.setText(amount);
            if (availableCount > 0) {
                couponsView.setText(String.valueOf(availableCount) + "张优惠券可用");
                couponsView.setTextColor(Color.parseColor("#ff1e1e"));
            } else {
                couponsView.setTextColor(Color.parseColor("#8a8a8a"));
                couponsView.setText("无");
            }
        }
        // Refreshes the option grid after a selection change; it is skipped while the adapter is
        // not yet created.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

}
