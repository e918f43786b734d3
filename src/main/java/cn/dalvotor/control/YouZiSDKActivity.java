/*
 * Empty Activity subclass with only the platform's default behaviour.
 */
package cn.dalvotor.control;

import android.app.Activity;

public class YouZiSDKActivity extends Activity {

    public YouZiSDKActivity() {

    }

}
