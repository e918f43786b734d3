/*
 * Looks up resource ids by name and type in the package recorded by init, so init must run first;
 * otherwise appContext is null and the lookup throws NullPointerException. A missing name gives 0.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;

public class ResourceUtils {

    private static String packageName;
    private static Context appContext;

    /**
     * 得到资源管理id
     * @param name
     * @param type
     * @return
     */
    public static int getResourceId(String name, String type) {
        return appContext.getResources().getIdentifier(name, type,
                packageName);
    }

    /**
     * 得到布局id
     * @param name
     * @return
     */
    public static int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    /**
     * 得到view的id
     * @param name
     * @return
     */
    public static int getViewId(String name) {
        return getResourceId(name, "id");
    }

    /**
     * Same as getViewId.
     */
    public static int getId(String name) {
        return getViewId(name);
    }


	/**
     * 初始化上下文
     * @param context
     */
    public static void init(Context context){
		// Stores the application context, which lives as long as the process.
		appContext = context.getApplicationContext();
        packageName = context.getPackageName();
	}

}
