/*
 * Names seven native actions, from login through exit, as the string codes "1" to "7", so callers
 * can pass or compare them as constants.
 */
package com.dalvotor.commonsdk_platformsdk.components;

public class NativeMethod {
    public static final String LOGIN = "1";
    public static final String SUBMIT_DATA = "2";
    public static final String PAY = "3";
    public static final String LOGOUT = "4";
    public static final String FORUM = "5";
    public static final String REAL_NAME = "6";
    public static final String EXIT = "7";
}
