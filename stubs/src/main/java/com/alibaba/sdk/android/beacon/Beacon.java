/*
 * Stand-in for the Aliyun push SDK's config beacon, which no registry serves: the listener type and
 * config entry that the app's com/alibaba/sdk/android/push/a/BeaconUpdateListener uses.
 */
package com.alibaba.sdk.android.beacon;

import java.util.List;

public class Beacon {

    public interface OnUpdateListener {
        void onUpdate(List<Config> configs);
    }

    /** One config entry. */
    public static class Config {
        public final String key;
        public final String value;

        public Config(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
