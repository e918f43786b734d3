/*
 * Carries one charge order as a mutable bean holding role, server and product details, price,
 * callback data, order identifiers and flags. Almost every getter and setter only copies the
 * value; the exceptions are getSociaty, which substitutes and stores "0", and the boxed Boolean
 * pair for isMMPay. Being Serializable, all non-transient fields take part in Java serialization.
 */
package cn.dalvotor.commonsdk.entry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * fields makes earlier serialized instances unreadable.
 */
public class CommonSdkChargeInfo implements Serializable {
    /**
     * 区服
     */
    private String serverId;

    /**
     * 区服名称
     */
    private String serverName;

    /**
     * 角色Id
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 产品名
     */
    private String productName;

    /**
     * 产品ID
     */
    private String productId;

    private String des;

    /**
     * 服务器商的回调连接
     */
    private String callbackURL;

    /**
     * 扩展信息
     */
    private String ext;

    /**
     * 商品的总价格
     */
    private int amount = 0;

    /**
     * 汇率,默认为-1
     */
    private int rate = -1;

    /**
     * 回调信息
     */
    private String callback_info = "";

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 订单号
     */
    private String orderId;

    /**
     * 游戏帐号
     */
    private String uid;

    /**
     * 令牌
     */
    private String token;

    private String msg;

    /**
     * cpOrderId, chargeUrl and cut_pay start as empty strings, so their getters return "" rather
     * than null until set; most other String fields start null.
     */
    private String cpOrderId = "";

    private String chargeUrl = "";

    private String cut_pay = "";

    private String kkkSerect;

    /**
     * vivo的服务端签名
     */
    private String vivoSign;

    /**
     * 工会
     */
    private String sociaty;

    private String lastMoney;

    private String callback_info_cp;

    private String roleLevel;

    private String orderSign;

    private String time;

    /**
     * isMMPay, onlyNeedPay and state are primitives and start false.
     */
    private boolean isMMPay;

    private boolean onlyNeedPay;

    /**
     * chargeMount is held apart from amount; no method here copies one into the other.
     */
    private int chargeMount;

    private boolean state;

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * vipLevel is declared after its accessors, which Java allows; it starts null and is the last
     * field printed by toString.
     */
    private String vipLevel;

    /**
     * amount is an int that starts at 0, so an unset price reads as 0.
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Reads callback_info, which starts as the empty string; callback_info_cp behind
     * getCallBackInfoCP is a separate field that starts null.
     */
    public String getCallBackInfo() {
        return callback_info;
    }

    public String getCallBackInfoCP() {
        return callback_info_cp;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public int getChargeMount() {
        return chargeMount;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCut_pay() {
        return cut_pay;
    }

    public String getDes() {
        return des;
    }

    public String getExt() {
        return ext;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null.
     */
    public Boolean getIsMMPay() {
        return isMMPay;
    }

    public String getKkkSerect() {
        return kkkSerect;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * rate starts at -1 until setRate is called; nothing in this class reads it.
     */
    public int getRate() {
        return rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Reading has a side effect: a null or empty sociaty is replaced by "0" and stored, so later
     * reads and toString show "0" as well.
     */
    public String getSociaty() {
        if (TextUtils.isEmpty(sociaty)) {
            sociaty = "0";
        }
        return sociaty;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVivoSign() {
        return vivoSign;
    }

    public boolean isOnlyNeedPay() {
        return onlyNeedPay;
    }

    public boolean isState() {
        return state;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callback_info = callBackInfo;
    }

    public void setCallBackInfoCP(String callback_info_cp) {
        this.callback_info_cp = callback_info_cp;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public void setChargeUrl(String chargeUrl) {
        this.chargeUrl = chargeUrl;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCut_pay(String cut_pay) {
        this.cut_pay = cut_pay;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setIsMMPay(Boolean isMMPay) {
        this.isMMPay = isMMPay;
    }

    public void setKkkSerect(String kkkSerect) {
        this.kkkSerect = kkkSerect;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnlyNeedPay(boolean onlyNeedPay) {
        this.onlyNeedPay = onlyNeedPay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVivoSign(String vivoSign) {
        this.vivoSign = vivoSign;
    }

    /**
     * Lists most fields but leaves out des, ext, msg, cpOrderId, chargeUrl, cut_pay,
     * callback_info_cp, orderSign, time, chargeMount and state; sociaty is printed as stored, so
     * it shows null until getSociaty has filled it.
     */
    @Override
    public String toString() {
        return "CommonSdkChargeInfo [serverId=" + serverId
                + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", productName=" + productName
                + ", productId=" + productId + ", callbackURL=" + callbackURL
                + ", amount=" + amount + ", rate=" + rate + ", callback_info="
                + callback_info + ", gameName=" + gameName + ", orderId="
                + orderId + ", uid=" + uid + ", token=" + token
                + ", kkkSerect=" + kkkSerect + ", vivoSign=" + vivoSign
                + ", sociaty=" + sociaty + ", lastMoney=" + lastMoney
                + ", roleLevel=" + roleLevel + ", isMMPay=" + isMMPay
                + ", onlyNeedPay=" + onlyNeedPay + ", vipLevel="+vipLevel+"]";
    }
}
