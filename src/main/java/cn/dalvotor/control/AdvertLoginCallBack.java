/*
 * Wraps the game's CommonSdkCallBack so that login results also reach the advert interface held by
 * CommonSdkImpl. Every callback except loginOnFinish is forwarded unchanged. loginOnFinish parses
 * the login JSON, sets the advert user id, reports a registration when is_register is "1" and
 * reports the login, then forwards the original data and state to the game.
 */
package cn.dalvotor.control;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertLoginCallBack implements CommonSdkCallBack {

    /**
     * advertInterface is read from CommonSdkImpl at each callback, so a later change to it takes
     * effect.
     */
    final CommonSdkImpl outer;
    final CommonSdkCallBack commonSdkCallBack;

    AdvertLoginCallBack(CommonSdkImpl commonSdkImpl, CommonSdkCallBack commonSdkCallBack) {
        this.outer = commonSdkImpl;
        this.commonSdkCallBack = commonSdkCallBack;
    }

    @Override
    public void ReloginOnFinish(String json, int state) {
        commonSdkCallBack.ReloginOnFinish(json, state);
    }

    @Override
    public void chargeOnFinish(String json, int state) {
        commonSdkCallBack.chargeOnFinish(json, state);
    }

    @Override
    public void exitViewOnFinish(String message, int state) {
        commonSdkCallBack.exitViewOnFinish(message, state);
    }

    @Override
    public void getAdultOnFinish(String message, int state) {
        commonSdkCallBack.getAdultOnFinish(message, state);
    }

    @Override
    public void initOnFinish(String message, int state) {
        commonSdkCallBack.initOnFinish(message, state);
    }

    @Override
    public void loginOnFinish(String data, int state) {
        try {
            JSONObject info = new JSONObject(data);
            // A missing is_register defaults to "1", so a login without that field is also
            // reported as a registration; a missing user_id sets the literal text "user_id" as the
            // id.
            String is_register = info.optString("is_register", "1");
            String user_id = info.optString("user_id", "user_id");
            if (outer.advertInterface != null) {
                outer.advertInterface.setUserUniqueID(user_id);
            }
            if (is_register.equals("1")) {
                if (outer.advertInterface != null) {
                    outer.advertInterface.setSDKRegister(info);
                }
            }

            if (outer.advertInterface != null) {
                outer.advertInterface.setSDKLogin(info);
            }

        } catch (JSONException e) {
            // Bad JSON skips only the advert reports; the game callback below still runs.
            e.printStackTrace();
        }
        // Runs after the advert calls, whether or not parsing succeeded.
        commonSdkCallBack.loginOnFinish(data, state);
    }

    @Override
    public void logoutOnFinish(String message, int state) {
        commonSdkCallBack.logoutOnFinish(message, state);
    }

    @Override
    public void realNameOnFinish(int state) {
        commonSdkCallBack.realNameOnFinish(state);
    }

}
