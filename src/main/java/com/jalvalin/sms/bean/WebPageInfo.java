package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A page that a web page asks to open through openPage: its address and title.
 */
public class WebPageInfo {

    /**
     * url : https://...
     * title : 标题
     */

    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
