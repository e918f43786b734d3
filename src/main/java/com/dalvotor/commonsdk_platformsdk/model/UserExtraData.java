/*
 * Mutable holder for one player role's data, tagged by a dataType event code. Around that code it
 * carries server, role, profession, party, currency, timing, task and honor fields, plus a free
 * spare map. Every numeric field starts at 0 except task_status, which starts at 1, and roleGender
 * starts as "男". The other strings and spare start null, so an unset value reads back as these
 * defaults. There is no validation anywhere: each setter stores what it is given, and each getter
 * returns it unchanged.
 */
package com.dalvotor.commonsdk_platformsdk.model;

import java.util.HashMap;

public class UserExtraData {

    /**
     * Meant to hold one of the TYPE_ codes below, but nothing enforces that. It starts at 0, which
     * matches none of them.
     */
    private int dataType;

    /**
     * Event codes run 1 to 8 with no gaps. By name, TYPE_TASK goes with the task_ fields and
     * TYPE_HONOR with the honor_ fields.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_TASK = 6;
    public static final int TYPE_HONOR = 7;
    public static final int TYPE_VIP_UP = 8;

    // 服务器 Id
    private int serverId = 0;
    // 服务器名称
    private String serverName;
    // 角色 Id
    private String roleId;
    // 角色名
    private String roleName;
    // 游戏角色等级
    private int roleLevel = 0;
    // 职业 Id
    private int professionId = 0;
    // 职业名字
    private String profession;
    // 性别 默认 "男"
    private String roleGender = "男";
    // 角色战力 默认为0
    private int power = 0;
    // vip 等级
    private int vip = 0;
    // 累计充值
    private int payTotal = 0;
    // 钻石数量
    private int remainCoinNum = 0;
    // 帮派ID
    private int partyId = 0;
    // 帮派名称
    private String partyName;
    // 帮派角色ID
    private int partyRoleId = 0;
    // 帮派角色名称
    private String partyRoleName;
    // 余额
    private String banlance;
    // 角色关系
    private String friendShip;
    //角色拥有时间
    private int roleCreateTime = 0;
    //角色等级提升时间
    private int roleLevelUpTime = 0;

    //任务
    public int task_id = 0;
    /**
     * The task and honor fields are public, so they can be assigned directly as well as through
     * their setters. task_name stays null until assigned.
     */
    public String task_name;
    /**
     * The only numeric field whose default is 1 rather than 0.
     */
    public int task_status = 1;

    //荣耀
    public int honor_id = 0;
    /**
     * Stays null until set, so toString prints honor_name='null' for a fresh object.
     */
    public String honor_name;

    /**
     * No default: it stays null until setSpare is called.
     */
    private HashMap<String, String> spare;

    /**
     * Returns the stored map itself, so entries a caller adds through it change this object's
     * spare data too.
     */
    public HashMap<String, String> getSpare() {
        return spare;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map show up
     * here; passing null clears it.
     */
    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public int getDataType() {
        return dataType;
    }


    /**
     * Any int is accepted and stored as given, including 0 or values above 8.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleGender() {
        return roleGender;
    }

    /**
     * Overwrites the "男" default; null is stored as null.
     */
    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    /**
     * Balance is kept as a string, unlike the integer payTotal and remainCoinNum, so it holds
     * whatever text is passed in.
     */
    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }


    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * Stored as an int, so any time value passed in must fit in 32 bits.
     */
    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getTask_id() {
        return task_id;
    }

    /**
     * Same field that callers can also write directly, because task_id is public.
     */
    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getTask_status() {
        return task_status;
    }

    /**
     * Replaces the default of 1.
     */
    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }




    /**
     * Prints every instance field, with strings quoted and numbers bare. banlance comes right
     * after remainCoinNum, and spare comes last in HashMap's own form, for example {k=v}. A fresh
     * object shows roleGender='男', task_status=1 and spare=null.
     */
    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", banlance='" + banlance + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", task_status=" + task_status +
                ", honor_id=" + honor_id +
                ", honor_name='" + honor_name + '\'' +
                ", spare=" + spare +
                '}';
    }
}
