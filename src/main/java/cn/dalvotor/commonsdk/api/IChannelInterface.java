/*
 * Channel plugin hooks for configuration and window-focus changes, gift-code submission, a step
 * shown before re-login, and APK updates that take a Context, a silent-download flag and a
 * Handler.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

public interface IChannelInterface extends CommonInterface{
	void onConfigurationChanged(Configuration newConfig);
	void onWindowFocusChanged();
	void postGiftCode(String giftCode);
	void showReLoginBefore(Activity activity);
	public void updateApk(Context context, boolean isSilentDownload, Handler callback);
}
