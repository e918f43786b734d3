/*
 * Declares hooks that mirror an Activity's lifecycle callbacks, each taking the Activity
 * concerned, so an implementation can be called from the host Activity's own onRestart, onPause,
 * onActivityResult and similar methods.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityCycle extends CommonInterface{
    public void onRestart(Activity activity);

    public void onPause(Activity activity);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onStop(Activity activity);

    public void onResume(Activity activity);

    public void onStart(Activity activity);

    public void onNewIntent(Activity activity, Intent intent);
}
