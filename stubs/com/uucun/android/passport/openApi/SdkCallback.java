// Stand-in for the closed uucun passport SDK's callback base class
// (com.uucun.android.passport.openApi.SdkCallback): the project only subclasses it.
package com.uucun.android.passport.openApi;

public class SdkCallback {
}
