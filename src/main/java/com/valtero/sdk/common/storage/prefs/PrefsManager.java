/*
 * Lazily creates one process-wide instance that holds two PrefsStore objects, one for each
 * preferences file name. Only the user store can be reached from outside, through getUserPrefs.
 */
package com.valtero.sdk.common.storage.prefs;

public class PrefsManager {

    private String userPrefFileName = "prilalor_user_pref_file";
    private String devicePrefFileName = "prilalor_device_pref_file";

    private static final Object LOCK = new Object();

    private static PrefsManager instance;
    private PrefsStore userPrefs;
    private PrefsStore devicePrefs;

    private PrefsManager() {
        userPrefs = new PrefsStore(userPrefFileName);
        devicePrefs = new PrefsStore(devicePrefFileName);
    }

    public static PrefsStore getUserPrefs(){
        return getInstance().userPrefs;
    }

    /**
     * The outer check avoids taking LOCK once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    private static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }
}
