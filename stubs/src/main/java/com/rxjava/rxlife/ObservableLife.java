/*
 * Stand-in for RxLife (com.rxjava.rxlife), which no registry serves: an Observable bound to a
 * LifecycleOwner, subscribed on the main thread.
 */
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Delivers on the main thread until the stream ends or the owner reaches ON_DESTROY, which
     * disposes it. An owner that is already destroyed gets nothing and nothing is subscribed.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposables.disposed();
        }
        final Disposable[] disposable = new Disposable[1];
        final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    disposable[0].dispose();
                }
            }
        };
        lifecycle.addObserver(observer);
        disposable[0] = upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext,
                e -> {
                    lifecycle.removeObserver(observer);
                    onError.accept(e);
                },
                () -> lifecycle.removeObserver(observer));
        return disposable[0];
    }
}
