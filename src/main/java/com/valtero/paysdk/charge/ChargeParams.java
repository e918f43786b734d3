/*
 * Carries one charge request (game, channel, user, role, server and product fields) plus the
 * server's order result. putParams packs it into an Intent and fromIntent rebuilds it under the
 * same extra keys, so the two must stay in step: a key renamed in only one arrives as null. Only
 * fields written by putParams survive the trip, so payType, extra and result come back null on the
 * receiving side.
 */
package com.valtero.paysdk.charge;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeParams implements Serializable {

	public String gameId;
	public String channel;// 渠道号
	public String sunchannel;// 子渠道号
	public String appSecret;

	public String uid; // 用户ID
	public String username; // 用户名
	public ArrayList chargeList;

	public String roleId; // 角色Id
	public String roleName; // 角色名
	public String serverId; // 角色所在服务器Id
	public String serverName;// 角色所在服务器名称

	public String orderId; // 订单号
	public String amount; // 金额
	public String ldCoinRecharge;
	public String productId; // 充值商品ID
	public String productDesc; // 商品描述
	public String productName; // 商品名称

	/**
	 * Set by PaymentThread just before it sends the request, according to its numeric pay type.
	 */
	public String payType; // 支付类型：MWEB, APP, NATIVE
	public String extra;

	public OrderResult result;

	/**
	 * Returns the same Intent with extras added, or null if either argument is null, so callers
	 * must check the result before using it.
	 */
	public static Intent putParams(ChargeParams cp, Intent it) {
		if (cp == null || it == null)
			return null;
		it.putExtra("gameId", cp.gameId);
		it.putExtra("channel", cp.channel);
		it.putExtra("sunchannel", cp.sunchannel);
		it.putExtra("appSecret", cp.appSecret);
		it.putExtra("uid", cp.uid);
		it.putExtra("username", cp.username);
		it.putExtra("orderId", cp.orderId);
		it.putExtra("amount", cp.amount);
		it.putExtra("productId", cp.productId);
		it.putExtra("productDesc", cp.productDesc);
		it.putExtra("productName", cp.productName);
		it.putExtra("roleId", cp.roleId);
		it.putExtra("roleName", cp.roleName);
		it.putExtra("serverId", cp.serverId);
		it.putExtra("serverName", cp.serverName);
		// Stored under the capitalised key only when set; fromIntent reads that key and gets null
		// when it was left out.
		if (cp.ldCoinRecharge != null) {
			it.putExtra("LdCoinRecharge", cp.ldCoinRecharge);
		}
		// The raw list is passed as an Integer list, so it must hold only Integer values such as
		// the codes in ChargeTypeList.
		it.putIntegerArrayListExtra("chargeList", cp.chargeList);
		return it;
	}

	/**
	 * 从Intent的附加数据中读取参数
	 */
	public static ChargeParams fromIntent(Intent intent) {
		// Reads every key that putParams writes; the intent must be non-null, and any absent key
		// leaves its field null.
		ChargeParams cp = new ChargeParams();
		cp.gameId = intent.getStringExtra("gameId");
		cp.channel = intent.getStringExtra("channel");
		cp.sunchannel = intent.getStringExtra("sunchannel");
		cp.appSecret = intent.getStringExtra("appSecret");
		cp.uid = intent.getStringExtra("uid");
		cp.username = intent.getStringExtra("username");
		cp.chargeList = intent.getIntegerArrayListExtra("chargeList");
		cp.orderId = intent.getStringExtra("orderId");
		cp.amount = intent.getStringExtra("amount");
		cp.productId = intent.getStringExtra("productId");
		cp.productDesc = intent.getStringExtra("productDesc");
		cp.productName = intent.getStringExtra("productName");
		cp.roleId = intent.getStringExtra("roleId");
		cp.roleName = intent.getStringExtra("roleName");
		cp.serverId = intent.getStringExtra("serverId");
		cp.serverName = intent.getStringExtra("serverName");
		cp.ldCoinRecharge = intent.getStringExtra("LdCoinRecharge");
		return cp;
	}

	/**
	 * Prints the identity, order, product and role fields one per line as name:value, with null
	 * fields printed as null; chargeList, ldCoinRecharge, payType and extra are left out.
	 */
	public String describe() {
		StringBuffer sb = new StringBuffer();
		sb.append("gameId:" + this.gameId + "\n");
		sb.append("channel:" + this.channel + "\n");
		sb.append("sunchannel:" + this.sunchannel + "\n");
		sb.append("appSecret:" + this.appSecret + "\n");
		sb.append("uid:" + uid + "\n");
		sb.append("username:" + username + "\n");
		sb.append("orderId:" + orderId + "\n");
		sb.append("amount:" + amount + "\n");
		sb.append("productId:" + productId + "\n");
		sb.append("productDesc:" + productDesc + "\n");
		sb.append("productName:" + productName + "\n");
		sb.append("roleId:" + roleId + "\n");
		sb.append("roleName:" + roleName + "\n");
		sb.append("serverId:" + serverId + "\n");
		sb.append("serverName:" + serverName + "\n");
		return sb.toString();
	}
}
