/*
 * A Runnable that stores a login. It saves the session in AccountStore first, then passes the uid
 * and token as one key-value pair to SessionManager.saveUserIfMounted.
 */
package com.valtero.sdk.account.api;

import android.content.Context;

import com.valtero.sdk.account.session.AccountStore;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.KeyValue;

class SaveAccountTask implements Runnable {

    final Context context;
    final SessionManager controller;
    final AccountInfo credentials;

    SaveAccountTask(SessionManager controller, Context context, AccountInfo credentials) {
        this.controller = controller;
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        AccountStore.getInstance(context).saveSession(credentials);
        // The session is saved before this pair is built, whatever saveUserIfMounted then does
        // with it.
        KeyValue kv = new KeyValue();
        // The uid is the key and the token is the value.
        kv.key = credentials.uid;
        kv.value = credentials.token;
        controller.saveUserIfMounted(kv);
    }
}
