package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Signed-in user as returned by login and flush_userinfo. The raw JSON is kept in the preferences
 * and parsed again on each read.
 */
public class User {

    /**
     * id : 1
     * name : 昵称
     * phone : 13800000000
     * token : 令牌
     * is_admin : true
     * expired_time : 2030-01-01
     * sms_surplus : 100
     * no_read_notices_count : 0
     * vip_level : {}
     * restaurants : [{"id":"1","name":"餐厅"}]
     */

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("token")
    private String token;
    /**
     * "true" for the owner, "false" for staff.
     */
    @SerializedName("is_admin")
    private String isAdmin;
    @SerializedName("expired_time")
    private String expiredTime;
    /**
     * A String so that it can go straight into TextView.setText.
     */
    @SerializedName("sms_surplus")
    private String smsSurplus;
    /**
     * A numeric String; callers parse it with Integer.valueOf.
     */
    @SerializedName("no_read_notices_count")
    private String noReadNoticesCount;
    @SerializedName("vip_level")
    private VipLevel vipLevel;
    @SerializedName("restaurants")
    private List<KeyValueData> restaurants;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getSmsSurplus() {
        return smsSurplus;
    }

    public String getNoReadNoticesCount() {
        return noReadNoticesCount;
    }

    public VipLevel getVipLevel() {
        return vipLevel;
    }

    public List<KeyValueData> getRestaurants() {
        return restaurants;
    }
}
