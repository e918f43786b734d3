/*
 * Payment result callback: a code plus order, amount, pro and extra strings.
 */
package com.valtero.sdk.account.api;

public interface PayCallback {
  public void callback(int code, String order, String amount, String pro, String extra);
}
