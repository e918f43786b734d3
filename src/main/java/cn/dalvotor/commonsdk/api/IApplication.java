/*
 * Application-level plugin hooks: one receives both the Application and a Context for plugin
 * setup, the other the Application alone.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

public interface IApplication extends CommonInterface {
    void initPluginInAppcation(Application application,Context context);
    void initGamesApi(Application application);
}
