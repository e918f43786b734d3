/*
 * Holds event-report values as a mutable bean of Strings, each read and written through a plain
 * getter and setter pair. Every field starts as an empty string except platform, which starts as
 * "Android" and, unlike in CommonSdkExtendData, can be changed with setPlatform. Setters store any
 * value, null included, without checking. The level, VIP, fight value, coin, task and honor fields
 * overlap with CommonSdkExtendData but use different names, String types and empty defaults
 * instead of "1", so moving data between the two needs a field-by-field mapping. With no toString
 * defined, printing an instance gives Object's default form.
 */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkYYBExtendData {

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Fight value is kept as a String here, whereas CommonSdkExtendData keeps its power value as
	 * an int.
	 */
	public String getFight_value() {
		return fight_value;
	}

	public void setFight_value(String fight_value) {
		this.fight_value = fight_value;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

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

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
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

	/**
	 * Declared after the accessors. Each initializer is a constant, so the declaration order has
	 * no effect on the values.
	 */
	private String event_id = "";
	private String event_time = "";
	private String appid = "";
	private String openid = "";
	private String zone_id = "";
	private String zone_name = "";
	/**
	 * The only field with a non-empty default. setPlatform can replace it, including with null.
	 */
	private String platform = "Android";
	private String imei = "";
	private String level = "";
	private String name = "";
	private String fight_value = "";
	private String profession = "";
	private String pay_total = "";
	private String coin_1 = "";
	private String coin_2 = "";
	private String vip_level = "";
	private String task_id = "";
	private String task_name = "";
	private String status = "";
	private String task_detail = "";
	private String honor_id = "";
	private String honor_name = "";
	private String honor_detail = "";

}
