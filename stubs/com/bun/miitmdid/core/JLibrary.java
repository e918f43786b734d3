// Stand-in for the closed MSA/MIIT OAID library's loader class (com.bun.miitmdid.core.JLibrary):
// only the member the project calls. The real one loads a native library; this keeps the context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context appContext;

    public static void InitEntry(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
