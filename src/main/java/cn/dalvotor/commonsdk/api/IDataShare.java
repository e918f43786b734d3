/*
 * Returns shared data for the recipient named by shareWith, either as a JSONObject or as a raw
 * HashMap, using the given Activity.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDataShare extends CommonInterface{
    /**
     * 数据共享接口
     */
    public JSONObject getDataJson(Activity mActivity, String shareWith);
    public HashMap getDataMap(Activity mActivity,String shareWith);
}
