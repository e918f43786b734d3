/*
 * Looks up layout and view resource ids by name through ResourceUtils, wrapped in a lazily created
 * singleton. Only init passes a context to ResourceUtils; getInstance creates the helper without
 * doing so.
 */
package cn.dalvotor.commonsdk.common;

import android.content.Context;

import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * 按名字查资源 id (基于 ResourceUtils)
 */
public class ResourceIdHelper {

    private static ResourceIdHelper instance;

    /**
     * Forwards the context to ResourceUtils on every call, but creates the instance only once.
     */
    public static synchronized void init(Context context) {
        ResourceUtils.init(context);
        if (instance == null) {
            instance = new ResourceIdHelper();
        }
    }

    public static synchronized ResourceIdHelper getInstance() {
        if (instance == null) {
            instance = new ResourceIdHelper();
        }
        return instance;
    }

    public int getLayoutId(String name) {
        return ResourceUtils.getLayoutId(name);
    }

    public int getId(String name) {
        return ResourceUtils.getViewId(name);
    }
}
