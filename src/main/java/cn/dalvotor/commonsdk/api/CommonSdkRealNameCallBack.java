/*
 * Delivers real-name information to the implementer as a single JSONObject.
 */
package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

public interface CommonSdkRealNameCallBack {

    public void OnRealNameResult(JSONObject realNameInfo);
}
