/*
 * Parses the user-center JSON reply into one UserCenter object holding account details plus raw
 * lists of coupons, orders and game packages. parse is the only way to get an instance. For empty
 * input or a JSON error it returns an object with info "" and type 0 instead of throwing. Detail
 * fields and lists are filled only when type is 1, and each list stays null when its array is
 * missing or empty. formatDate separately turns a millisecond timestamp string into a yyyy-MM-dd
 * date.
 */
package com.valtero.sdk.account.data;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenter {
    /**
     * Private so that callers can obtain instances only through parse.
     */
    private UserCenter(){}
    public String info;
    public int type;
    public String gameId;
    public String uid;
    public String phone;
    public boolean hasPhone;
    public String vipLevel;
    public String chargeTotalAmount;
    public String ldqUrl;
    /**
     * Raw lists holding Coupon, Order and GamePackage objects respectively; each is null unless
     * type is 1 and the matching array has entries.
     */
    public List coupons;
    public List orders;
    public List packages;

    public static UserCenter parse(String str){
        UserCenter userCenter = new UserCenter();
        // Null or empty input returns at once with the same info "" and type 0 result that the
        // JSON error path produces.
        if(TextUtils.isEmpty(str)){
            userCenter.info = "";
            userCenter.type = 0;
            return userCenter;
        }

        try{
            JSONObject root = new JSONObject(str);
            JSONObject center = root.getJSONObject("usercenter");
            userCenter.info = center.optString("info");
            // A missing "usercenter" object or "type" key throws JSONException, which is caught
            // below. A non-numeric type throws NumberFormatException, which this method does not
            // catch, so it reaches the caller.
            userCenter.type = Integer.parseInt(center.getString("type"));

            // Any type other than 1 returns with only info and type set.
            if(userCenter.type == 1){
                userCenter.gameId = center.optString("gameid");
                userCenter.uid = center.optString("uid");
                userCenter.phone = center.optString("Phone");
                userCenter.hasPhone = center.optInt("hasPhone") == 1;
                userCenter.vipLevel = center.optString("vipLevel");
                userCenter.chargeTotalAmount = center.optString("charge_total_amount");
                userCenter.ldqUrl = center.optString("ldqurl");

                JSONArray coupons = center.optJSONArray("coupon_list");
                // Uses the same per-coupon mapping as Coupon.parseList, plus right and
                // remainingAmount. An entry that throws is printed and skipped, so the list can be
                // shorter than the array.
                if(coupons != null && coupons.length() != 0){
                    List couponList = new ArrayList();
                    for (int i = 0; i < coupons.length(); i++){
                        try{
                            JSONObject couponJson = coupons.getJSONObject(i);
                            Coupon coupon = new Coupon();
                            coupon.type=Integer.parseInt(couponJson.getString("coupon_type"));
                            if(coupon.type == 1) {
                                coupon.amount  = String.format("", Double.valueOf(couponJson.optString("coupon_right")) * 10);
                                coupon.rightPrefix = null;
                            }
                            else{
                                String[] strs = couponJson.optString("coupon_right").split(",");
                                if(strs != null && strs.length == 2){
                                    coupon.rightPrefix = strs[0];
                                    coupon.amount = strs[1];
                                }
                            }
                            coupon.description = couponJson.optString("coupon_desc");
                            coupon.id = couponJson.optString("coupon_id");
                            coupon.right = couponJson.optString("coupon_right");
                            coupon.remainingAmount = couponJson.optInt("remaining_amount");
                            coupon.expired = couponJson.optInt("is_expired") == 1;
                            coupon.dated = (couponJson.optInt("is_date") == 1);
                            coupon.minDate = couponJson.optString("min_date");
                            couponList.add(coupon);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    userCenter.coupons = couponList;
                }

                JSONArray orders = center.optJSONArray("order_list");
                if(orders != null && orders.length() != 0){
                    List orderList = new ArrayList();
                    for (int i = 0; i < orders.length(); i++){
                        try{
                            JSONObject orderJson = orders.getJSONObject(i);
                            Order order = new Order();
                            // Joins two fields with an underscore: gameCode "g1" and productID
                            // "p9" give "g1_p9". Missing keys become empty strings through
                            // optString, which gives "_".
                            order.name = orderJson.optString("gameCode") + "_" + orderJson.optString("productID");
                            order.id = orderJson.optString("");
                            order.amount = orderJson.optString("amount");
                            order.date = orderJson.optString("order_date");
                            // optInt yields 0 when charge_type is missing or not a number.
                            order.chargeType = orderJson.optInt("charge_type");
                            orderList.add(order);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    userCenter.orders = orderList;
                }

                JSONArray packages = center.optJSONArray("package_list");
                // Packages are copied field by field; as with coupons and orders, an entry that
                // fails is skipped.
                if(packages != null && packages.length() != 0){
                    List packageList = new ArrayList();
                    for(int i=0;i<packages.length();i++){
                        try{
                            JSONObject packageJson = packages.getJSONObject(i);
                            GamePackage gamePackage = new GamePackage();
                            gamePackage.name = packageJson.optString("package_name");
                            gamePackage.code = packageJson.optString("package_code");
                            gamePackage.iconUrl = packageJson.optString("package_slt_url");
                            gamePackage.extra = packageJson.optString("");
                            gamePackage.gameId = packageJson.optString("gameid");
                            gamePackage.description = packageJson.optString("package_desc");
                            gamePackage.content = packageJson.optString("package_content");
                            packageList.add(gamePackage);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    userCenter.packages = packageList;
                }
            }
            return userCenter;
        }catch(JSONException e){
            userCenter.info = "";
            userCenter.type = 0;
            e.printStackTrace();
        }
        return userCenter;
    }

    /**
     * Treats ts as milliseconds since the epoch and formats the date in the default time zone;
     * with UTC, "86400000" gives "1970-01-02". A null or non-numeric ts throws
     * NumberFormatException.
     */
    public static String formatDate(String ts){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = new Long(ts);
        Date date = new Date(time);
        return sdf.format(date);
    }
}
