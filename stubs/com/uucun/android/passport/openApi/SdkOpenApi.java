// Stand-in for the closed uucun passport SDK's open API (com.uucun.android.passport.openApi.SdkOpenApi):
// only the member the project calls. There is no passport service here: the settings request is
// logged and nothing is shown.
package com.uucun.android.passport.openApi;

import android.util.Log;

public class SdkOpenApi {
    public static void openSdkSetting(SdkCallback callback) {
        Log.d("SdkOpenApi", "openSdkSetting: no passport service in this build");
    }
}
