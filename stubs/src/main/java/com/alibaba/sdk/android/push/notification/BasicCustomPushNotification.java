/*
 * Stand-in for the Aliyun push SDK, which no registry serves (and whose push service cannot be had):
 * the style settings of a pushed notification; the app only creates one, so it holds nothing.
 */
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
}
