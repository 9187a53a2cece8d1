/*
 * Describes one VIP tier parsed by Gson: an id and name, plus integer quotas for rooms, SMS,
 * members and clients, a max_days limit, and a numeric level. The quota fields are primitive ints,
 * so a key missing from the JSON leaves 0 rather than null. A zero quota therefore cannot be told
 * apart from an absent one.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

public class VipLevel {

    /**
     * vip_id : 1
     * name : vip1
     * room_num : 1
     * sms_num : 1
     * member_num : 1
     * client_num : 3
     * max_days : 15
     * level : 1
     */

    @SerializedName("vip_id")
    private String vipId;
    @SerializedName("name")
    private String name;
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("sms_num")
    private int smsNum;
    @SerializedName("member_num")
    private int memberNum;
    @SerializedName("client_num")
    private int clientNum;
    @SerializedName("max_days")
    private int maxDays;
    /**
     * This is the numeric tier rank as sent, separate from vipId, so order tiers by this field
     * rather than by the id string.
     */
    @SerializedName("level")
    private int level;

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getSmsNum() {
        return smsNum;
    }

    public void setSmsNum(int smsNum) {
        this.smsNum = smsNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getClientNum() {
        return clientNum;
    }

    public void setClientNum(int clientNum) {
        this.clientNum = clientNum;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
