/*
 * Wraps the unread count from un_read_count, kept as text, so callers must convert it before
 * comparing or adding.
 */
package com.jalvalin.sms.bean;

import com.google.gson.annotations.SerializedName;

public class UnReadNumber {

    /**
     * un_read_count : 99
     */

    @SerializedName("un_read_count")
    private String unReadCount;

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
