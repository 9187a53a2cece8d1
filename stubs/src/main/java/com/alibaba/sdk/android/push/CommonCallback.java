/*
 * Stand-in for the Aliyun push SDK, which no registry serves (and whose push service cannot be had):
 * the result of an asynchronous push call.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
