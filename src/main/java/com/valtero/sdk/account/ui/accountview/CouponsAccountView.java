/*
 * Shows the account's coupons. Nothing is inflated in the constructor; the view stays empty until
 * initView or resetView runs. initView inflates the coupon layout into this view once. On every
 * call it then reads AccountManager's coupon list, toggles the empty-state image and installs a
 * new CouponsAdapter. CouponsAdapter reads mDpi from this view, so initView must run before any
 * row is bound.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valtero.sdk.account.api.AccountManager;

/**
 * 优惠券账户视图
 */

public class CouponsAccountView extends BaseAccountView {
    /**
     * Saved so that resetView can call initView later.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ImageView bkEmptyView;


    public CouponsAccountView(Context context, View.OnClickListener mOnClickListener, boolean resetView) {
        super(context);
        mContext = context;
    }

    @Override
    public String getTitle() {
        return "\u4f18\u60e0\u5238";
    }

    /**
     * Screen density in dpi, read once in initView. CouponsAdapter compares it against 280 to pick
     * its background drawables.
     */
    int mDpi;

    public void initView(Context context) {
        // Prevents inflating the layout into this view twice; after the first call only the data
        // steps below run.
        if (mRecyclerView == null || bkEmptyView == null) {
            View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_coupons", "layout",
                    context.getPackageName()), this);
            mRecyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView", "id",
                    context.getPackageName()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            bkEmptyView = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView", "id",
                    context.getPackageName()));
            mDpi = this.getResources().getDisplayMetrics().densityDpi;
        }

        // A null list and an empty list both show the empty image. The adapter is still set, and
        // with a null list it reports zero rows.
        if (AccountManager.getInstance().getCoupons() == null || AccountManager.getInstance().getCoupons().size()
                == 0) {
            bkEmptyView.setVisibility(View.VISIBLE);
        } else {
            bkEmptyView.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(new CouponsAdapter(this, AccountManager.getInstance().getCoupons()));
    }

    @Override
    public void resetView() {
        if (mContext != null) {
            initView(mContext);
        }
    }
}
