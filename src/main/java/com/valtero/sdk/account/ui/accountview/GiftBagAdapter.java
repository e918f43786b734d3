/*
 * Binds GamePackage entries into rows from ld_account_giftbag_item. Each row gets either a claim
 * button or a copy-code button. The row icon is loaded from iconUrl through Universal Image
 * Loader, or it falls back to the host app's icon, which is loaded once in the constructor. The
 * claim button opens InstallAppDialog only when the account has a username. The copy button puts
 * the code on the clipboard and shows a toast. Exceptions during binding or listener setup are
 * printed and swallowed.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.data.GamePackage;
import com.valtero.sdk.account.dialog.InstallAppDialog;
import com.valtero.sdk.common.util.ToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftBagAdapter extends RecyclerView.Adapter<GiftBagViewHolder> {
    private List itemList;
    final GiftBagAccountView accountView;
    /**
     * May be null, and then rows without an iconUrl show no image.
     */
    private Drawable appIconDrawable;

    public GiftBagAdapter(GiftBagAccountView accountView, List itemList) {
        this.accountView = accountView;
        this.itemList = itemList;
        appIconDrawable = GiftBagAccountView.getAppIcon(accountView.getContext(), accountView.getContext().getPackageName());
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(GiftBagViewHolder holder, int position) {
        if (itemList == null || position >= itemList.size()) {
            return;
        }
        try {
            final GamePackage item = (GamePackage) itemList.get(position);
            if (item.iconUrl != null) {
                ImageLoader.getInstance().displayImage(item.iconUrl, holder.iconView);
            } else {
                holder.iconView.setImageDrawable(appIconDrawable);
            }
            holder.nameView.setText(item.name);
            holder.numberView.setText("兑换期限: " + item.deadline);
            holder.contentView.setText(item.content);
            String btnText;
            // The button label also acts as the mode flag: setOnClickListener compares it with
            // "领取", so both places must keep exactly the same text.
            if (item.code == null || item.code.equals("")) {
                btnText = "领取";
            } else {
                btnText = "复制兑换码";
            }
            setOnClickListener(holder, btnText, item);

            // 是否最后一行
            if (position == itemList.size() - 1) {
                holder.giftbag_line.setVisibility(View.GONE);
            } else {
                holder.giftbag_line.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListener(GiftBagViewHolder holder, final String btnText, final GamePackage item) {
        try {
            holder.copyView.setText(btnText);
            // The description is shown first and is hidden again only in the copy branch.
            holder.gift_receive_desc.setVisibility(View.VISIBLE);
            if (btnText.equals("领取")) {
                holder.copyView.setTextColor(Color.parseColor("#333333"));
                holder.copyView.setBackgroundResource(accountView.getResources().getIdentifier
                        ("ld_org_btn_selector", "drawable", accountView.mContext.getPackageName()));
                // 没有用户名时不设置领取点击事件
                AccountInfo accountInfo = YflService.accountService;
                // No listener is attached when the username is null or empty, so the button shows
                // the claim label but does nothing when tapped (a recycled row drops its old one).
                holder.copyView.setOnClickListener(null);
                if (accountInfo.username != null && !accountInfo.username.equals("")) {
                    holder.copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Constructing the dialog with the gift id is all this listener does.
                            new InstallAppDialog(accountView.mContext, item.giftId);
                        }
                    });
                }
            } else {
                holder.gift_receive_desc.setVisibility(View.GONE);
                holder.copyView.setTextColor(Color.parseColor("#f4c51c"));
                holder.copyView.setBackgroundResource(accountView.getResources().getIdentifier
                        ("ld_yellow_stroke_corners_shape", "drawable",
                                accountView.mContext.getPackageName()));
                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) accountView.getContext().getSystemService
                                (Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            // Copies item.code as plain text with a null label. A null clipboard
                            // service leads to the failure toast instead.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, item.code));
                            ToastUitl.ToastMessage(accountView.getContext(), "已复制到剪贴板");
                        } else {
                            ToastUitl.ToastMessage(accountView.getContext(), "复制失败");
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GiftBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(accountView.getResources().getIdentifier
                ("ld_account_giftbag_item", "layout", parent.getContext().getPackageName()), parent, false);
        return new GiftBagViewHolder(this, view, parent.getContext());
    }
}
