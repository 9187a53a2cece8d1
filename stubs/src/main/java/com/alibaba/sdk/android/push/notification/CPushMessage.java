/*
 * Stand-in for the Aliyun push SDK, which no registry serves (and whose push service cannot be had):
 * a custom (pass-through) push message. Serializable so it can ride in an intent.
 */
package com.alibaba.sdk.android.push.notification;

import java.io.Serializable;

public class CPushMessage implements Serializable {
    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
