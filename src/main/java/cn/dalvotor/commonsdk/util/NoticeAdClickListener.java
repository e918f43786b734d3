/*
 * Click handler for the ad image in NoticeAdDialog. It dismisses the dialog, then opens url in an
 * external viewer when type is "1", or in GmPageActivity otherwise.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import cn.dalvotor.commonsdk.GmPageActivity;

class NoticeAdClickListener implements View.OnClickListener {
		
    final Context context;
	final NoticeAdDialog dialog;
    final String url;
    final String type;
    
    NoticeAdClickListener(final NoticeAdDialog dialog, final String url, final String type, final Context context) {
        super();
        this.dialog = dialog;
        this.url = url;
        this.type = type;
        this.context = context;
    }

	@Override
	public void onClick(View v) {
		if (dialog.isShowing())
			dialog.dismiss();
		
    	// url为空 不进入广告页面
		if(TextUtils.isEmpty(url))
			return;
		// type must be non-null here, and only the exact string "1" selects the external viewer.
		if(this.type.equals("1")){
			final Uri uri = Uri.parse(url);
			final Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		}else{
			final Intent intent = new Intent();
			intent.setClass(context, GmPageActivity.class);
			// If no activity resolves for GmPageActivity, a toast is shown and nothing is started.
			final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
			if (activities.size() == 0) {
				ToastUtil.showToast(context, "GmPageActivity未配置");
				return;
			}
			// The ad address is passed under the "gm_url" extra, the same key
			// CommonDialogActionListener uses.
			intent.putExtra("gm_url", url);
			context.startActivity(intent);
		}
	}
}
