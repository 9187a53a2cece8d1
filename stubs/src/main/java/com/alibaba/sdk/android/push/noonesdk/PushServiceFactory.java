/*
 * Stand-in for the Aliyun push SDK, which no registry serves (and whose push service cannot be had):
 * holds the one CloudPushService of the process.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {
    private static CloudPushService sService;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        getCloudPushService();
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (sService == null) {
            sService = new CloudPushService();
        }
        return sService;
    }
}
