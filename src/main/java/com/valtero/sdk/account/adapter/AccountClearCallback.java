/*
 * Callback the account list fires once its last saved account has been removed.
 */
package com.valtero.sdk.account.adapter;

public interface AccountClearCallback {
    void onEmpty();
}
