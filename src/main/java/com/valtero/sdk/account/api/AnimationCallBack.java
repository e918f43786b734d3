/*
 * No-argument completion callback that the caller invokes when its work ends.
 */
package com.valtero.sdk.account.api;

public interface AnimationCallBack {
	void onFinish();
}
