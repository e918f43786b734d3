/*
 * Passes role data in CommonSdkExtendData, with the current Activity, to a plugin when the game
 * exits or the player switches server.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

public interface IDataExtra {
    void exitGame(Activity mContext,CommonSdkExtendData data);
    void switchServer(Activity mContext,CommonSdkExtendData data);
}
