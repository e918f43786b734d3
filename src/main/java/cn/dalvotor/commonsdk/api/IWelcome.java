/*
 * Starts welcome-screen setup for an Activity and reports completion through a DALVOTORCallback.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

public interface IWelcome  extends CommonInterface{
    void initWelcomeActivity(Activity activity, DALVOTORCallback callback);
}
