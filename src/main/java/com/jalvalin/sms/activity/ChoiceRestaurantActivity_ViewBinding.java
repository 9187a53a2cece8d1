/*
 * Connects the restaurant picker to its layout by looking up its back button, title, refresh
 * container and list by id and storing each in the matching activity field. Binding fails at once
 * if a view is absent or of another class. unbind nulls those fields and releases the activity,
 * and it throws if called twice.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class ChoiceRestaurantActivity_ViewBinding implements Unbinder {
    private ChoiceRestaurantActivity target;

    @UiThread
    public ChoiceRestaurantActivity_ViewBinding(ChoiceRestaurantActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceRestaurantActivity_ViewBinding(ChoiceRestaurantActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back,
                "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title,
                "field 'mTitle'", AppCompatTextView.class);
        // The swipe container and the list are typed to the support-library classes, so the layout
        // must use those exact widgets under these ids.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
                "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler,
                "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceRestaurantActivity target = this.target;
        // Prevents clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's refreshEnd finds mRefresh null and skips the spinner.
        target.mBack = null;
        target.mTitle = null;
        target.mRefresh = null;
        target.mRecycler = null;
    }
}
