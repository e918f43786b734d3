/*
 * Holds one coupon's display fields and turns a JSON object's "coupon_list" array into a raw List
 * of Coupon objects. Parsing is lenient: a bad entry is printed and skipped, while a missing or
 * empty array yields null rather than an empty list.
 */
package com.valtero.sdk.account.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupon {
    public String id;
    public int type;
    public String rightPrefix;
    public String amount;
    public String description;

    public String right;
    public int remainingAmount;
    public boolean expired;
    public boolean dated;
    public String minDate;

    /**
     * Returns null when "coupon_list" is absent (getJSONArray throws, and the outer catch handles
     * it) or has no entries. The fields right and remainingAmount are not set by this method.
     */
    public static List parseList(JSONObject root){
        try{
            JSONArray couponsList = root.getJSONArray("coupon_list");
            if(couponsList == null || couponsList.length() == 0){
                return null;
            }
            List coupons = new ArrayList();
            for(int i=0;i<couponsList.length();i++){
                try{
                    JSONObject couponJson = couponsList.getJSONObject(i);
                    Coupon coupon = new Coupon();
                    // coupon_type must be present and numeric; otherwise the exception drops this
                    // coupon and parsing moves to the next entry.
                    coupon.type=Integer.parseInt(couponJson.getString("coupon_type"));
                    if(coupon.type == 1) {
                        // A non-numeric coupon_right makes Double.valueOf throw, which drops this
                        // coupon.
                        coupon.amount  = String.format("", Double.valueOf(couponJson.optString("coupon_right")) * 10);
                        coupon.rightPrefix = null;
                    }
                    else{
                        // Other types expect "prefix,amount": "full,50" gives rightPrefix "full"
                        // and amount "50"; any other number of parts leaves both null.
                        String[] strs = couponJson.optString("coupon_right").split(",");
                        if(strs != null && strs.length == 2){
                            coupon.rightPrefix = strs[0];
                            coupon.amount = strs[1];
                        }
                    }
                    coupon.description = couponJson.optString("coupon_desc");
                    coupon.id = couponJson.optString("coupon_id");
                    coupon.expired = couponJson.optInt("is_expired") == 1;
                    coupon.dated = (couponJson.optInt("is_date") == 1);
                    coupon.minDate = couponJson.optString("min_date");
                    coupons.add(coupon);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return coupons;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
