/*
 * Looks up a coupon row's views by resource name in the given context's package and prepares them
 * once per row. When the display is wider than it is tall, the background view is resized to two
 * fifths of the screen width and centered. The original-amount text gets a strike-through so it
 * reads as a crossed-out price.
 */
package com.valtero.sdk.account.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CouponViewHolder extends RecyclerView.ViewHolder {
  final CouponsAdapter adapter;
	public View backgroundView;
	public TextView nameView;
	public TextView typeView;
	public TextView deadlineView;
	public TextView descView;
	public TextView conditionView;
	public TextView oldAmountView;
	public ImageView selectView;
	public RelativeLayout layoutView;

  public CouponViewHolder(CouponsAdapter adapter, View itemView, Context c) {
    super(itemView);
    this.adapter = adapter;

    // Ids are resolved by name through getIdentifier rather than compiled constants, so the
    // inflated layout has to define each of these names.
    backgroundView = itemView.findViewById(c.getResources().getIdentifier("backgroundView", "id", c.getPackageName()));
    nameView = (TextView) itemView.findViewById(c.getResources().getIdentifier("nameView", "id", c.getPackageName()));
    typeView = (TextView) itemView.findViewById(c.getResources().getIdentifier("typeView", "id", c.getPackageName()));
    deadlineView = (TextView) itemView.findViewById(c.getResources().getIdentifier("deadlineView", "id", c.getPackageName()));
    descView = (TextView) itemView.findViewById(c.getResources().getIdentifier("descView", "id", c.getPackageName()));
    conditionView = (TextView) itemView.findViewById(c.getResources().getIdentifier("conditionView", "id", c.getPackageName()));
    oldAmountView = (TextView) itemView.findViewById(c.getResources().getIdentifier("old_amount", "id", c.getPackageName()));
    selectView = (ImageView) itemView.findViewById(c.getResources().getIdentifier("selectView", "id", c.getPackageName()));
    layoutView = (RelativeLayout) itemView.findViewById(c.getResources().getIdentifier("account_coupons_layout", "id", c.getPackageName()));

    WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      // Width and height come from the default display at construction time, so a holder created
      // in one orientation keeps its sizing.
      int width = windowManager.getDefaultDisplay().getWidth();
      int height = windowManager.getDefaultDisplay().getHeight();
      if (width > height) {
        // Copies the current params into RelativeLayout params so the other size values are kept
        // and only the width and centering change; a 1920 by 1080 display gives a width of
        // 2*1920/5 = 768.
        android.widget.RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
            backgroundView.getLayoutParams());
        para.width = 2 * width / 5;
        para.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundView.setLayoutParams(para);
      }
    }

    // The OR keeps the existing paint flags and adds only strike-through.
    oldAmountView.setPaintFlags(oldAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }
}
