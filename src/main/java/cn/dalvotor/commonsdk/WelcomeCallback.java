/*
 * Receives the result of the welcome-screen initialisation, logs it under the "dalvotor_common"
 * tag, and sends the WelcomeAcitivity on to its main screen whether the result is a failure or a
 * success.
 */
package cn.dalvotor.commonsdk;

import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.log.Logger2;

class WelcomeCallback implements DALVOTORCallback {
    final WelcomeAcitivity welcomeActivity;

    WelcomeCallback(WelcomeAcitivity welcomeAcitivity) {
        this.welcomeActivity = welcomeAcitivity;
    }

    @Override
    public void onFailure(String msg, int resultCode) {
        Logger2.log("dalvotor_common", "initWelcomeActivity msg:" + msg + " resultCode:" + resultCode);
        // A failure does not hold the user on the welcome screen; it leads to the same jump as
        // success.
        welcomeActivity.jumpToMain();
    }

    @Override
    public void onSuccess(String data) {
        Logger2.log("dalvotor_common", "initWelcomeActivity data:" + data);
        welcomeActivity.jumpToMain();
    }
}
