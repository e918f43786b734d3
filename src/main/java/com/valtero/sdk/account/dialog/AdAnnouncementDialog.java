/*
 * Builds and shows a pushed announcement dialog from a PushNotice, either in image mode or in text
 * mode with an underlined link. Clicking the image or the link passes the notice's type and link
 * to ActionHandler and closes the dialog, while the close icon only closes it. Every dismissal is
 * forwarded to the caller's DismissCallback through AdAnnouncementDismissListener.
 */
package com.valtero.sdk.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.PushNotice;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdAnnouncementDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private PushNotice info;

    public AdAnnouncementDialog(Activity activity, PushNotice pushNotice, final DismissCallback callback) {
        this.context = activity;
        info = pushNotice;
        // When the given activity is null or finishing, the service's current activity supplies
        // the context instead.
        if(activity == null || activity.isFinishing()){
            this.context = YflService.getActivity();
        }

        // With a null notice no dialog is built, so dismiss does nothing and the callback never
        // fires.
        if(info != null){
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View cv = inflater.inflate(ResourceUtil.getResId(this.context, "layout",
                    "ld_dialog_sdk_announcement_layout"), null);
            ResourceUtil.findView(this.context, "close_dialog_img", cv).setOnClickListener(this);
            TextView titleTV = (TextView)ResourceUtil.findView(this.context, "announcement_title_tv", cv);
            titleTV.setText(pushNotice.title);
            ImageView imageView = (ImageView)ResourceUtil.findView(this.context, "announcement_ad_img", cv);
            LinearLayout textLayout = (LinearLayout)ResourceUtil.findView(this.context, "text_content_layout", cv);
            // A non-empty imgUrl selects image mode: the text area is hidden and only the image
            // becomes clickable.
            if(info.imgUrl!= null && !info.imgUrl.equals("")){
                textLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(this);
                if(info.imgUrl!= null){
                    ImageLoader.getInstance().displayImage(info.imgUrl, imageView);
                }
            }else{
                textLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                TextView httpTV = (TextView)ResourceUtil.findView(this.context, "announcement_http", cv);
                httpTV.setText(this.info.link);
                httpTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
                httpTV.setOnClickListener(this);
                TextView contentTV = (TextView)ResourceUtil.findView(this.context, "announcement_content_tv", cv);
                contentTV.setText(pushNotice.content);
            }

            dialog = new Dialog(context, ResourceUtil.getResId(context, "style",
                    "package_code_dialog_shadow"));
            dialog.setContentView(cv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
            // The dismiss listener is attached after show and covers every later dismissal,
            // including those from the close icon and from actions.
            dialog.setOnDismissListener(new AdAnnouncementDismissListener(this, callback));
        }
    }

    public void dismiss(){
    if(dialog!=null){
        dialog.dismiss();
    }
    }

    @Override
    public void onClick(View view) {
        // On each click, ids are resolved by resource name and compared with the clicked view's
        // id.
        if(view.getId() == ResourceUtil.getResId(context, "id", "close_dialog_img")){
            dismiss();
        }

        if (view.getId() == ResourceUtil.getResId(context, "id", "announcement_http") || view.getId() == ResourceUtil.getResId(context, "id", "announcement_ad_img")) {
            // info.type is an int passed as its decimal string, so 3 becomes "3".
            ActionHandler.handleAction(context, String.valueOf(info.type), info.link);
            dismiss();
        }
    }
}
