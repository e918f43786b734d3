/*
 * Callback that receives an integer result code and a message string.
 */
package com.valtero.sdk.account.api;

public interface EntryCallback {
  public void callback(int code, String msg);
}
