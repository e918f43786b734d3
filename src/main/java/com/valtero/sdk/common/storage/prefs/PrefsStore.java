package com.valtero.sdk.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences
 */
public class PrefsStore {


    private String prefsName;

    public PrefsStore(String prefsName) {
        this.prefsName = prefsName;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public Set getStringSet(Context context, String key) {
        return getPrefs(context).getStringSet(key, null);
    }

    public void save(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public void putStringSet(Context context, String key, Set value) {
        getPrefs(context).edit().putStringSet(key, value).commit();
    }

    /**
     * Get the value associated with a key from the SharedPreferences, or the default value if there is no such key
     */
    public int getInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }


}
