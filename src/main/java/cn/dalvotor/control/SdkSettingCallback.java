/*
 * Passport settings callback with no overrides, so base SdkCallback behaviour applies.
 */
package cn.dalvotor.control;

import com.uucun.android.passport.openApi.SdkCallback;

final class SdkSettingCallback extends SdkCallback
{

}
