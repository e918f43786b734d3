/*
 * Shows the coupons from chargeParams.result.coupons in a RecyclerView and lets the user pick at
 * most one. initView inflates the layout, configures the list and hands the list and the
 * CouponListener to RecyclerViewAdapter, which binds each Coupon into a card. Selection state
 * lives in the shared Coupon objects' selected flags: a tap clears every flag, toggles the tapped
 * coupon, reports it (or null) to the listener and rebinds all rows. Screen density picks the card
 * style: above 280 dpi the standard backgrounds are used, and otherwise landscape backgrounds are
 * applied once layout finishes.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.paysdk.charge.ChargeParams;
import com.valtero.paysdk.charge.Coupon;
import com.valtero.paysdk.charge.api.CouponListener;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.common.util.MoneyFormatter;

import java.util.List;

public class ChargeCouponsView extends BaseChargeView {
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    /**
     * Screen densityDpi, cached in initView and read by the adapter to choose between the two card
     * styles.
     */
    int mDpi;

    public ChargeCouponsView(Context context, ChargeParams chargeParams, CouponListener couponListener, boolean select) {
        super(context);
        initView(context, chargeParams, couponListener, select);
    }

    /**
     * Only rebinds the rows and changes no selected flag. Each row therefore shows whatever flag
     * its Coupon currently holds.
     */
    public void clearSelect() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public String getTitle() {
        return "优惠券";
    }

    public void initView(final Context context, ChargeParams chargeParams, final CouponListener mItemClick, final boolean mIsAction) {
        mDpi = getResources().getDisplayMetrics().densityDpi;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(getResources().getIdentifier("ld_account_coupons", "layout", context.getPackageName()), this);
        mRecyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView", "id", context.getPackageName()));
        // Copies the inflated width and height into FrameLayout params with all margins zeroed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mRecyclerView.getLayoutParams());
        params.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(params);
        // Nested scrolling can only be switched off on API 21 and later, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        // Keeps the list from taking focus when it is shown.
        mRecyclerView.setFocusable(false);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring on them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // chargeParams.result must be non-null. A null coupons list is tolerated, because
        // getItemCount then reports 0.
        mAdapter = new RecyclerViewAdapter(ChargeCouponsView.this, chargeParams.result.coupons, mItemClick);
        mRecyclerView.setAdapter(mAdapter);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        CouponListener itemClick;
        /**
         * This is a raw List whose items are cast to Coupon. A non-Coupon element throws
         * ClassCastException, which onBindViewHolder catches and prints, leaving that row unbound.
         */
        List couponItemList;
        final ChargeCouponsView couponsView;

        public RecyclerViewAdapter(ChargeCouponsView couponsView, List couponItemList, CouponListener itemClick) {
            this.couponsView = couponsView;
            this.couponItemList = couponItemList;
            this.itemClick = itemClick;
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View v = inflater.inflate(couponsView.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()), parent, false);
            RecyclerViewAdapter.ViewHolder viewHolder = new RecyclerViewAdapter.ViewHolder(this, v, parent.getContext());
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, int position) {
            // Guards against a null list or a stale position, leaving the holder as it was.
            if (couponItemList == null || position >= couponItemList.size()) {
                return;
            }
            try {
                final Coupon coupon = (Coupon) couponItemList.get(position);

                // Type 1 shows the discount unit with no spending threshold. Every other type
                // shows the currency unit with a threshold; for example, minAmount 50 gives "满 50
                // 元可用".
                if (coupon.type == 1) {
                    holder.typeView.setText("折");
                    holder.conditionView.setText("无门槛");
                } else {
                    holder.typeView.setText("元");
                    holder.conditionView.setText("满 " + coupon.minAmount + " 元可用");
                }

                // Type 4 replaces the threshold text. price is compared with faceValue as text:
                // price "1000" against faceValue 800 compares "1000" with "800", which differ, so
                // the old amount shows price through toYuan and the main amount shows faceValue
                // through format.
                if (coupon.type == 4) {
                    holder.conditionView.setText("立即抵扣");
                    if (!coupon.price.equals("" + coupon.faceValue)) {
                        holder.old_amount.setVisibility(View.VISIBLE);
                        holder.old_amount.setText(MoneyFormatter.toYuan(coupon.price));
                        holder.nameView.setText(MoneyFormatter.format("" + coupon.faceValue));
                    } else {
                        holder.old_amount.setVisibility(View.GONE);
                        holder.nameView.setText(MoneyFormatter.format(coupon.price));
                    }
                } else {
                    // For non-type-4 coupons the struck-through old amount is hidden and the
                    // coupon's name is shown instead.
                    holder.old_amount.setVisibility(View.GONE);
                    holder.nameView.setText(coupon.name);
                }
                holder.descView.setText(coupon.description);
                if (coupon.hasExpiry) {
                    // Appending "000" scales the value by 1000 as text before formatting; for
                    // example, expiryTime 12345 becomes "12345000".
                    holder.deadlineView.setText("有效期至：" + UserCenter.formatDate(coupon.expiryTime + "000"));
                } else {
                    holder.deadlineView.setText("有效期至：永久有效");
                }

                // Above 280 dpi, availability enables or disables the row and picks the standard
                // background at once.
                if (couponsView.mDpi > 280) {
                    if (coupon.available) {
                        holder.itemView.setEnabled(true);
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_discount", "drawable", couponsView.getContext().getPackageName()));
                    } else {
                        holder.itemView.setEnabled(false);
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_no_discount", "drawable", couponsView.getContext().getPackageName()));
                    }
                } else {
                    try {
                        // once laid out, give the card a 3.5:1 width to height ratio
                        holder.account_coupons_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                // The height is only known after layout; for example, 100 px high
                                // gives 350 px wide, and the height is kept.
                                int height = holder.account_coupons_layout.getHeight();
                                LinearLayout.LayoutParams para;
                                para = (LinearLayout.LayoutParams) holder.account_coupons_layout.getLayoutParams();
                                para.width = (int) (height * 3.5);
                                para.height = height;
                                holder.account_coupons_layout.setLayoutParams(para);
                                // The listener is removed on its first run, because
                                // setLayoutParams triggers another layout pass that would
                                // otherwise call it again.
                                holder.account_coupons_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                // In this branch the enabled state and background are applied only
                                // when that layout pass fires, not at bind time.
                                if (coupon.available) {
                                    holder.itemView.setEnabled(true);
                                    holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_discount_land", "drawable", couponsView.getContext().getPackageName()));
                                } else {
                                    holder.itemView.setEnabled(false);
                                    holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_no_discount_land", "drawable", couponsView.getContext().getPackageName()));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The icon mirrors the shared selected flag, so the full rebind after a tap
                // refreshes every row's icon.
                if (coupon.selected) {
                    holder.selectView.setImageResource(couponsView.getResources().getIdentifier("ld_coupon_select", "drawable", couponsView.getContext().getPackageName()));
                } else {
                    holder.selectView.setImageResource(couponsView.getResources().getIdentifier("ld_coupon_unselect", "drawable", couponsView.getContext().getPackageName()));
                }
                holder.selectView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is captured before the loop, because the loop also resets this
                        // coupon's own flag.
                        boolean selected = coupon.selected;
                        //先设置所有选中为  false
                        for (int i = 0; i < couponItemList.size(); i++) {
                            ((Coupon) couponItemList.get(i)).selected = false;
                        }
                        //在判断之前点击的是否为选中状态，选择不为选中状态，
                        if (selected) {
                            //选中状态执行此逻辑
                            coupon.selected = false;
                            // Null reports that no coupon is chosen. itemClick must be non-null,
                            // since the try around binding does not cover code run later on a
                            // click.
                            itemClick.onCouponReceived(null);
                        } else {
                            //不为选中状态执行此逻辑
                            coupon.selected = true;
                            itemClick.onCouponReceived(coupon);
                        }

                        // A full rebind is needed because the previously selected row, wherever it
                        // is, must lose its icon.
                        notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return couponItemList != null ? couponItemList.size() : 0;
        }

        /**
         * Uses setBackground on API 16 and later and the older setBackgroundDrawable below that.
         */
        private void setBackgroundOfVersion(View view, Drawable drawable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }

        /**
         * Resolves every child view by name once per holder, so binding reuses the references.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View backgroundView;
            public TextView nameView, typeView, deadlineView, descView, conditionView, old_amount;
            public ImageView selectView;
            public RelativeLayout account_coupons_layout;
            final RecyclerViewAdapter adapter;

            public ViewHolder(RecyclerViewAdapter adapter, View itemView, Context context) {
                super(itemView);
                this.adapter = adapter;
                backgroundView = itemView.findViewById(adapter.couponsView.getResources().getIdentifier("backgroundView", "id", context.getPackageName()));
                nameView = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
                typeView = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("typeView", "id", context.getPackageName()));
                deadlineView = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
                descView = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("descView", "id", context.getPackageName()));
                conditionView = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("conditionView", "id", context.getPackageName()));
                old_amount = (TextView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("old_amount", "id", context.getPackageName()));
                selectView = (ImageView) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("selectView", "id", context.getPackageName()));
                account_coupons_layout = (RelativeLayout) itemView.findViewById(adapter.couponsView.getResources().getIdentifier("account_coupons_layout", "id", context.getPackageName()));
                // in landscape, the background takes two fifths of the screen width, centered
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    // For example, a 1920 by 1080 screen gives 1920 * 2 / 5 = 768 px. Multiplying
                    // before dividing keeps integer truncation to the last step.
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    int screenHeight = wm.getDefaultDisplay().getHeight();
                    // In portrait the background keeps its inflated width.
                    if (screenWidth > screenHeight) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backgroundView.getLayoutParams());
                        params.width = screenWidth * 2 / 5;
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        backgroundView.setLayoutParams(params);
                    }
                }
                // OR keeps the existing paint flags and adds strike-through, so old_amount reads
                // as a crossed-out original amount.
                old_amount.setPaintFlags(old_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
