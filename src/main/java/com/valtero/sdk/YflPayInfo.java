package com.valtero.sdk;

import android.text.TextUtils;

import java.util.Map;

/**
 * @description:支付所需实体类
 * 调用方法：
 *         YflPayInfo info = new YflPayInfo();
 *         info.orderId = "0000100002978641473902119363001";
 *         info.productDesc = "hahah";
 *         info.productName = "测试商品";
 *         info.amount = "0.01";
 *         info.roleId = "1010";
 *         info.roleName = "kj";
 *         info.serverId = "12000";
 *         info.serverName = "测试服";
 *         info.productId = "0000020000238687144514367681001";
 */

public class YflPayInfo {

	public String orderId; // 游戏通道订单号, 必填
	public String productId; // 游戏商品ID
	public String productName; //商品名称 , 必填
	public String productDesc; //商品描述, 必填
	public String amount; //商品价格 ,单位：元，必填
	public String roleId; //角色ID, 必填
	public String roleName; //角色名称 , 必填
	public String serverId; // 游戏服务器ID, 必填
	public String serverName; //游戏云服名称, 必填
	public Map reserved; // 透传参数

	
	// 检查传进来的参数，如果不正确，返回true
	public boolean checkError() {
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(amount)
				|| TextUtils.isEmpty(productDesc)
				|| TextUtils.isEmpty(productName) || TextUtils.isEmpty(roleId)
				|| TextUtils.isEmpty(roleName) || TextUtils.isEmpty(serverId)
				|| TextUtils.isEmpty(serverName)) {
			return true;
		} else {
			return false;
		}
	}

}
