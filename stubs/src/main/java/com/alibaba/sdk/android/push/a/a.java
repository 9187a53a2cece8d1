/*
 * Stand-in for the Aliyun push SDK, which no registry serves: the owner that the app's
 * com/alibaba/sdk/android/push/a/BeaconUpdateListener hands config updates to; it keeps the latest list.
 */
package com.alibaba.sdk.android.push.a;

import com.alibaba.sdk.android.beacon.Beacon;

import java.util.List;

public class a {
    /** The latest beacon configs, or null before the first update. */
    List<Beacon.Config> configs;

    static void access$2300(a owner, List<Beacon.Config> list) {
        owner.configs = list;
    }
}
