/*
 * Stand-in for the Aliyun push SDK, which no registry serves (and whose push service cannot be had):
 * registration hands out a device id made once per process; no messages arrive from a server, they
 * are delivered by starting the AliyunMessageIntentService with an intent (see its constants).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean registered;
    private Class<? extends AliyunMessageIntentService> intentService;

    /** Calls back onSuccess on the main thread; getDeviceId() is set from then on. */
    public void register(Context context, CommonCallback callback) {
        mainHandler.post(() -> {
            registered = true;
            callback.onSuccess("success");
        });
    }

    /** Empty until registration has succeeded. */
    public String getDeviceId() {
        return registered ? DEVICE_ID : "";
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        intentService = service;
    }

    /** The service class set by setPushIntentService, or null: where delivered messages go. */
    public Class<? extends AliyunMessageIntentService> getPushIntentService() {
        return intentService;
    }

    /** Accepts any account; calls back onSuccess on the main thread. */
    public void bindAccount(String account, CommonCallback callback) {
        mainHandler.post(() -> callback.onSuccess(account));
    }
}
