package com.valtero.sdk;

/**
 * @description:游戏数据统计上报
 * 调用方法：
 *             YflGameInfo info = new YflGameInfo();
 *             info.level         = "1";  //用户等级
 *             info.money            = "1";  //金币数量
 *             info.partyName     = "kk";  //帮派名称
 *             info.roleId         = "1010";  //用户角色
 *             info.roleName         = "KKK";  //角色名称
 *             info.roleType         = "剑客";  //角色身份
 *             info.serverId         = "1111";  //区服ID
 *             info.serverName     = "自由之翼服";  //区服名称
 *             info.uid            = YflService.accountService == null ?"":YflService.accountService.uid; //用户ID
 */

// 数据统计属性实体类
public class YflGameInfo {
	
    public String level; //用户等级
    public String money; //金币数量
	public String partyName; //帮派名称
	public String roleId; //用户角色
	public String roleName; //角色名称
	public String roleType; //角色身份
	public String serverId; //区服ID
	public String serverName; //区服名称
	public String uid; //用户ID

}
