// Stand-in for the closed MSA/MIIT OAID library's entry (com.bun.miitmdid.core.MdidSdkHelper).
// It does no device work: it answers as a device without OAID support does (isSupport false,
// no supplier), and refuses when JLibrary.InitEntry has not run.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_NOT_LOADED = -1;
    public static final int DEVICE_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (JLibrary.appContext == null) {
            return INIT_NOT_LOADED;
        }
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
