/*
 * Plain mutable pair of a string key and a string value.
 */
package com.valtero.sdk.account.response;

public class KeyValue {
    public String key;
    public String value;
}
