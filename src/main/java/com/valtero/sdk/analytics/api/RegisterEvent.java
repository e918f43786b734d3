package com.valtero.sdk.analytics.api;

public class RegisterEvent {

//    The register method
    public String registerMethod;
//    Whether the register is successful
    public boolean success;

    public String channel;

    public String userId;
}
