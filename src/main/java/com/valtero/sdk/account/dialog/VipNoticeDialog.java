/*
 * Shows a VIP notice from a PushInfo with its title, content, contact lines and a link text.
 * Clicking the link opens info.link in a browser and closes the dialog, while the close icon only
 * closes it. Each dismissal is passed to the caller's DismissCallback through
 * VipNoticeDismissListener. A null notice builds nothing.
 */
package com.valtero.sdk.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.account.response.PushInfo;
import com.valtero.sdk.common.util.ResourceUtil;

public class VipNoticeDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private PushInfo info;
    public VipNoticeDialog(Context context, PushInfo notice, final DismissCallback callback) {
        this.context = context;
        this.info = notice;
        // No dialog is created, so dismiss does nothing and the callback never fires.
        if(this.info == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View cv = inflater.inflate(ResourceUtil.getResId(context, "layout",
                "ld_dialog_sdk_vipnotice_layout"), null);
        ResourceUtil.findView(context, "close_dialog_img", cv).setOnClickListener(this);
        TextView linkTV = (TextView)ResourceUtil.findView(context, "announcement_link_tv", cv);
        linkTV.setText("");
        linkTV.setOnClickListener(this);
        TextView titleTV = (TextView)ResourceUtil.findView(context, "announcement_title_tv", cv);
        titleTV.setText(notice.title);
        TextView contentTV = (TextView)ResourceUtil.findView(context, "announcement_content_tv", cv);
        contentTV.setText(notice.content);

        TextView qq = (TextView)ResourceUtil.findView(context, "announcement_qq_tv", cv);
        // A null or empty contact leaves the layout's own text in place.
        if(notice.qq != null && !"".equals(notice.qq)){
            qq.setText(""+notice.qq);
        }
        TextView wx = (TextView)ResourceUtil.findView(context, "announcement_wechat_tv", cv);
        if(notice.wx != null && !"".equals(notice.wx)){
            wx.setText(""+notice.wx);
        }

        dialog = new Dialog(context, ResourceUtil.getResId(context, "style",
                "package_code_dialog_shadow"));
        dialog.setContentView(cv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached before show, so every dismissal is reported.
        dialog.setOnDismissListener(new VipNoticeDismissListener(this, callback));
        dialog.show();
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getResId(context, "id", "close_dialog_img")) {
            dismiss();
        }

        // announcement_ad_img never gets this listener here, so only the link text triggers this
        // branch.
        if (view.getId() == ResourceUtil.getResId(context, "id", "announcement_link_tv") || view.getId() == ResourceUtil.getResId(context, "id", "announcement_ad_img")) {
            try {
                // Without a link no browser opens, but the dialog still closes below.
                if (null!=info && null!=info.link) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(info.link));
                    // The intent is first pinned to the stock browser activity; the check below
                    // falls back to an implicit VIEW intent when that activity does not resolve.
                    intent.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        intent.setComponent(null); // no stock browser: any app that views the link
                    }
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        }
    }
}
