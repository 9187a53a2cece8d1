/*
 * Maps the server's pay_string value into payInfo for the Alipay payment step.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

public class AliPayInfo {

    @SerializedName("pay_string")
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
