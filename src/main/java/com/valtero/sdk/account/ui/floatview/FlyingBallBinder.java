/*
 * Binder handed out by FlyingBallService.onBind, so a bound client in the same process can fetch
 * the service object directly.
 */
package com.valtero.sdk.account.ui.floatview;

import android.os.Binder;

public class FlyingBallBinder extends Binder {
    final FlyingBallService service;
    public FlyingBallBinder(FlyingBallService service){
        this.service = service;
    }
    
    FlyingBallService getService(){
        return this.service;
    }
}
