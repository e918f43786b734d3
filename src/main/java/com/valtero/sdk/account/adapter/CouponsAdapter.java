/*
 * Binds a list of Coupon objects to RecyclerView rows built by CouponViewHolder. Each bind picks
 * the unit label and usage condition from the coupon type. It then shows either the face amount
 * or, for type 4, a formatted remaining amount, with the original struck through when the two
 * differ. Description and expiry text follow. Any exception while binding a row is printed, and
 * that row is left partly filled.
 */
package com.valtero.sdk.account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.sdk.account.data.Coupon;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.common.util.MoneyFormatter;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter {
  private List itemList = null;
  private boolean isLandscape = false;
  private Context mContext = null;

  public CouponsAdapter(Context c, boolean orientation, List list) {
    itemList = list;
    mContext = c;
    isLandscape = orientation;
  }

  /**
   * Uses setBackground on API 16 and up and the older setBackgroundDrawable below that.
   */
  private void setBackgroundOfVersion(View v, Drawable drawable) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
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
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Casting is valid because onCreateViewHolder only ever returns CouponViewHolder.
    onBindViewHolder((CouponViewHolder) holder, position);
  }

  public void onBindViewHolder(CouponViewHolder viewHolder, int position) {
    // Positions beyond the list are skipped, leaving the row as it was.
    if (itemList != null && position < itemList.size()) {
      try {
        Coupon coupon = (Coupon) itemList.get(position);
        // Type 1 is labelled a discount with no minimum; any other type shows a yuan amount with a
        // minimum spend taken from rightPrefix, so rightPrefix "50" gives "满 50 元可用".
        if (coupon.type == 1) {
          viewHolder.typeView.setText("折");
          viewHolder.conditionView.setText("无门槛");
        } else {
          viewHolder.typeView.setText("元");
          viewHolder.conditionView.setText("满 " + coupon.rightPrefix + " 元可用");
        }

        // Type 4 overrides the condition text set just above.
        if (coupon.type == 4) {
          viewHolder.conditionView.setText("立即抵扣");
          // Compares the string right with remainingAmount turned into text: right "1000" with
          // remainingAmount 600 differs, so 1000 is shown struck through and 600 becomes the main
          // amount.
          if (!coupon.right.equals("" + coupon.remainingAmount)) {
            viewHolder.oldAmountView.setVisibility(View.VISIBLE);
            viewHolder.oldAmountView.setText(MoneyFormatter.toYuan(coupon.right));
            viewHolder.nameView.setText(MoneyFormatter.format("" + coupon.remainingAmount));
          } else {
            viewHolder.oldAmountView.setVisibility(View.GONE);
            viewHolder.nameView.setText(MoneyFormatter.format(coupon.right));
          }
        } else {
          viewHolder.oldAmountView.setVisibility(View.GONE);
          viewHolder.nameView.setText(coupon.amount);
        }

        viewHolder.descView.setText(coupon.description);
        if (coupon.dated) {
          // Appending "000" multiplies the minDate digits by 1000 before formatting, so 1700000000
          // becomes 1700000000000.
          viewHolder.deadlineView.setText("有效期至：" + UserCenter.formatDate("" + coupon.minDate + "000"));
        } else {
          viewHolder.deadlineView.setText("有效期至：永久有效");
        }

        // Every coupon row gets the same background drawable, looked up by name.
        int id = mContext.getResources().getIdentifier("ld_coupon_discount", "drawable", mContext.getPackageName());
        viewHolder.backgroundView.setBackgroundResource(id);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
    // supplies the layout params.
    View v = LayoutInflater.from(parent.getContext()).inflate(
        mContext.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()),
        parent, false);
    return new CouponViewHolder(this, v, mContext);
  }

}
