/*
 * Lists the user's gift bags. The constructor inflates the gift-bag layout into this view and
 * fills it at once. resetView refills it from AccountManager's current gift-bag list.
 * setGiftBagView either shows the empty image or installs a new GiftBagAdapter. The static
 * getAppIcon supplies the adapter's fallback icon.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.valtero.sdk.account.api.AccountManager;

import java.util.List;

/**
 * 礼包的界面类
 */

public class GiftBagAccountView extends BaseAccountView {

    private RecyclerView recyclerView;
    private ImageView bkEmptyView;

    public GiftBagAccountView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    @Override
    public void resetView() {
        // recyclerView is assigned during construction, so this check only fails if that id lookup
        // found nothing.
        if (recyclerView != null) {
            setGiftBagView();
        }
    }

    /**
     * GiftBagAdapter uses this for package names and as the context of InstallAppDialog.
     */
    Context mContext;

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(getResources().getIdentifier
                ("ld_account_giftbag", "layout", context.getPackageName()), this);
        bkEmptyView = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView", "id",
                context.getPackageName()));
        recyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView", "id"
                , context.getPackageName()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setGiftBagView();
    }

    private void setGiftBagView() {
        List itemList = AccountManager.getInstance().getPackages();
        // Only null counts as empty. An empty list hides the image and gets an adapter with zero
        // rows. When the list is null, the previous adapter is taken off. INVISIBLE keeps the
        // image's space in the layout.
        if (itemList == null) {
            bkEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            bkEmptyView.setVisibility(View.INVISIBLE);
            recyclerView.setAdapter(new GiftBagAdapter(this,itemList));
        }

    }

    /**
     * Returns the icon of the installed package named by appPackageName. If the package is not
     * found or loading fails, it prints the error and returns null.
     */
    static Drawable getAppIcon(Context context, String appPackageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(appPackageName, 0);
            return info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
