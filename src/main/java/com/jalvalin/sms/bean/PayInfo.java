package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What the pay web page hands over through androidPay: which goods and which way to pay.
 */
public class PayInfo {

    /**
     * pay_category : sms 短信包，其他为会员
     * vip_id : 1
     * pay_type : alipay 或 wechat
     * spec_id : 1
     * note_id : 1
     */

    @SerializedName("pay_category")
    private String payCategory;
    @SerializedName("vip_id")
    private String vipId;
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("spec_id")
    private String specId;
    @SerializedName("note_id")
    private String noteId;

    public String getPayCategory() {
        return payCategory;
    }

    public String getVipId() {
        return vipId;
    }

    public String getPayType() {
        return payType;
    }

    public String getSpecId() {
        return specId;
    }

    public String getNoteId() {
        return noteId;
    }
}
