/*
 * Click handler for the dialog's detail button. It always dismisses the dialog, then opens
 * detailUrl in an external viewer or in GmPageActivity, depending on tp.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

import cn.dalvotor.commonsdk.GmPageActivity;

class CommonDialogActionListener implements View.OnClickListener {
				
	    final CommonDialog dialog;
		final String detailUrl;
		final Context context;
		final String tp;
		
		CommonDialogActionListener(final CommonDialog dialog, final String detailUrl,final String tp, final Context context) {
	        super();
	        this.dialog = dialog;
	        this.detailUrl = detailUrl;
	        this.context = context;
	        this.tp = tp;
	        
	    }

		@Override
		public void onClick(View v) {
			if (dialog.isShowing())
				dialog.dismiss();
			if (detailUrl == null || "".equals(detailUrl)) {
				// 默认显示一个按钮,所以如果没有detail_url的话,直接dismiss即可
				return;
			}

			// "1" sends an ACTION_VIEW intent for the parsed URL, while any other non-null tp goes
			// to GmPageActivity.
			if(tp.equals("1")){
				final Uri uri = Uri.parse(detailUrl);
				final Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
			}else{
				final Intent intent = new Intent();
				intent.setClass(context, GmPageActivity.class);
				// Checks that GmPageActivity resolves from the manifest; when nothing resolves, it
				// shows a toast instead of starting the activity.
				final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
				if (activities.size() == 0) {
					ToastUtil.showToast(context, "GmPageActivity未配置");
					return;
				}
				// The address is passed under the "gm_url" extra.
				intent.putExtra("gm_url", detailUrl);
				context.startActivity(intent);
			}
		}
	}
