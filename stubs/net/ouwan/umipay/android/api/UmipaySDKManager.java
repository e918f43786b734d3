// Stand-in for the closed ouwan umipay SDK's manager (net.ouwan.umipay.android.api.UmipaySDKManager):
// only the member the project calls. There is no umipay account service here: the request is
// logged and nothing is shown.
package net.ouwan.umipay.android.api;

import android.app.Activity;
import android.util.Log;

public class UmipaySDKManager {
    public static void showAccountManagerView(Activity activity) {
        Log.d("UmipaySDKManager", "showAccountManagerView: no umipay account service in this build");
    }
}
