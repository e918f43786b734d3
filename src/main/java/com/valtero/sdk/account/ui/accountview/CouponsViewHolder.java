/*
 * Holds the views of one coupon row. Each view is found by resource name through the adapter's
 * owning account view, so the adapter and its view must exist before a holder is made. On a screen
 * that is wider than it is tall, the holder narrows the background view to two fifths of the
 * screen width and centers it. It also sets the strike-through flag once, so CouponsAdapter only
 * changes old_amount's text and visibility.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CouponsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept to reach adapter.accountView for the resource lookups.
     */
    final CouponsAdapter adapter;
    public TextView nameView;
    public TextView typeView;
    public View backgroundView;
    public TextView numberView;
    public TextView deadlineView;
    public TextView descView;
    public TextView conditionView;
    public TextView old_amount;
    /**
     * Cast to RelativeLayout here. CouponsAdapter casts its layout params to
     * LinearLayout.LayoutParams, so the row layout must place it inside a LinearLayout.
     */
    public RelativeLayout account_coupons_layout;

    public CouponsViewHolder(CouponsAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        backgroundView = itemView.findViewById(adapter.accountView.getResources().getIdentifier("backgroundView",
                "id", context.getPackageName()));
        nameView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("nameView",
                "id", context.getPackageName()));
        typeView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("typeView",
                "id", context.getPackageName()));
        deadlineView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("deadlineView",
                "id", context.getPackageName()));
        descView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier(
                "descView", "id", context.getPackageName()));
        conditionView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("conditionView",
                "id", context.getPackageName()));
        this.old_amount = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("old_amount",
                "id", context.getPackageName()));
        this.account_coupons_layout = (RelativeLayout) itemView.findViewById(adapter.accountView.getResources().getIdentifier("account_coupons_layout",
                "id", context.getPackageName()));
        // The display's width and height are pixel sizes in the current orientation, so width
        // greater than height means landscape.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            if (width > height) {
                // Requires backgroundView's parent to be a RelativeLayout. For example, a screen
                // 1920 px wide gives a width of 2 * 1920 / 5 = 768.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(backgroundView.getLayoutParams());
                layoutParams.width = 2 * width / 5;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                backgroundView.setLayoutParams(layoutParams);
            }
        }
        // The OR keeps the paint flags already set, and the flag stays with the holder when it is
        // recycled.
        old_amount.setPaintFlags(old_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
    }
}
