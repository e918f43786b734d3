/*
 * Plain holder for one order's details, with public fields and no logic.
 */
package com.valtero.sdk.analytics.api;

public class OrderInfo {

    public String orderId;

    public String productId;

    public String productName;

    public int price;

    public String currency;

    public int quantity;

    public String payChannel;

    public boolean extra;
}
