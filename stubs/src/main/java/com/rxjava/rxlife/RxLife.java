/*
 * Stand-in for RxLife (com.rxjava.rxlife), which no registry serves: ties an Observable to a
 * LifecycleOwner, delivering on the main thread and disposing when the owner is destroyed.
 */
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    /** For use as {@code observable.as(RxLife.asOnMain(owner))}, on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
