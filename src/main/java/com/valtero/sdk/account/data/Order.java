/*
 * Plain holder for one order row that UserCenter.parse fills from JSON.
 */
package com.valtero.sdk.account.data;

public class Order {
    public int chargeType;
    public String id;
    public String name;
    public String amount;
    public String date;
}
