/*
 * The callback pair for verifyAccount, which calls one of the two for each request.
 */
package com.valtero.sdk.account.api;

public interface AccountResultListener {

    void onSuccess();

    void onFailure();
}
