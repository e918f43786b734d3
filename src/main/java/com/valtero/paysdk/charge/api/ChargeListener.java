package com.valtero.paysdk.charge.api;

public abstract interface ChargeListener
{
  public abstract void onSuccess();
  
  public abstract void onSuccessNotice(String notice);
  
  public abstract void onWeChatH5Pay(String url, String referer);
  
  public abstract void onShowQrCode(String codeUrl, int type);
  
  public abstract void onFailure();
  
  public abstract void onWarning(String message);
}
