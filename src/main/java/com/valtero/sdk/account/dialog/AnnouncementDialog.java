/*
 * Shows the first pending account message from YflService.messageList as a dialog with its text
 * and an optional image, then stores that message's id under "msgId" in user prefs. Clicking the
 * image runs the message's action through ActionHandler and closes the dialog, while the close
 * icon only closes it. Dismissals reach the caller through AnnouncementDismissListener.
 */
package com.valtero.sdk.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.AccountMessage;
import com.valtero.sdk.common.storage.prefs.PrefsManager;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AnnouncementDialog implements View.OnClickListener{
    public static String OPEN_HOST_URI_ACTION = "android.intent.action.OPEN_HOST_URI";

    private Context context;
    private Dialog dialog;
    private AccountMessage info;

    public AnnouncementDialog(Activity activity, final DismissCallback callback) {
        this.context = activity;
        // Reads entry 0 before any check, so the shared list must hold at least one message.
        info = (AccountMessage) YflService.messageList.messages.get(0);
        // Returning early leaves dialog null: nothing is shown, no id is saved and the callback
        // never fires.
        if(activity == null || activity.isFinishing() || info == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View cv = inflater.inflate(ResourceUtil.getResId(this.context, "layout",
                "ld_dialog_sdk_announcement_layout"), null);
        ResourceUtil.findView(this.context, "close_dialog_img", cv).setOnClickListener(this);
        TextView titleTV = (TextView)ResourceUtil.findView(this.context, "announcement_title_tv", cv);
        titleTV.setText("");
        TextView msgTV = (TextView)ResourceUtil.findView(this.context, "msg_tv", cv);
        msgTV.setVisibility(View.VISIBLE);
        msgTV.setText(info.content);
        // Without an image URL the image view gets no click listener, which leaves the close icon
        // as the only control.
        if(info.imageUrl != null && !info.imageUrl.equals("")){
            ImageView imageView = (ImageView)ResourceUtil.findView(this.context, "announcement_ad_img", cv);
            imageView.setOnClickListener(this);
            ImageLoader.getInstance().displayImage(info.imageUrl, imageView);
        }

        dialog = new Dialog(context, ResourceUtil.getResId(context, "style",
                "package_code_dialog_shadow"));
        dialog.setContentView(cv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached before show, so even an immediate dismissal is reported.
        dialog.setOnDismissListener(new AnnouncementDismissListener(this, callback));
        dialog.show();
        // Saved only after the dialog is shown, so an id is recorded only for messages that were
        // actually displayed.
        PrefsManager.getUserPrefs().save(this.context, "msgId", info.id);
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceUtil.getResId(context, "id", "close_dialog_img")){
            dismiss();
        }
        // announcement_http gets no listener in this dialog, so only the image reaches this
        // branch.
        if (view.getId() == ResourceUtil.getResId(context, "id", "announcement_http") || view.getId() == ResourceUtil.getResId(context, "id", "announcement_ad_img")) {
            ActionHandler.handleAction(context, info.actionType, info.actionParam);
            dismiss();
        }
    }
}
