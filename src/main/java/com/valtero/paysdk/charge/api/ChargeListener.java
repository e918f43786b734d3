/*
 * Callbacks a charge flow reports through: start, text messages, a result as two strings, failure
 * with an integer code, warnings, and finish.
 */
package com.valtero.paysdk.charge.api;

public abstract interface ChargeListener
{
  public abstract void onStarted();
  
  public abstract void onMessage(String paramString);
  
  public abstract void onResult(String paramString1, String paramString2);
  
  public abstract void onFailed(String paramString, int paramInt);
  
  public abstract void onFinished();
  
  public abstract void onWarning(String paramString);
}
