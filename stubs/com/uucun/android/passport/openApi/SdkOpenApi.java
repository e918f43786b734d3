// Stand-in for the closed uucun passport SDK's open API (com.uucun.android.passport.openApi.SdkOpenApi):
// only the member the project calls. There is no passport service here: the settings request is
// kept (so a caller can see it was made) and nothing is shown.
package com.uucun.android.passport.openApi;

import android.util.Log;

public class SdkOpenApi {
    static SdkCallback lastSettingCallback;

    public static void openSdkSetting(SdkCallback callback) {
        lastSettingCallback = callback;
        Log.d("SdkOpenApi", "openSdkSetting: no passport service in this build");
    }
}
