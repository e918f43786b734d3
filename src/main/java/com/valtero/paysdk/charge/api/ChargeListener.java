package com.valtero.paysdk.charge.api;

public abstract interface ChargeListener
{
  public abstract void onStarted();
  
  public abstract void onMessage(String paramString);
  
  public abstract void onWeChatH5Pay(String url, String referer);
  
  public abstract void onShowQrCode(String codeUrl, int type);
  
  public abstract void onFinished();
  
  public abstract void onWarning(String message);
}
