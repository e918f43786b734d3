/*
 * Subclasses the support FileProvider; onCreate only defers to the superclass.
 */
package com.valtero.sdk;

import android.support.v4.content.FileProvider;

public class ApkFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
