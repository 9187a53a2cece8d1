/*
 * Passes each list of Beacon.Config objects reported through onUpdate straight to the owning a
 * instance via access$2300, and does nothing else with it.
 */
package com.alibaba.sdk.android.push.a;

import com.alibaba.sdk.android.beacon.Beacon;

import java.util.List;

final class BeaconUpdateListener implements Beacon.OnUpdateListener {
    final a owner;

    BeaconUpdateListener(a owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(List<Beacon.Config> list) {
        a.access$2300(this.owner, list);
    }
}
