/*
 * Shows a list of coupons in a RecyclerView backed by CouponsAdapter and reports the dismissal to
 * an optional DismissCallback. It can be closed by the close icon or by a touch outside, and both
 * go through the dismiss listener.
 */
package com.valtero.sdk.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtero.sdk.account.adapter.CouponsAdapter;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponsDialog implements View.OnClickListener {
    private Dialog dialog;
    private RecyclerView couponsList;

    public CouponsDialog(Context context, List coupons, final DismissCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cv = inflater.inflate(ResourceUtil.getResId(context, "layout",
                "ld_dialog_account_couponsnotice_layout"), null);
        ResourceUtil.findView(context, "close_dialog_img", cv).setOnClickListener(this);
        couponsList = (RecyclerView)cv.findViewById(context.getResources().getIdentifier("couponsView", "id", context.getPackageName()));
        // With a fixed size, adapter content changes do not resize the RecyclerView's own bounds.
        couponsList.setHasFixedSize(true);
        couponsList.setLayoutManager(new LinearLayoutManager(context));
        couponsList.setAdapter(new CouponsAdapter(context, false, coupons));

        dialog = new Dialog(context, ResourceUtil.getResId(context, "style",
                "package_code_dialog_shadow"));
        // An outside touch cancels the dialog, which also triggers the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(cv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(new CouponsDismissListener(this, callback));
        dialog.show();
    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
            // Clearing the reference makes later dismiss calls no-ops.
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon registers this listener, so any click here closes the dialog.
        dismiss();
    }
}
