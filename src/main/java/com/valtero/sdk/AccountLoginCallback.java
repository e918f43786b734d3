/*
 * Turns the raw login response into the shared account record and reports the outcome to a
 * ResultListener. onFinish parses the response and rejects it unless type is 1 with both uid and
 * token present. It also turns away quick registrations marked "2". Otherwise it fills an
 * AccountInfo loaded for the entered username, publishes it in YflService.accountService, saves it
 * asynchronously and reports code 0 before marking the SDK ready.
 */
package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.ResultListener;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.LoginResult;

final class AccountLoginCallback implements ApiCallBack {
	final SdkApiImpl sdkApi;
    final ResultListener callback;
    final String username;
    final String password;
    final Activity activity;

    AccountLoginCallback(SdkApiImpl sdkApi, ResultListener callback, String username, String password, Activity activity) {
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.username = username;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        LoginResult loginResult = LoginResult.parse(response);
        // Any response that is not type 1 with a uid and a token ends in the final else with code
        // 1 and the server's info text.
        if (loginResult.type == 1 && loginResult.uid != null && loginResult.token != null) {
            if (loginResult.quickReg == null || !loginResult.quickReg.equals("2")) {
                if (loginResult != null && loginResult.type == 1) {
	                loginResult.reservedL = username;
	                loginResult.reservedM = password;
                    AccountInfo accountInfo = AccountInfo.load(activity, loginResult.reservedL);
	                
	                // Fields are filled crosswise as written: the record's username holds the
	                // server uid, avatarUrl the token, uid the entered username and token the
	                // entered password. SdkApiImpl's getUserInfo, startLogin and showChargeView
	                // read them back with this same mapping.
	                accountInfo.username = loginResult.uid;
	                accountInfo.avatarUrl = loginResult.token;
	                accountInfo.uid = loginResult.reservedL;
	                accountInfo.token = loginResult.reservedM;
                    
                    accountInfo.email = loginResult.timestamp;
                    accountInfo.autoLogin = loginResult.isRegPhone == 1;
                    accountInfo.gameId = loginResult.realname;
                    accountInfo.channel = loginResult.cardId;

                    accountInfo.realname = loginResult.nickname;
                    accountInfo.cardId = loginResult.portraitUrl;
                    // nickname takes the phone only when the response says a phone is bound;
                    // otherwise it keeps what the loaded record held.
                    if(loginResult.hasPhone){
                    	 accountInfo.nickname = loginResult.phone;
                    }
                   
                    accountInfo.level = 1;
                    YflService.accountService = accountInfo;
                    if (YflService.accountService != null) {
                        // The save is asynchronous, so the success callback below can run before
                        // the record is persisted.
                        SessionManager.getInstance().saveRecordAsync(activity,YflService.accountService);

                        callback.onResult(0, YflService.accountService.username, YflService.accountService.email, YflService.accountService.avatarUrl, "");
                        YflService.sdkReady = true;
                    }
                }
                
            } else {
            	// A quickReg of "2" reports code 1 with a fixed message saying the user has no
            	// bound phone.
            	callback.onResult(1, null, null, null, "限制登录，用户没有绑定手机");
            }
        } else {
            callback.onResult(1, null, null, null, loginResult.info);
        }
    }
}
