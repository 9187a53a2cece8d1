/*
 * Holds the server's order answer for a WeChat payment as Gson parses it: the single wechatconfig
 * object maps onto the nested WeChatConfig, whose seven string fields carry the values a WeChat
 * payment request is built from. Each field's JSON key is fixed by SerializedName, so the Java
 * names may differ from the server's keys.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order answer for a WeChat payment: the fields of the PayReq sent to WeChat.
 */
public class WeChatPayInfo {

    /**
     * wechatconfig : {"appid":"","partnerid":"","prepayid":"","timestamp":"","noncestr":"","package":"","sign":""}
     */

    @SerializedName("wechatconfig")
    private WeChatConfig weChatconfig;

    /**
     * Null when the answer has no wechatconfig object, since Gson leaves absent fields unset.
     */
    public WeChatConfig getWeChatconfig() {
        return weChatconfig;
    }

    /**
     * Static nested, so it can be built without an enclosing WeChatPayInfo instance.
     */
    public static class WeChatConfig {
        @SerializedName("appid")
        private String appId;
        @SerializedName("partnerid")
        private String partnerId;
        @SerializedName("prepayid")
        private String prepayId;
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("noncestr")
        private String noncestr;
        /**
         * "package" is a Java keyword, hence the field name.
         */
        @SerializedName("package")
        private String packageInfo;
        @SerializedName("sign")
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageInfo() {
            return packageInfo;
        }

        public String getSign() {
            return sign;
        }
    }
}
