/*
 * Binds coupon entries from the list given by CouponsAccountView into rows inflated from
 * ld_account_coupons_item. Each bind sets the texts by coupon.type and chooses how the amount is
 * shown. It then picks a background drawable from the owning view's mDpi and the coupon's expired
 * flag. Lower-density rows also get a one-shot layout listener that reshapes the row. All
 * resources are found by name through the owning view. Any exception during a bind is printed, and
 * the row stays partly filled.
 */
package com.valtero.sdk.account.ui.accountview;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.account.data.Coupon;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.common.util.MoneyFormatter;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsViewHolder> {
    /**
     * Raw list; each element is cast to Coupon in onBindViewHolder, so an element of another type
     * fails there and is caught.
     */
    private List itemList;

    final CouponsAccountView accountView;

    public CouponsAdapter(CouponsAccountView accountView, List itemList) {
        this.accountView = accountView;
        this.itemList = itemList;
    }

    private void setBackgroundOfVersion(View v, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder holder, int position) {
        // A bind with a null list or an out-of-range position returns early, and the recycled row
        // keeps its earlier content.
        if (itemList == null || position >= itemList.size()) {
            return;
        }
        try {

            Coupon coupon = (Coupon) itemList.get(position);
            // Type 1 gets its own unit label and the no-minimum condition; every other type shows
            // a condition built from rightPrefix.
            holder.typeView.setText(coupon.type == 1 ? "\u6298"
                    : "\u5143");
            holder.conditionView.setText(coupon.type == 1 ? "\u65e0\u95e8\u69db" : "\u6ee1 "
                    + coupon.rightPrefix + " \u5143\u53ef\u7528");

            // Type 4 replaces the condition text set just above, and it takes its amount from
            // right and remainingAmount instead of amount.
            if (coupon.type == 4) {
                holder.conditionView.setText("\u7acb\u5373\u62b5\u6263");
                // right is compared as text with remainingAmount. For example, with right "1000"
                // and remainingAmount 600 they differ, so the struck-through old_amount shows
                // right and nameView shows 600. When they match, only right is shown.
                if (!coupon.right.equals("" + coupon.remainingAmount)) {
                    holder.old_amount.setVisibility(View.VISIBLE);
                    holder.old_amount.setText(MoneyFormatter.toYuan(coupon.right));
                    holder.nameView.setText(MoneyFormatter.format("" + coupon.remainingAmount));
                } else {
                    holder.old_amount.setVisibility(View.GONE);
                    holder.nameView.setText(MoneyFormatter.format(coupon.right));
                }
            } else {
                // The visibility is reset explicitly because a recycled holder may still show
                // old_amount from an earlier type 4 row.
                holder.old_amount.setVisibility(View.GONE);
                holder.nameView.setText(coupon.amount);
            }
            // Rows above 280 dpi use the plain drawables. All others use the _land variants plus
            // the resize listener below.
            if (accountView.mDpi > 280) {
                holder.backgroundView.setBackgroundResource(coupon.expired ? accountView.getResources().getIdentifier(
                        "ld_coupon_no_discount", "drawable", accountView.getContext().getPackageName()) :
                        accountView.getResources().getIdentifier("ld_coupon_discount", "drawable",
                                accountView.getContext().getPackageName()));
            } else {
                try {
                    // Runs after layout and sets the row's width to 3.5 times its measured height,
                    // so a row 100 px high becomes 350 px wide. The listener then removes itself
                    // so it fires only once. The cast requires the row's parent to be a
                    // LinearLayout.
                    holder.account_coupons_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = holder.account_coupons_layout.getHeight();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.account_coupons_layout.getLayoutParams();
                            params.width = (int) (height * 3.5);
                            params.height = height;
                            holder.account_coupons_layout.setLayoutParams(params);
                            holder.account_coupons_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.backgroundView.setBackgroundResource(coupon.expired ? accountView.getResources()
                        .getIdentifier("ld_coupon_no_discount_land", "drawable",
                                accountView.getContext().getPackageName()) :
                        accountView.getResources().getIdentifier("ld_coupon_discount_land", "drawable",
                                accountView.getContext().getPackageName()));
            }

            holder.descView.setText(coupon.description);
            // For a dated coupon, "000" is appended to minDate as text before formatting, so 12345
            // is passed as "12345000". An undated coupon shows a fixed label instead.
            holder.deadlineView.setText(coupon.dated ? ("\u6709\u6548\u671f\u81f3\uff1a"
                    + UserCenter.formatDate(coupon.minDate + "000")) : ("\u6709\u6548\u671f\u81f3\uff1a"
                    + "\u6c38\u4e45\u6709\u6548"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()), parent,
                false);
        return new CouponsViewHolder(this, view, parent.getContext());
    }
}
