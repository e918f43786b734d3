/*
 * Empty public class; it declares no fields, constructors or methods.
 */
package com.valtero.paysdk.charge.api;

public class Reserved {}
