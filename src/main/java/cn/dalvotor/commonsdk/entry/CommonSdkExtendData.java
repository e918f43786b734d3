/*
 * Holds one game role's profile and activity values as a mutable bean, filled through setters and
 * read back through getters. Most String fields start as "1" and every int starts as 0, so a
 * getter returns a placeholder rather than null when its setter was never called. The exceptions
 * are event_time and imei, which start empty; friendlist, which starts null; and platform, which
 * is fixed to "Android" and has no setter. Only getRoleId repairs a value on read. toString covers
 * the role, server, party and friend fields but leaves out event_time, platform, imei, pay_total
 * and the coin, task and honor fields.
 */
package cn.dalvotor.commonsdk.entry;

import android.text.TextUtils;

import java.util.List;

public class CommonSdkExtendData {

	/**
	 * Defaults to "1", and getRoleId puts "1" back whenever the field has become null or empty.
	 */
	private String roleId = "1";
	private String roleCTime = "1";

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	private String roleLevelMTime = "1";

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	private String userMoney = "1";

	private int professionid = 0;
	private String gender = "1";
	private int partyid = 0;
	private String partyname = "1";

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getPartyid() {
		return partyid;
	}

	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public int getPartyroleid() {
		return partyroleid;
	}

	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	public String getPartyrolename() {
		return partyrolename;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	/**
	 * The list is a raw type, so no element type is enforced. The getter returns the stored
	 * reference itself, so a caller that changes the list changes this object's data.
	 */
	public List getFriendlist() {
		return friendlist;
	}

	/**
	 * Stores the caller's list reference without copying it, and null is accepted.
	 */
	public void setFriendlist(List friendlist) {
		this.friendlist = friendlist;
	}

	private int partyroleid = 0;

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	private String partyrolename = "1";

	/**
	 * Stays null until setFriendlist is called, so getFriendlist returns null and toString prints
	 * "friendlist=null".
	 */
	private List friendlist = null;

	public int getProfessionid() {
		return professionid;
	}

	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	private String roleName = "1";
	private String roleLevel = "1";

	private String servceName = "1";
	private String servceId = "1";

	private int power = 0;
	private String profession = "1";

	private String vipLevel = "1";

	/**
	 * Starts empty rather than "1", unlike most other String fields here.
	 */
	private String event_time = "";

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	/**
	 * There is no setter, so getPlatform always returns "Android".
	 */
	private String platform = "Android";
	private String imei = "";

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}

	/**
	 * Repairs the field on read. TextUtils.isEmpty is true for both null and a zero-length string,
	 * so after setRoleId("") this returns "1" and also stores "1" back into roleId.
	 */
	public String getRoleId() {

		if (TextUtils.isEmpty(roleId)) {
			roleId = "1";
		}
		return roleId;
	}

	/**
	 * Accepts null or empty without checking. The fallback to "1" happens only on the next
	 * getRoleId call.
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getPlatform() {
		return platform;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * pay_total, and the coin, task and honor fields declared further down, are reachable only
	 * through their accessors and are not printed by toString.
	 */
	private String pay_total = "1";

	public String getPay_total() {
		return pay_total;
	}

	public void setPay_total(String pay_total) {
		this.pay_total = pay_total;
	}

	public String getCoin_1() {
		return coin_1;
	}

	public void setCoin_1(String coin_1) {
		this.coin_1 = coin_1;
	}

	public String getCoin_2() {
		return coin_2;
	}

	public void setCoin_2(String coin_2) {
		this.coin_2 = coin_2;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTask_detail() {
		return task_detail;
	}

	public void setTask_detail(String task_detail) {
		this.task_detail = task_detail;
	}

	public String getHonor_id() {
		return honor_id;
	}

	public void setHonor_id(String honor_id) {
		this.honor_id = honor_id;
	}

	public String getHonor_name() {
		return honor_name;
	}

	public void setHonor_name(String honor_name) {
		this.honor_name = honor_name;
	}

	public String getHonor_detail() {
		return honor_detail;
	}

	public void setHonor_detail(String honor_detail) {
		this.honor_detail = honor_detail;
	}

	private String coin_1 = "1";
	private String coin_2 = "1";
	private String task_id = "1";
	private String task_name = "1";
	private String status = "1";
	private String task_detail = "1";
	private String honor_id = "1";
	private String honor_name = "1";
	private String honor_detail = "1";

	/**
	 * Reads the fields directly and bypasses getRoleId's fallback. If setRoleId("") is called and
	 * getRoleId is not, the output shows "roleId=" with nothing after it.
	 */
	public String toString() {
		return "CommonSdkExtendData [roleId=" + roleId + ", roleName="
				+ roleName + ", roleLevel=" + roleLevel + ", roleCTime="
				+ roleCTime + ", roleLevelMTime=" + roleLevelMTime
				+ ", servceName=" + servceName + ", servceId=" + servceId
				+ ", vipLevel=" + vipLevel + ", userMoney=" + userMoney
				+ ", professionid=" + professionid + ", profession="
				+ profession + ", gender=" + gender + ", power=" + power
				+ ", partyid=" + partyid + ", partyname=" + partyname
				+ ", partyroleid=" + partyroleid + ", partyrolename="
				+ partyrolename + ", friendlist=" + friendlist + "]";
	}

}
