/*
 * Plain mutable holder pairing a name string with a value string.
 */
package com.valtero.sdk.security;

public class KeyValuePair {
  /**
   * Name.
   */
  public String name;

  /**
   * Value.
   */
  public String value;

  /**
   * Constructor.
   * @param name Name
   * @param value Value
   */
  public KeyValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
