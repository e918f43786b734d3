/*
 * Init callback that reports an integer code and a message string.
 */
package com.valtero.sdk.account.api;

public interface InitCallBack {
	public void callback(int code, String msg);
}
