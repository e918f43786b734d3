// Stand-in for the closed TouTiao applog SDK's event helper (com.ss.android.common.lib.EventUtils):
// only the members the project calls. Events go to the stand-in TeaAgent, which logs them.
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        TeaAgent.logEvent("register", "method=" + method + " success=" + success);
    }

    public static void setPurchase(String orderId, String productId, String productName, int price,
                                   String currency, int quantity, String payChannel, boolean extra) {
        TeaAgent.logEvent("purchase", "order=" + orderId + " product=" + productId + " name=" + productName
                + " price=" + price + " currency=" + currency + " quantity=" + quantity
                + " channel=" + payChannel + " success=" + extra);
    }
}
