/*
 * Holds WeChat Pay configuration parsed by Gson from keys that mix lower case (appid) and
 * upper-case WX_ names: app id, merchant id, API key, app secret and notify URL. All values are
 * plain strings with no checks, and any absent key leaves its field null.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

public class WxpayConfig {

    @SerializedName("appid")
    private String appId;
    /**
     * Gson matches these SerializedName keys literally, so their case must match the response
     * exactly.
     */
    @SerializedName("WX_MCH_ID")
    private String mchId;
    @SerializedName("WX_API_KEY")
    private String mckApiKey;
    @SerializedName("WX_APP_SECRET")
    private String appSecret;
    @SerializedName("WX_NOTIFY_URL")
    private String votifyURL;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMckApiKey() {
        return mckApiKey;
    }

    public void setMckApiKey(String mckApiKey) {
        this.mckApiKey = mckApiKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getVotifyURL() {
        return votifyURL;
    }

    public void setVotifyURL(String votifyURL) {
        this.votifyURL = votifyURL;
    }
}
